package cn.kk.xyj.utils;

/**
 * Opens the layers of the main screen. The main screen comes with a later issue, so these do
 * nothing yet.
 */
public class LayerUtils {

	public static void openLayerAnera() {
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
