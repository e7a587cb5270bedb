/*
 * Shows a battle-lost panel built by addResult, a static helper that any LLayer can call with its
 * own text.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.LLayer;

/**
 * 战斗失败提示
 */
public class LoseLayer extends LLayer {

	public LoseLayer(int w, int h) {
		super(w, h);
		addResult(this, "战斗失败");
	}

	/** 结果提示框：背景和居中的结果文字 */
	public static void addResult(LLayer layer, String result) {
		// The background and the label both take the layer's current size, so the layer must be
		// sized before the call; the text is yellow at font size 24.
		layer.add(new KkBackground(layer.getWidth(), layer.getHeight(), 0));
		KkLabel label = new KkLabel(LFont.getFont(24), result, 0, 0, layer.getWidth(), layer.getHeight());
		label.setColor(LColor.yellow);
		layer.add(label);
	}
}
