package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.LLayer;

/**
 * 丹药层
 */
public class DanyaoLayer extends LLayer {
	/** 选中的丹药种类，0-2 */
	public static int dyTypeselected;

	public DanyaoLayer(int w, int h) {
		super(w, h);
	}
}
