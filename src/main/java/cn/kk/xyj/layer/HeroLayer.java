/*
 * A hero ranking layer that only takes its size; onClick ignores every tap.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.LLayer;

/**
 * 英雄榜
 */
public class HeroLayer extends LLayer {

	public HeroLayer(int w, int h) {
		super(w, h);
	}

	public void onClick(int x, int y) {
	}
}
