/*
 * An arena-guide layer that only takes its size; updateLayerInfo has an empty body.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.LLayer;

/**
 * 竞技场的新手引导
 */
public class GdJJChangLayer extends LLayer {

	public GdJJChangLayer(int w, int h) {
		super(w, h);
	}

	/** 进入下一步 */
	public void updateLayerInfo() {
	}
}
