package cn.kk.xyj.utils;

/** Stand-in for the 8849 iapp channel's SDK adapter: there is no SDK behind it, so it is never initialised. */
public class UtilsIappFor8849 {

	public static boolean hasInitSdk = false;
}
