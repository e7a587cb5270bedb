package cn.kk.xyj.utils;

/** Stand-in for the yywan channel's SDK adapter: there is no SDK behind it, so its methods do nothing. */
public class UtilsYywan {

	public static void login(PlatformUtils.LoginCallBack cb) {
	}

	public static void logout() {
	}

	public static void startFloatView() {
	}

	public static void stopFloatView() {
	}
}
