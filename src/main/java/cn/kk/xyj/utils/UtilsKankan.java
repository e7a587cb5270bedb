package cn.kk.xyj.utils;

import com.channel.ChannelSdk;

import cn.kk.game.core.LSystem;

/**
 * The kankan channel's adapter, on the plain channel SDK's stand-in (com.channel.ChannelSdk). login()
 * is given no callback: it answers the log-in layer's listener.
 */
public class UtilsKankan {

	static final String NAME = "kankan";

	public static void init() {
		ChannelSdk.init(LSystem.getActivity(), NAME);
	}

	public static void login() {
		final PlatformUtils.LoginCallBack cb = Database.screenLogin == null || Database.screenLogin.layerBaseLogin == null ? null
				: Database.screenLogin.layerBaseLogin.getLoginListener();
		if (cb != null) {
			ChannelSdk.login(LSystem.getActivity(), NAME, cb::loginSuccess, cb::loginFailed);
		}
	}

	public static void recharge() {
		ChannelSdk.pay(NAME, 0, GetByCondition.getChargeExtraInfo());
	}

	public static void createRole() {
		ChannelSdk.report(NAME, "createRole");
	}

	public static void enterGame() {
		ChannelSdk.report(NAME, "enterGame");
	}

	public static void logout() {
		ChannelSdk.logout(NAME);
	}
}
