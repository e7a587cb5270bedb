/*
 * Each request goes to ChannelSdk under NAME; getValidatedUser and onDestroy only send named
 * reports, and showFloatView passes its flag to the SDK's float view.
 */
package cn.kk.xyj.utils;

import com.channel.ChannelSdk;

import cn.kk.game.core.LSystem;

/** The cmge channel's adapter, on the plain channel SDK's stand-in (com.channel.ChannelSdk). */
public class UtilsCmge {

	static final String NAME = "cmge";

	public static void init() {
		ChannelSdk.init(LSystem.getActivity(), NAME);
	}

	public static void login(PlatformUtils.LoginCallBack cb) {
		ChannelSdk.login(LSystem.getActivity(), NAME, cb::loginSuccess, cb::loginFailed);
	}

	public static void recharge() {
		// Passes 0 in the middle argument, with the extra info that GetByCondition gives at the
		// time of each call.
		ChannelSdk.pay(NAME, 0, GetByCondition.getChargeExtraInfo());
	}

	public static void getValidatedUser() {
		ChannelSdk.report(NAME, "getValidatedUser");
	}

	public static void showFloatView(boolean show) {
		ChannelSdk.floatView(NAME, show);
	}

	public static void onDestroy() {
		ChannelSdk.report(NAME, "onDestroy");
	}
}
