package cn.kk.game.core.graphics;

import android.graphics.Bitmap;

import cn.kk.game.core.LGameView;

/** An image: wraps an Android Bitmap. */
public class LImage {

	private final Bitmap bitmap;

	public LImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Shares the bitmap of the other image. */
	public LImage(LImage image) {
		this(image.bitmap);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public LImage scaledInstance(int w, int h) {
		return new LImage(Bitmap.createScaledBitmap(bitmap, w, h, true));
	}

	/** Frees the bitmap, between frames (a layer may still be drawing it on the UI thread). */
	public void dispose() {
		synchronized (LGameView.DRAWING) {
			bitmap.recycle();
		}
	}
}
