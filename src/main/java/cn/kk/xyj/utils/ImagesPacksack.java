package cn.kk.xyj.utils;

import cn.kk.game.core.graphics.LImage;
import cn.kk.game.utils.GraphicsUtils;
import cn.kk.xyj.layer.LogoLayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared images by id, loaded on first use: the log-in set ("res/login/"), the common set
 * ("res/image/"), the dungeon set ("res/ectype/") and the Qtld log-in set ("res/qtld/"). A getter
 * gives null while the file is absent and tries again on the next call.
 */
public class ImagesPacksack {

	/** Log-in images. LogoLayer fills slots 0..7; the others load as "res/login/login_<id>.png". */
	public static LImage[] imageLogin = new LImage[40];

	private static ImagesPacksack instance;

	private final Map<Integer, LImage> images = new HashMap<Integer, LImage>();
	private final Map<Integer, LImage> ectypeImages = new HashMap<Integer, LImage>();
	private final Map<Integer, LImage> qtldImages = new HashMap<Integer, LImage>();
	/** Split images, keyed "<set><id>-<cols>-<rows>". */
	private final Map<String, LImage[]> splits = new HashMap<String, LImage[]>();

	private ImagesPacksack() {
	}

	public static synchronized ImagesPacksack getInstance() {
		if (instance == null) {
			instance = new ImagesPacksack();
		}
		return instance;
	}

	public synchronized LImage getLoginImage(int id) {
		// Ids 0..7 are LogoLayer.LOGIN_PNG: a slot that a layer released loads again.
		if (imageLogin[id] == null) {
			String name = id < LogoLayer.LOGIN_PNG.length ? LogoLayer.LOGIN_PNG[id] : "login_" + id + ".png";
			imageLogin[id] = GraphicsUtils.loadImage("res/login/" + name, false);
		}
		return imageLogin[id];
	}

	public synchronized LImage[] getLoginImage(int id, int cols, int rows) {
		return split("l" + id, getLoginImage(id), cols, rows);
	}

	public synchronized void setLoginImage(int id, LImage image) {
		imageLogin[id] = image;
		dropSplits("l" + id);
	}

	public synchronized LImage getImage(int id) {
		return load(images, id, "res/image/");
	}

	public synchronized LImage[] getImage(int id, int cols, int rows) {
		return split("i" + id, getImage(id), cols, rows);
	}

	/** Releases image id; the next getImage loads it again. */
	public synchronized void setImage(int id) {
		images.remove(id);
		dropSplits("i" + id);
	}

	public synchronized LImage getEctypeImage(int id) {
		return load(ectypeImages, id, "res/ectype/");
	}

	/** Releases dungeon image id. */
	public synchronized void setEctypeImage(int id) {
		ectypeImages.remove(id);
	}

	public synchronized LImage getQtldLoginImage(int id) {
		return load(qtldImages, id, "res/qtld/");
	}

	private static LImage load(Map<Integer, LImage> set, int id, String folder) {
		LImage image = set.get(id);
		if (image == null) {
			image = GraphicsUtils.loadImage(folder + id + ".png", false);
			if (image != null) {
				set.put(id, image);
			}
		}
		return image;
	}

	private LImage[] split(String name, LImage image, int cols, int rows) {
		if (image == null) {
			return null;
		}
		String key = name + "-" + cols + "-" + rows;
		LImage[] parts = splits.get(key);
		if (parts == null) {
			parts = GraphicsUtils.getSplitImagesByIndex(image, cols, rows);
			splits.put(key, parts);
		}
		return parts;
	}

	private void dropSplits(String name) {
		splits.keySet().removeIf(key -> key.startsWith(name + "-"));
	}
}
