/*
 * Each method makes one ChannelSdk call under NAME; the two float-view methods are floatView with
 * true and with false, and login needs a non-null cb because its method references are bound when
 * made.
 */
package cn.kk.xyj.utils;

import com.channel.ChannelSdk;

import cn.kk.game.core.LSystem;

/** The yywan channels' adapter, on the plain channel SDK's stand-in (com.channel.ChannelSdk). */
public class UtilsYywan {

	static final String NAME = "yywan";

	public static void login(PlatformUtils.LoginCallBack cb) {
		ChannelSdk.login(LSystem.getActivity(), NAME, cb::loginSuccess, cb::loginFailed);
	}

	public static void logout() {
		ChannelSdk.logout(NAME);
	}

	public static void startFloatView() {
		ChannelSdk.floatView(NAME, true);
	}

	public static void stopFloatView() {
		ChannelSdk.floatView(NAME, false);
	}
}
