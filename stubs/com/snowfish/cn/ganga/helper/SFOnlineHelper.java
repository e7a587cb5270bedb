/** Stand-in for the vendor SDK class com.snowfish.cn.ganga.helper.SFOnlineHelper: only the members the game calls; no login or payment happens; log-out and quit answer at once. */
package com.snowfish.cn.ganga.helper;

import android.app.Activity;

public class SFOnlineHelper {

	private static SFOnlineLoginListener loginListener;

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		loginListener = listener;
	}

	public static void login(Activity activity, String customParams) {
	}

	public static void logout(Activity activity, String customParams) {
		if (loginListener != null) {
			loginListener.onLogout(customParams);
		}
	}

	public static void pay(Activity activity, int unitPrice, String itemName, int count, String callBackInfo,
			String callBackUrl, SFOnlinePayResultListener listener) {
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
