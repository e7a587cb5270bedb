package cn.kk.xyj.utils;

import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.game.core.graphics.component.KkSysBgNode;

/**
 * Components shared by several layers.
 */
public class LayerData {

	/** The background of the full-screen layers, made by the first of them. */
	public static KkBackground fullLayerBg;

	private static KkSysBgNode sysbg;

	/** Puts the full-screen background on the layer, and a close button at its top right, which it returns. */
	public static KkButton addFullBgAndClose(LLayer layer) {
		if (fullLayerBg == null) {
			fullLayerBg = new KkBackground(layer.getWidth(), layer.getHeight(), 2);
		}
		layer.add(fullLayerBg);
		KkButton close = new KkButton(6, "", 2, 1, 0, 0, true);
		layer.add(close);
		close.setLocation(layer.getWidth() - close.getWidth(), 0);
		return close;
	}

	/** The screen-sized backdrop of the log-in layers. */
	public static KkSysBgNode getSysbg() {
		if (sysbg == null) {
			sysbg = new KkSysBgNode(Database.SCREEN_WIDTH, Database.SCREEN_HEIGHT);
		}
		return sysbg;
	}
}
