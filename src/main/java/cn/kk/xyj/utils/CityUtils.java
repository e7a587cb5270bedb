package cn.kk.xyj.utils;

import cn.kk.xyj.Game;
import cn.kk.xyj.XYJScreen;

/**
 * Switches the main screen to a city map.
 */
public class CityUtils {

	/**
	 * Shows city cityId with the hero in the middle of the screen: the game server sends its map when
	 * the saved one (mapfile/<cityId>.map) is missing or old, then the saved one is read. A dungeon's id
	 * opens the dungeon.
	 */
	public static void openTargetCityMap(XYJScreen screen, short cityId, boolean load) {
		Database.cityId = cityId;
		Game.synReq(3, new Object[] { cityId, Database.getMapCrc(cityId) });
		synchronized (XYJScreen.screenSyn) {
			XYJScreen.mapFile = XYJScreen.mapDrawer.mapFile = MapUtils.readMapFile(cityId);
			Database.me.x = Database.me.targetX = Database.SCREEN_WIDTH / 2;
			Database.me.y = Database.me.targetY = Database.SCREEN_HEIGHT * 3 / 4;
			XYJScreen.mapDrawer.fixScreenX();
		}
		EctypeUtils.mapOpened(screen);
	}

	/** Opens the city of another gang (gang cities share their maps by level). */
	public static void openTargetCityMap(XYJScreen screen, short cityId, boolean load, int gangId) {
		openTargetCityMap(screen, cityId, load);
	}
}
