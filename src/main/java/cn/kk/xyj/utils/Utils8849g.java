package cn.kk.xyj.utils;

/** Stand-in for the 8849g channel's SDK adapter: there is no SDK behind it, so its methods do nothing. */
public class Utils8849g {

	public static void init() {
	}

	public static void login(PlatformUtils.LoginCallBack cb) {
	}

	public static void openBbs() {
	}

	public static void enterGame(int serverId) {
	}

	public static void onResume() {
	}

	public static void onStop() {
	}

	public static void logout() {
	}
}
