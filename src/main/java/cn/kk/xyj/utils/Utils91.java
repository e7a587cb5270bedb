package cn.kk.xyj.utils;

/**
 * Static entry points of the 91 channel, run by the UtilsQtNd adapter (same SDK). charge() goes to
 * the adapter's recharge(), which builds the same kind of order id and extra info itself.
 */
public class Utils91 {

	public static void openBBS() {
		UtilsQtNd.getInstance().openBbs();
	}

	public static void charge(String orderId, String extraInfo) {
		UtilsQtNd.getInstance().recharge();
	}

	public static void logout() {
		UtilsQtNd.getInstance().logout();
	}
}
