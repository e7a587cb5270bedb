/*
 * A gem layer that only takes its size; its static helper maps a quality id to a name color
 * through GetByCondition.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.utils.GetByCondition;

/**
 * 宝石
 */
public class PreciousKingLayer extends LLayer {

	public PreciousKingLayer(int w, int h) {
		super(w, h);
	}

	/** 物品名字按品质的颜色：0绿、1蓝、2紫、3金（GetByCondition.QUALITY_COLOR），其他为绿 */
	public static LColor getGdsNameColorById(int colorId) {
		// The int is cast to byte, so a value above 127 wraps to a negative one.
		return GetByCondition.getColorWithQuality((byte) colorId);
	}
}
