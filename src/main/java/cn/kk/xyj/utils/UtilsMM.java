package cn.kk.xyj.utils;

/** Stand-in for the mobile market (mm) channel's SDK adapter: there is no SDK behind it, so its methods do nothing. */
public class UtilsMM {

	public static void init() {
	}
}
