package cn.kk.xyj;

import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;

import java.util.HashMap;
import java.util.Map;

/**
 * Icons by id, once CheckAndDownload has loaded them.
 */
public class IconDrawer {

	private static final Map<Short, LImage> icons = new HashMap<Short, LImage>();

	public static synchronized void ready(Short id, LImage image) {
		icons.put(id, image);
	}

	public static synchronized boolean isReady(Short id) {
		return icons.get(id) != null;
	}

	/** Draws icon id at x, y when it is loaded. */
	public static synchronized void drawIcon(LGraphics g, short id, int x, int y) {
		LImage image = icons.get(id);
		if (image != null) {
			g.drawImage(image, x, y);
		}
	}
}
