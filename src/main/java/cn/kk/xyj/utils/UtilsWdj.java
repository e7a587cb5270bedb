package cn.kk.xyj.utils;

import com.channel.ChannelSdk;

import cn.kk.game.core.LSystem;

/** The wdj channel's adapter, on the plain channel SDK's stand-in (com.channel.ChannelSdk). */
public class UtilsWdj {

	static final String NAME = "wdj";

	public static void init() {
		ChannelSdk.init(LSystem.getActivity(), NAME);
	}

	public static void login(PlatformUtils.LoginCallBack cb) {
		ChannelSdk.login(LSystem.getActivity(), NAME, cb::loginSuccess, cb::loginFailed);
	}

	public static void logout() {
		ChannelSdk.logout(NAME);
	}
}
