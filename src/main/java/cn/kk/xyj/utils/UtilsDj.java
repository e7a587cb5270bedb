package cn.kk.xyj.utils;

import com.channel.ChannelSdk;

/** The dj channel's adapter, on the plain channel SDK's stand-in (com.channel.ChannelSdk). */
public class UtilsDj {

	static final String NAME = "dj";

	public static void recharge() {
		ChannelSdk.pay(NAME, 0, GetByCondition.getChargeExtraInfo());
	}

	public static void logout() {
		ChannelSdk.logout(NAME);
	}
}
