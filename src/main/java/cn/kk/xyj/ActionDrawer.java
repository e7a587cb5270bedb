package cn.kk.xyj;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.utils.GetByCondition;

/**
 * Draws the figures' animations (the action files come with a later issue).
 */
public class ActionDrawer {

	public static Matrix dealTransfer(Matrix matrix, int flip, Bitmap bmp) {
		return GetByCondition.dealTransfer(matrix, flip, bmp);
	}

	/** Draws the current frame of ra with its feet at x, y; true when the action is over. */
	public static boolean drawAction(LGraphics g, RoleAction ra, int x, int y, boolean mirror,
			boolean shadow, boolean once) {
		return true;
	}

	/** Moves ra to its next frame. */
	public static void nextFrame(RoleAction ra) {
	}
}
