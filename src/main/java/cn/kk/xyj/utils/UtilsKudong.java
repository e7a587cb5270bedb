package cn.kk.xyj.utils;

/** Static entry points of the Kudong channels, run by the UtilsKudongFor360 adapter (same SDK, which has no float view). */
public class UtilsKudong {

	public static void init() {
		UtilsKudongFor360.getInstance().init();
	}

	public static void login(PlatformUtils.LoginCallBack cb) {
		UtilsKudongFor360.getInstance().login(cb);
	}

	public static void recharge() {
		UtilsKudongFor360.getInstance().recharge();
	}

	public static void enterGame(int serverId) {
		UtilsKudongFor360.enterGame(serverId);
	}

	public static void showFloatView(boolean show) {
	}

	public static void onDestroy() {
		UtilsKudongFor360.getInstance().onDestroy();
	}

	public static void logout() {
		UtilsKudongFor360.getInstance().logout();
	}
}
