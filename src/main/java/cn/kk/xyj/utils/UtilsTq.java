package cn.kk.xyj.utils;

import com.channel.ChannelSdk;

/** The tq channel's adapter, on the plain channel SDK's stand-in (com.channel.ChannelSdk). */
public class UtilsTq {

	static final String NAME = "tq";

	public static void openBbs() {
		ChannelSdk.forum(NAME);
	}

	public static void recharge() {
		ChannelSdk.pay(NAME, 0, GetByCondition.getChargeExtraInfo());
	}
}
