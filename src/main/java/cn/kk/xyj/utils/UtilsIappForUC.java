package cn.kk.xyj.utils;

/** Stand-in for the uc iapp channel's SDK adapter: there is no SDK behind it, so it is never initialised. */
public class UtilsIappForUC {

	public static boolean hasInitSdk = false;
}
