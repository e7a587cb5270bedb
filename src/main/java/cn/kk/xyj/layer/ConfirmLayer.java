/*
 * Confirm box for the main screen that adds a SpecialLabelNode for coloured text to the base
 * dialog. Buttons, layout and callbacks come from CustomConfirmLayer.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.game.core.graphics.component.SpecialLabelNode;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.StringDraw;

/**
 * 主场景的确认框：彩色的提示文字，确定时回调actionLayer.onClickType(1)，取消时回调onClickType(0)
 */
public class ConfirmLayer extends CustomConfirmLayer {
	private SpecialLabelNode labelText;

	public ConfirmLayer(int w, int h, XYJScreen screen) {
		super(w, h, screen);
		labelText = new SpecialLabelNode(w - 40, h - 70, new StringDraw(""));
		labelText.setLocation(20, 30);
		add(labelText);
	}

	/** 点击确定或取消后回调的层 */
	public void setActionLayer(LLayer layer) {
		// Uses noMoreTips=false, so OK and Cancel show, or only OK when layer is null.
		setActionComponent(layer);
	}

	/** 0为确定和取消两个按钮，这是唯一用到的类型 */
	public void setType(int type) {
	}

	/** 提示的文字 */
	public void setStringDraw(StringDraw stringDraw) {
		// Replaces what the label draws by assigning its field directly.
		labelText.stringDraw = stringDraw;
	}
}
