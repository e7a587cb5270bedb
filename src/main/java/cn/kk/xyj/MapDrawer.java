package cn.kk.xyj;

import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.MapFile;
import cn.kk.xyj.data.SceneData;
import cn.kk.xyj.utils.CheckAndDownload;
import cn.kk.xyj.utils.Database;

/**
 * Draws the layers of a map, shifted left by XYJScreen.screenX, from the images mapres/<id>.png
 * (kept in Database.imgs): the far view is a row of images from the top left of the map, the near
 * view a row along the bottom of the screen, the middle and front scenes stand at their x, y.
 */
public class MapDrawer {

	public MapFile mapFile;

	/** Draws the distant view shifted by offsetX, offsetY. */
	public void drawYuanJing(LGraphics g, int offsetX, int offsetY) {
		if (mapFile != null) {
			drawRow(g, mapFile.yuanJings, offsetX, offsetY, false);
		}
	}

	/** Draws the near view, the middle and the front scenes shifted by offsetX, offsetY. */
	public void drawBackground(LGraphics g, int offsetX, int offsetY) {
		if (mapFile != null) {
			drawRow(g, mapFile.jinJings, offsetX, offsetY, true);
			drawScenes(g, mapFile.zhongJings, offsetX, offsetY);
			drawScenes(g, mapFile.qianJings, offsetX, offsetY);
		}
	}

	/** Draws the whole map. */
	public void drawBackground(LGraphics g) {
		drawYuanJing(g, 0, 0);
		drawBackground(g, 0, 0);
	}

	/** Scrolls the view so that the hero stays on screen, within the width of the rows. */
	public void fixScreenX() {
		int width = mapFile == null ? 0 : Math.max(rowWidth(mapFile.yuanJings), rowWidth(mapFile.jinJings));
		XYJScreen.screenX = Math.max(0, Math.min(Database.me.x - Database.SCREEN_WIDTH / 2, width - Database.SCREEN_WIDTH));
	}

	/** Forgets the map; its images stay in Database.imgs for the caller to release. */
	public void dispose() {
		mapFile = null;
	}

	private static void drawRow(LGraphics g, SceneData[] row, int offsetX, int offsetY, boolean bottom) {
		int x = offsetX - XYJScreen.screenX;
		for (SceneData s : row) {
			LImage img = getImage(s.id);
			if (img != null) {
				ActionDrawer.drawImage(g, img, x, offsetY + (bottom ? Database.SCREEN_HEIGHT - img.getHeight() : 0), s.mirror);
				x += img.getWidth();
			}
		}
	}

	private static void drawScenes(LGraphics g, SceneData[] scenes, int offsetX, int offsetY) {
		for (SceneData s : scenes) {
			LImage img = getImage(s.id);
			if (img != null) {
				ActionDrawer.drawImage(g, img, s.x + offsetX - XYJScreen.screenX, s.y + offsetY, s.mirror);
			}
		}
	}

	private static int rowWidth(SceneData[] row) {
		int width = 0;
		for (SceneData s : row) {
			LImage img = getImage(s.id);
			width += img == null ? 0 : img.getWidth();
		}
		return width;
	}

	private static LImage getImage(short id) {
		return ActionDrawer.getImage(Database.imgs, id, "mapres/", CheckAndDownload::checkMapPng);
	}
}
