package cn.kk.game.core.graphics;

import android.graphics.Bitmap;

/** Cuts parts out of a sheet image. */
public class LBitmap {

	private LImage image;

	public LBitmap(LImage image) {
		this.image = image;
	}

	/** A new image holding the given part of the sheet. */
	public LImage createBitmap(int x, int y, int w, int h) {
		return new LImage(Bitmap.createBitmap(image.getBitmap(), x, y, w, h));
	}

	public LImage getImageFromBitmap(int x, int y, int w, int h) {
		return createBitmap(x, y, w, h);
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	/** Drops the sheet; the sheet itself stays usable by its other holders. */
	public void dispose() {
		image = null;
	}
}
