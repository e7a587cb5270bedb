/*
 * Each method makes one ChannelSdk call under NAME; recharge passes the caller's count where other
 * channels pass 0, and onDestroy only sends a named report.
 */
package cn.kk.xyj.utils;

import com.channel.ChannelSdk;

import cn.kk.game.core.LSystem;

/** The uucun channel's adapter, on the plain channel SDK's stand-in (com.channel.ChannelSdk). */
public class UtilsUucun {

	static final String NAME = "uucun";

	public static void init() {
		ChannelSdk.init(LSystem.getActivity(), NAME);
	}

	public static void openBbs() {
		ChannelSdk.forum(NAME);
	}

	public static void recharge(int count) {
		ChannelSdk.pay(NAME, count, GetByCondition.getChargeExtraInfo());
	}

	public static void onDestroy() {
		ChannelSdk.report(NAME, "onDestroy");
	}

	public static void enterUserCenter() {
		ChannelSdk.userCenter(NAME);
	}
}
