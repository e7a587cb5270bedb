package cn.kk.xyj.utils;

/** Static entry points of the qtld (44755) channels, run by the UtilsP44755 adapter (same platform, the Ledi SDK). */
public class UtilsQtld {

	public static void init() {
		UtilsP44755.getInstance().init();
	}

	public static void login(PlatformUtils.LoginCallBack cb) {
		UtilsP44755.getInstance().login(cb);
	}

	public static void recharge() {
		UtilsP44755.getInstance().recharge();
	}

	public static void openBbs() {
		UtilsP44755.getInstance().openBbs();
	}
}
