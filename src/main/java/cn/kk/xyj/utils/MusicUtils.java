package cn.kk.xyj.utils;

/**
 * Background music. The game plays no sound, so these do nothing.
 */
public class MusicUtils {

	public static void stopCityMusic() {
	}

	public static void stopFightMusic() {
	}
}
