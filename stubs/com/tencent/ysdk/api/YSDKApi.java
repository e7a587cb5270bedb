/** Stand-in for the vendor SDK class com.tencent.ysdk.api.YSDKApi: only the members the game calls; it does nothing and never calls the listeners, so nothing is paid. */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

public class YSDKApi {

	public static void setBuglyListener(BuglyListener listener) {
	}

	public static void setUserListener(UserListener listener) {
	}

	public static void login(ePlatform platform) {
	}

	public static void getLoginRecord(UserLoginRet ret) {
	}

	public static void logout() {
	}

	public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
			String ysdkExt, PayListener listener) {
	}

	public static void onCreate(Activity activity) {
	}

	public static void onRestart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static void handleIntent(Intent intent) {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
