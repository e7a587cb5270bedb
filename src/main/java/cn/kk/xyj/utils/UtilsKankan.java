package cn.kk.xyj.utils;

/** Stand-in for the kankan channel's SDK adapter: there is no SDK behind it, so its methods do nothing. */
public class UtilsKankan {

	public static void init() {
	}

	public static void login() {
	}

	public static void recharge() {
	}

	public static void createRole() {
	}

	public static void enterGame() {
	}

	public static void logout() {
	}
}
