/*
 * A guide layer that only takes its size, with a static guideStep field; updateLayerInfo has an
 * empty body.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.LLayer;

/**
 * 奇术页上的另一段新手引导（QiuLK）
 */
public class GdQiuLKLayer extends LLayer {
	public static int guideStep;

	public GdQiuLKLayer(int w, int h) {
		super(w, h);
	}

	/** 进入下一步 */
	public void updateLayerInfo() {
	}
}
