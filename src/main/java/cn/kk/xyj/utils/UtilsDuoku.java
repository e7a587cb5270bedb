package cn.kk.xyj.utils;

/** Stand-in for the duoku channel's SDK adapter: there is no SDK behind it, so its methods do nothing. */
public class UtilsDuoku {

	public static void init() {
	}

	public static void login(PlatformUtils.LoginCallBack cb) {
	}

	public static void recharge() {
	}

	public static void enterUserCenter() {
	}
}
