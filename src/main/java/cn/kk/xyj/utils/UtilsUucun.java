package cn.kk.xyj.utils;

/** Stand-in for the uucun channel's SDK adapter: there is no SDK behind it, so its methods do nothing. */
public class UtilsUucun {

	public static void init() {
	}

	public static void openBbs() {
	}

	public static void recharge(int count) {
	}

	public static void onDestroy() {
	}

	public static void enterUserCenter() {
	}
}
