package cn.kk.xyj;

import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.MapFile;

/**
 * Draws the layers of a map (a later issue fills it).
 */
public class MapDrawer {

	public MapFile mapFile;

	/** Draws the distant view shifted by offsetX, offsetY. */
	public void drawYuanJing(LGraphics g, int offsetX, int offsetY) {
	}

	public void drawBackground(LGraphics g, int offsetX, int offsetY) {
	}

	public void drawBackground(LGraphics g) {
	}

	/** Scrolls the view so that the hero stays on screen. */
	public void fixScreenX() {
	}

	public void dispose() {
	}
}
