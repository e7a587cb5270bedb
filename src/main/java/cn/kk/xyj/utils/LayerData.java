package cn.kk.xyj.utils;

import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkSysBgNode;

/**
 * Components shared by several layers.
 */
public class LayerData {

	/** The background of the full-screen layers, made by the first of them. */
	public static KkBackground fullLayerBg;

	private static KkSysBgNode sysbg;

	/** The screen-sized backdrop of the log-in layers. */
	public static KkSysBgNode getSysbg() {
		if (sysbg == null) {
			sysbg = new KkSysBgNode(Database.SCREEN_WIDTH, Database.SCREEN_HEIGHT);
		}
		return sysbg;
	}
}
