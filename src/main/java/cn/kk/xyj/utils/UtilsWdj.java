package cn.kk.xyj.utils;

/** Stand-in for the wdj channel's SDK adapter: there is no SDK behind it, so its methods do nothing. */
public class UtilsWdj {

	public static void init() {
	}

	public static void login(PlatformUtils.LoginCallBack cb) {
	}

	public static void logout() {
	}
}
