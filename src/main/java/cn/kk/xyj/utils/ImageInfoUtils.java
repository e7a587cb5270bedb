package cn.kk.xyj.utils;

import cn.kk.game.core.graphics.LImage;

/**
 * Icon and caption images of the main-screen buttons; there are none here, so they give null.
 */
public class ImageInfoUtils {

	public static LImage getIconImgByIndex(int index) {
		return null;
	}

	public static LImage getCharSelectImgByIndex(int index) {
		return null;
	}
}
