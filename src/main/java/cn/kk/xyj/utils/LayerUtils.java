package cn.kk.xyj.utils;

import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.layer.ArenaLayer;
import cn.kk.xyj.layer.ChargeLayer;

/**
 * Opens the layers of the main screen; those with an empty body have no layer here and do nothing.
 */
public class LayerUtils {

	/** The arena over the whole screen; its data came while layerArena was still null, so it is shown after. */
	public static void openLayerArena() {
		XYJScreen screen = Database.screenXYJ;
		screen.layerArena = new ArenaLayer(screen.getWidth(), screen.getHeight(), screen);
		screen.add(screen.layerArena);
		screen.setFullComponent(screen.layerArena, true);
		ArenaLayer.changeArenaInfo();
	}

	/** Opens the charge layer over the whole main screen. */
	public static void openLayerCharge() {
		XYJScreen screen = Database.screenXYJ;
		if (screen.layerCharge == null) {
			screen.layerCharge = new ChargeLayer(screen.getWidth(), screen.getHeight(), screen);
			screen.add(screen.layerCharge);
			screen.setFullComponent(screen.layerCharge, true);
		}
	}

	/** The charge layer of the channels that charge an amount: the amount chosen goes to the channel. */
	public static void openLayerCommonCharge() {
		openLayerCharge();
		Database.screenXYJ.layerCharge.common = true;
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
