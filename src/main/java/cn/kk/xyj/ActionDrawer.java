package cn.kk.xyj;

import android.graphics.Matrix;

import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.game.utils.GraphicsUtils;
import cn.kk.xyj.utils.CheckAndDownload;
import cn.kk.xyj.utils.GetByCondition;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Draws the figures' animations. The action files (actionfile/N.action) and the frame cuts
 * (actionres/N.cut) are not read: an action is drawn plainly as one frame, the whole image
 * actionres/N.png of its action file N.
 */
public class ActionDrawer {

	static final Map<Short, LImage> frames = new HashMap<Short, LImage>();

	/** Draws the current frame of ra with its feet at x, y; true when the action is over. */
	public static boolean drawAction(LGraphics g, RoleAction ra, int x, int y, boolean mirror,
			boolean shadow, boolean once) {
		LImage frame = getFrame(ra);
		if (frame != null) {
			drawImage(g, frame, x - frame.getWidth() / 2, y - frame.getHeight(), mirror);
		}
		return true;
	}

	/** The image drawn for ra's current frame, null when it is missing. */
	static LImage getFrame(RoleAction ra) {
		return getImage(frames, ra.actionFileId, "actionres/", CheckAndDownload::checkActionPng);
	}

	/** Moves ra to its next frame: an action being one frame, that starts it again and ends a play-through. */
	public static void nextFrame(RoleAction ra) {
		ra.frameId = 0;
		ra.playNumCnt++;
	}

	/** Image folder<id>.png of the download root, kept in images; check fetches it first when it is missing. */
	static LImage getImage(Map<Short, LImage> images, short id, String folder, Consumer<Short> check) {
		synchronized (images) {
			LImage img = images.get(id);
			if (img == null) {
				check.accept(id);
				img = GraphicsUtils.loadImage(folder + id + ".png");
				if (img != null) {
					images.put(id, img);
				}
			}
			return img;
		}
	}

	/** Draws the image with its top left at x, y, mirrored left to right when asked. */
	public static void drawImage(LGraphics g, LImage img, int x, int y, boolean mirror) {
		if (!mirror) {
			g.drawImage(img, x, y);
			return;
		}
		Matrix matrix = GetByCondition.dealTransfer(new Matrix(), 4, img.getBitmap());
		matrix.postTranslate(x, y);
		g.drawImage(img, matrix);
	}
}
