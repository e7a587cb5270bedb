package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.LLayer;

/**
 * 战斗失败提示
 */
public class LoseLayer extends LLayer {

	public LoseLayer(int w, int h) {
		super(w, h);
	}
}
