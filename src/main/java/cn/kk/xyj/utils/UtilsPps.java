package cn.kk.xyj.utils;

/** Stand-in for the pps channel's SDK adapter: there is no SDK behind it, so its methods do nothing. */
public class UtilsPps {

	public static void ppsPayment(String roleId, int serverId, String ext) {
	}

	public static void ppsPayment(int price, String roleId, int serverId, String ext) {
	}

	public static void createRole(int serverId) {
	}

	public static void enterGame(int serverId) {
	}
}
