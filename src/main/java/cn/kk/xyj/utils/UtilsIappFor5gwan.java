package cn.kk.xyj.utils;

/** Stand-in for the 5gwan iapp channel's SDK adapter: there is no SDK behind it, so its methods do nothing. */
public class UtilsIappFor5gwan {

	public static void init() {
	}
}
