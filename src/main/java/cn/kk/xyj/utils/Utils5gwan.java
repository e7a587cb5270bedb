package cn.kk.xyj.utils;

import com.channel.ChannelSdk;

import cn.kk.game.core.LSystem;

/** The 5gwan and 37wan channels' adapter, on the plain channel SDK's stand-in (com.channel.ChannelSdk). */
public class Utils5gwan {

	public enum PLAT_TYPE {
		P_5GWAN, P_37WAN, P_37WAN_01, P_37WAN_02, P_37WAN_03, P_QTDS
	}

	private static String name = PLAT_TYPE.P_5GWAN.name();

	public static void init(PLAT_TYPE type) {
		name = type.name();
		ChannelSdk.init(LSystem.getActivity(), name);
	}

	public static void login(PlatformUtils.LoginCallBack cb) {
		ChannelSdk.login(LSystem.getActivity(), name, cb::loginSuccess, cb::loginFailed);
	}

	public static void recharge() {
		ChannelSdk.pay(name, 0, GetByCondition.getChargeExtraInfo());
	}

	public static void openBbs() {
		ChannelSdk.forum(name);
	}

	public static void enterGame(int serverId) {
		ChannelSdk.report(name, "enterGame", serverId);
	}

	public static void onResume() {
		ChannelSdk.report(name, "onResume");
	}

	public static void onStop() {
		ChannelSdk.report(name, "onStop");
	}

	public static void logout() {
		ChannelSdk.logout(name);
	}

	/** Signs out and goes back to the channel's log-in layer, whose 登录 signs in again. */
	public static void changeAccount() {
		ChannelSdk.logout(name);
		Database.toLoginScreen();
	}
}
