package cn.kk.xyj.utils;

import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.layer.ChargeLayer;

/**
 * Opens the layers of the main screen; those that no issue has written yet do nothing.
 */
public class LayerUtils {

	public static void openLayerAnera() {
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
