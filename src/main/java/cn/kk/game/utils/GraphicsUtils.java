package cn.kk.game.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.kk.game.core.LSystem;
import cn.kk.game.core.graphics.LImage;
import cn.kk.xyj.utils.FileUtils;

public class GraphicsUtils {

	/**
	 * Loads an image from the APK assets, or from the download root when the assets lack it.
	 * Returns null when neither has it. The flag is not used (callers pass false).
	 */
	public static LImage loadImage(String path, boolean b) {
		try {
			InputStream in = LSystem.getActivity().getAssets().open(path);
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap != null) {
					return new LImage(bitmap);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// not in the assets
		}
		return loadImage(path);
	}

	/** Loads an image from the download root; null when absent. Read as a stream like the assets. */
	public static LImage loadImage(String path) {
		try (InputStream in = new FileInputStream(FileUtils.getFileRoot() + path)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			return bitmap == null ? null : new LImage(bitmap);
		} catch (IOException e) {
			return null;
		}
	}

	/** Cuts the image into cols x rows equal frames, left to right then top to bottom. */
	public static LImage[] getSplitImagesByIndex(LImage img, int cols, int rows) {
		int w = img.getWidth() / cols, h = img.getHeight() / rows;
		LImage[] frames = new LImage[cols * rows];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				frames[r * cols + c] = new LImage(Bitmap.createBitmap(img.getBitmap(), c * w, r * h, w, h));
			}
		}
		return frames;
	}
}
