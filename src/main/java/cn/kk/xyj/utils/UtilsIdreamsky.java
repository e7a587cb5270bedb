package cn.kk.xyj.utils;

/** Stand-in for the idreamsky channel's SDK adapter: there is no SDK behind it, so its methods do nothing. */
public class UtilsIdreamsky {

	public static void init() {
	}

	public static void login(PlatformUtils.LoginCallBack cb) {
	}

	public static void charge() {
	}

	public static void showFloatView(boolean show) {
	}
}
