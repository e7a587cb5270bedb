package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.data.GangRankData;

/**
 * 帮派
 */
public class GangLayer extends LLayer {
	/** 我所在的帮派 */
	public static GangRankData myCurrentGang;

	public GangLayer(int w, int h) {
		super(w, h);
	}
}
