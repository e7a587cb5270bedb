package cn.kk.xyj.utils;

/** Stand-in for the 5gwan/37wan channel's SDK adapter: there is no SDK behind it, so its methods do nothing. */
public class Utils5gwan {

	public enum PLAT_TYPE {
		P_5GWAN, P_37WAN, P_37WAN_01, P_37WAN_02, P_37WAN_03, P_QTDS
	}

	public static void init(PLAT_TYPE type) {
	}

	public static void login(PlatformUtils.LoginCallBack cb) {
	}

	public static void recharge() {
	}

	public static void openBbs() {
	}

	public static void enterGame(int serverId) {
	}

	public static void onResume() {
	}

	public static void onStop() {
	}

	public static void logout() {
	}

	public static void changeAccount() {
	}
}
