/** Stand-in for the vendor SDK class com.tencent.ysdk.api.YSDKApi (Tencent YSDK): only the members the game calls; login signs in with the device's QQ account (com.channel.ChannelSdk), or for WeChat starts the package's WXEntryActivity as WeChat does, and notifies the user listener; recharge pays nothing and notifies an error; answers come on the main thread. */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import com.channel.ChannelSdk;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

public class YSDKApi {

	private static Activity activity;
	private static UserListener userListener;
	private static UserLoginRet record = new UserLoginRet();

	public static void setBuglyListener(BuglyListener listener) {
	}

	public static void setUserListener(UserListener listener) {
		userListener = listener;
	}

	public static void login(ePlatform platform) {
		if (platform == ePlatform.WX) {
			activity.startActivity(new Intent().setClassName(activity, activity.getPackageName() + ".wxapi.WXEntryActivity"));
		} else {
			signIn(activity, platform);
		}
	}

	/** Signs in with the device's account on platform and notifies the user listener (the stand-in's own member). */
	public static void signIn(Activity from, final ePlatform platform) {
		ChannelSdk.login(from, "ysdk_" + platform, (user, token) -> {
			record = new UserLoginRet();
			record.platform = platform.code;
			record.open_id = user;
			record.accessToken = token;
			userListener.OnLoginNotify(record);
		}, desc -> {
			UserLoginRet ret = new UserLoginRet();
			ret.flag = -1;
			userListener.OnLoginNotify(ret);
		});
	}

	public static void getLoginRecord(UserLoginRet ret) {
		ret.flag = record.flag;
		ret.platform = record.platform;
		ret.open_id = record.open_id;
		ret.accessToken = record.accessToken;
	}

	public static void logout() {
		record = new UserLoginRet();
	}

	public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
			String ysdkExt, final PayListener listener) {
		ChannelSdk.pay("ysdk", Integer.parseInt(saveValue), ysdkExt);
		ChannelSdk.post(() -> {
			PayRet ret = new PayRet();
			ret.ret = -1;
			ret.flag = -1;
			listener.OnPayNotify(ret);
		});
	}

	public static void onCreate(Activity activity) {
		YSDKApi.activity = activity;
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
