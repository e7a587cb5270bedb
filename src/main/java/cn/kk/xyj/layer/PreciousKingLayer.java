package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.component.LLayer;

/**
 * 宝石
 */
public class PreciousKingLayer extends LLayer {

	public PreciousKingLayer(int w, int h) {
		super(w, h);
	}

	/** 物品名字按品质的颜色 */
	public static LColor getGdsNameColorById(int colorId) {
		return LColor.white;
	}
}
