package cn.kk.xyj.utils;

/** Stand-in for the cmge channel's SDK adapter: there is no SDK behind it, so its methods do nothing. */
public class UtilsCmge {

	public static void init() {
	}

	public static void login(PlatformUtils.LoginCallBack cb) {
	}

	public static void recharge() {
	}

	public static void getValidatedUser() {
	}

	public static void showFloatView(boolean show) {
	}

	public static void onDestroy() {
	}
}
