/*
 * Each method forwards to ChannelSdk with the fixed channel name in NAME, so every call targets
 * the same channel; init and login also pass LSystem's current activity.
 */
package cn.kk.xyj.utils;

import com.channel.ChannelSdk;

import cn.kk.game.core.LSystem;

/** The 8849g channels' adapter, on the plain channel SDK's stand-in (com.channel.ChannelSdk). */
public class Utils8849g {

	static final String NAME = "8849g";

	public static void init() {
		ChannelSdk.init(LSystem.getActivity(), NAME);
	}

	public static void login(PlatformUtils.LoginCallBack cb) {
		// Method references bind cb when they are made, so a null cb throws NullPointerException
		// here before ChannelSdk runs.
		ChannelSdk.login(LSystem.getActivity(), NAME, cb::loginSuccess, cb::loginFailed);
	}

	public static void openBbs() {
		ChannelSdk.forum(NAME);
	}

	public static void enterGame(int serverId) {
		ChannelSdk.report(NAME, "enterGame", serverId);
	}

	public static void onResume() {
		ChannelSdk.report(NAME, "onResume");
	}

	public static void onStop() {
		ChannelSdk.report(NAME, "onStop");
	}

	public static void logout() {
		ChannelSdk.logout(NAME);
	}
}
