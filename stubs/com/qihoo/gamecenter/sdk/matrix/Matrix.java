/** Stand-in for the vendor SDK class com.qihoo.gamecenter.sdk.matrix.Matrix (360 SDK 2.4.2), reached by reflection: log-in and switch of account (function_code 257, 258) answer the device's 360 account (com.channel.ChannelSdk) with an access token that stays the same for it; pay (1025) answers unpaid; the quit page (2050) answers quit; answers come on the main thread. */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.channel.ChannelSdk;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {

	public static void init(Activity activity) {
		ChannelSdk.init(activity, "qihoo");
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		invokeActivity(context, intent, callback);
	}

	public static void invokeActivity(Context context, Intent intent, final IDispatcherCallback callback) {
		switch (intent.getIntExtra("function_code", 0)) {
		case 257:
		case 258:
			ChannelSdk.login(context, "qihoo", (user, token) -> callback.onFinished("{\"data\":{\"access_token\":\"" + user + "\"}}"),
					desc -> callback.onFinished(""));
			break;
		case 1025:
			ChannelSdk.pay("qihoo", Integer.parseInt(intent.getStringExtra("amount")), intent.getStringExtra("notify_uri") + " "
					+ intent.getStringExtra("app_ext_1"));
			ChannelSdk.post(() -> callback.onFinished("{\"error_code\":-1,\"error_msg\":\"unpaid\"}"));
			break;
		case 2049:
			ChannelSdk.forum("qihoo");
			break;
		case 2050:
			ChannelSdk.post(() -> callback.onFinished("{\"which\":2}"));
			break;
		}
	}

	public static void destroy(Context context) {
	}
}
