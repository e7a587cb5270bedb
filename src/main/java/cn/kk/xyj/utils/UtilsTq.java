package cn.kk.xyj.utils;

/** Stand-in for the tq channel's SDK adapter: there is no SDK behind it, so its methods do nothing. */
public class UtilsTq {

	public static void openBbs() {
	}

	public static void recharge() {
	}
}
