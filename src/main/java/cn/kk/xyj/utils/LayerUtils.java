package cn.kk.xyj.utils;

import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.layer.ArenaLayer;

/**
 * Opens the layers of the main screen. Only the arena is wired; the others come with later issues
 * and do nothing yet.
 */
public class LayerUtils {

	/** The arena over the whole screen; its data came while layerArena was still null, so it is shown after. */
	public static void openLayerAnera() {
		XYJScreen screen = Database.screenXYJ;
		screen.layerArena = new ArenaLayer(screen.getWidth(), screen.getHeight(), screen);
		screen.add(screen.layerArena);
		screen.setFullComponent(screen.layerArena, true);
		ArenaLayer.changeArenaInfo();
	}

	public static void openLayerCharge() {
	}

	public static void openLayerCommonCharge() {
	}

	public static void openLayerEscortBattleReport() {
	}

	public static void openLayerMyFookHome() {
	}

	public static void openLayerOtherFookHome() {
	}

	public static void openLayerSkyTower() {
	}

	/** Records a layer to return to. */
	public static void addHistoryLayer(Class<?> layer) {
	}
}
