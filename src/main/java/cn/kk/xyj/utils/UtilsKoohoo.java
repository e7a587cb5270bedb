package cn.kk.xyj.utils;

/** Stand-in for the koohoo channel's SDK adapter: there is no SDK behind it, so its methods do nothing. */
public class UtilsKoohoo {

	public static void init() {
	}

	public static void login(PlatformUtils.LoginCallBack cb) {
	}

	public static void recharge() {
	}
}
