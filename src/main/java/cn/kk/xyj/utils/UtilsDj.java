package cn.kk.xyj.utils;

/** Stand-in for the dj channel's SDK adapter: there is no SDK behind it, so its methods do nothing. */
public class UtilsDj {

	public static void recharge() {
	}

	public static void logout() {
	}
}
