package cn.kk.xyj.utils;

/** Stand-in for the uc channel's SDK adapter: there is no SDK behind it, so its methods do nothing. */
public class UtilsUc {

	public static void chargeUC() {
	}

	public static void enterGame() {
	}

	public static void showFloatButton(boolean show) {
	}

	public static void destoryFloatButton() {
	}

	public static void exitSdk() {
	}

	public static void logout() {
	}
}
