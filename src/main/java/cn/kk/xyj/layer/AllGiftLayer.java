/*
 * A gift layer shell: an LLayer of the given size plus an empty nested reward type.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.LLayer;

/**
 * 礼包层
 */
public class AllGiftLayer extends LLayer {

	public AllGiftLayer(int w, int h) {
		super(w, h);
	}

	/** 一项奖励 */
	public static class OneRewardData {
	}
}
