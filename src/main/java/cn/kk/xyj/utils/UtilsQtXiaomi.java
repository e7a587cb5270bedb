package cn.kk.xyj.utils;

/** Stand-in for the qtld xiaomi channel's SDK adapter: there is no SDK behind it, so its methods do nothing. */
public class UtilsQtXiaomi {

	public static void init() {
	}

	public static void login(PlatformUtils.LoginCallBack cb) {
	}
}
