package cn.kk.xyj.utils;

import cn.kk.xyj.XYJScreen;

/**
 * Switches the main screen to a city map (a later issue fills it).
 */
public class CityUtils {

	public static void openTargetCityMap(XYJScreen screen, short cityId, boolean load) {
	}

	/** Opens the city of another gang. */
	public static void openTargetCityMap(XYJScreen screen, short cityId, boolean load, int gangId) {
	}
}
