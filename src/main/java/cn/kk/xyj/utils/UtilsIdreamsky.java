/*
 * Each method makes one ChannelSdk call tagged with NAME; charge sends 0 with the extra info read
 * at call time, and showFloatView passes its flag straight on.
 */
package cn.kk.xyj.utils;

import com.channel.ChannelSdk;

import cn.kk.game.core.LSystem;

/** The idreamsky channels' adapter, on the plain channel SDK's stand-in (com.channel.ChannelSdk). */
public class UtilsIdreamsky {

	static final String NAME = "idreamsky";

	public static void init() {
		ChannelSdk.init(LSystem.getActivity(), NAME);
	}

	public static void login(PlatformUtils.LoginCallBack cb) {
		ChannelSdk.login(LSystem.getActivity(), NAME, cb::loginSuccess, cb::loginFailed);
	}

	public static void charge() {
		ChannelSdk.pay(NAME, 0, GetByCondition.getChargeExtraInfo());
	}

	public static void showFloatView(boolean show) {
		ChannelSdk.floatView(NAME, show);
	}
}
