/*
 * Every method forwards to the object that UtilsQtNd.getInstance() returns and adds no logic of
 * its own.
 */
package cn.kk.xyj.utils;

/** Static entry points of the 8849g 91 channel, run by the UtilsQtNd adapter (same SDK). */
public class Utils91For8849g {

	public static void init() {
		UtilsQtNd.getInstance().init();
	}

	public static void login(PlatformUtils.LoginCallBack cb) {
		UtilsQtNd.getInstance().login(cb);
	}

	public static void recharge() {
		UtilsQtNd.getInstance().recharge();
	}

	public static void logout() {
		UtilsQtNd.getInstance().logout();
	}

	public static void onResume() {
		UtilsQtNd.getInstance().onResume();
	}

	public static void onStop() {
		UtilsQtNd.getInstance().onStop();
	}

	public static void openBbs() {
		UtilsQtNd.getInstance().openBbs();
	}

	public static void enterUserCenter() {
		UtilsQtNd.getInstance().enterUserCenter();
	}

	public static boolean quit() {
		// The adapter's answer comes back unchanged: true when the SDK shows its own quit dialog,
		// false when the caller should show the game's.
		return UtilsQtNd.getInstance().showQuitDialog();
	}
}
