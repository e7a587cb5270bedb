/*
 * A guide layer that only takes its size, with a static guideStep field; updateLayerInfo and
 * setFinished both have empty bodies.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.LLayer;

/**
 * 奇术的新手引导
 */
public class GdQishuLayer extends LLayer {
	public static int guideStep;

	public GdQishuLayer(int w, int h) {
		super(w, h);
	}

	/** 进入下一步 */
	public void updateLayerInfo() {
	}

	/** 结束引导 */
	public void setFinished() {
	}
}
