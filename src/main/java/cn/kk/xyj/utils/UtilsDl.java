package cn.kk.xyj.utils;

/** Stand-in for the dl channel's SDK adapter: there is no SDK behind it, so its methods do nothing. */
public class UtilsDl {

	public static void init() {
	}

	public static void login(PlatformUtils.LoginCallBack cb) {
	}

	public static void recharge() {
	}

	public static void logout() {
	}
}
