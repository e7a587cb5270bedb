package cn.kk.xyj.utils;

/** Stand-in for the iapp channel's SDK adapter: there is no SDK behind it, so its methods do nothing. */
public class UtilsIapp {

	public static void init() {
	}
}
