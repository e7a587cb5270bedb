/** Stand-in for the vendor SDK class com.snowfish.cn.ganga.helper.SFOnlineHelper (Snowfish, 易接): only the members the game calls; login signs in with the device's account (com.channel.ChannelSdk), pay pays nothing and fails, log-out logs out; answers come on the main thread; quit leaves the dialog to the game at once. */
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import com.channel.ChannelSdk;

public class SFOnlineHelper {

	private static SFOnlineLoginListener loginListener;

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		loginListener = listener;
	}

	public static void login(Activity activity, final String customParams) {
		ChannelSdk.login(activity, "snowfish", (user, token) -> loginListener.onLoginSuccess(
				new SFOnlineUser(user, "snowfish", activity.getPackageName(), token), customParams),
				desc -> loginListener.onLoginFailed(desc, customParams));
	}

	public static void logout(Activity activity, final String customParams) {
		ChannelSdk.logout("snowfish");
		ChannelSdk.post(() -> loginListener.onLogout(customParams));
	}

	public static void pay(Activity activity, int unitPrice, String itemName, int count, String callBackInfo,
			String callBackUrl, final SFOnlinePayResultListener listener) {
		ChannelSdk.pay("snowfish", unitPrice * count / 100, callBackInfo + " " + callBackUrl);
		ChannelSdk.post(() -> listener.onFailed("unpaid"));
	}

	public static void setData(Activity activity, String key, String value) {
	}

	public static void setRoleData(Activity activity, String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName) {
	}

	public static void exit(Activity activity, SFOnlineExitListener listener) {
		listener.onNoExiterProvide();
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onRestart(Activity activity) {
	}
}
