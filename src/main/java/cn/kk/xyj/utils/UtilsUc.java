/*
 * Each method is one ChannelSdk call under NAME; both float-button methods go to floatView, so
 * destroyFloatButton makes the same call as showFloatButton(false).
 */
package cn.kk.xyj.utils;

import com.channel.ChannelSdk;

/** The uc channels' adapter, on the plain channel SDK's stand-in (com.channel.ChannelSdk). */
public class UtilsUc {

	static final String NAME = "uc";

	public static void chargeUC() {
		ChannelSdk.pay(NAME, 0, GetByCondition.getChargeExtraInfo());
	}

	public static void enterGame() {
		ChannelSdk.report(NAME, "enterGame");
	}

	public static void showFloatButton(boolean show) {
		ChannelSdk.floatView(NAME, show);
	}

	public static void destroyFloatButton() {
		ChannelSdk.floatView(NAME, false);
	}

	public static void exitSdk() {
		// Exit is sent as a named report rather than a logout; logout is its own call below.
		ChannelSdk.report(NAME, "exitSdk");
	}

	public static void logout() {
		ChannelSdk.logout(NAME);
	}
}
