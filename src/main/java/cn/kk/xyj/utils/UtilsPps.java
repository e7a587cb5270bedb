/*
 * Sends pay and report calls to ChannelSdk under NAME; both ppsPayment overloads pay with freshly
 * read extra info, the short one passing 0 where the long one passes price.
 */
package cn.kk.xyj.utils;

import com.channel.ChannelSdk;

/** The pps channel's adapter, on the plain channel SDK's stand-in (com.channel.ChannelSdk). */
public class UtilsPps {

	static final String NAME = "pps";

	public static void ppsPayment(String roleId, int serverId, String ext) {
		ChannelSdk.pay(NAME, 0, GetByCondition.getChargeExtraInfo());
	}

	public static void ppsPayment(int price, String roleId, int serverId, String ext) {
		ChannelSdk.pay(NAME, price, GetByCondition.getChargeExtraInfo());
	}

	public static void createRole(int serverId) {
		// Both reports carry the caller's server id as their third argument.
		ChannelSdk.report(NAME, "createRole", serverId);
	}

	public static void enterGame(int serverId) {
		ChannelSdk.report(NAME, "enterGame", serverId);
	}
}
