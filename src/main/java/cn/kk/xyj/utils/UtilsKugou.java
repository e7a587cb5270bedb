/*
 * Each method makes one ChannelSdk call tagged with NAME; enterGame sends a report named
 * "enterGame" with no server id, and userCenter goes to ChannelSdk.userCenter.
 */
package cn.kk.xyj.utils;

import com.channel.ChannelSdk;

import cn.kk.game.core.LSystem;

/** The kugou channel's adapter, on the plain channel SDK's stand-in (com.channel.ChannelSdk). */
public class UtilsKugou {

	static final String NAME = "kugou";

	public static void init() {
		ChannelSdk.init(LSystem.getActivity(), NAME);
	}

	public static void login(PlatformUtils.LoginCallBack cb) {
		ChannelSdk.login(LSystem.getActivity(), NAME, cb::loginSuccess, cb::loginFailed);
	}

	public static void recharge() {
		ChannelSdk.pay(NAME, 0, GetByCondition.getChargeExtraInfo());
	}

	public static void enterGame() {
		ChannelSdk.report(NAME, "enterGame");
	}

	public static void userCenter() {
		ChannelSdk.userCenter(NAME);
	}
}
