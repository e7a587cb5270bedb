/** Stand-in for the vendor SDK class com.ledi.util.Operate (44755): only the members the game calls; startMain signs in with the device's account (com.channel.ChannelSdk), payMoney answers unpaid, a confirmed quit finishes; answers come on the main thread. */
package com.ledi.util;

import android.app.Activity;
import android.content.Context;

import com.channel.ChannelSdk;

public class Operate {

	private static CallbackListener callback;
	private static LoadPayCallBackLinstener payCallback;

	public interface QuitListener {
		void isComeForum(boolean flag);
	}

	public static void init(Activity activity, String gameId, String packageName, String loaderActivity,
			CallbackListener callback, LoadPayCallBackLinstener payCallback) {
		Operate.callback = callback;
		Operate.payCallback = payCallback;
	}

	public static void startMain(Activity activity) {
		ChannelSdk.login(activity, "ledi", (user, token) -> callback.loginReback(token, user), desc -> callback.loginBackKey(false));
	}

	public static void payMoney(String serverName, Activity activity, int serverId, int money, String customInfo) {
		final boolean paid = ChannelSdk.pay("ledi", money, serverId + " " + customInfo);
		ChannelSdk.post(() -> payCallback.isPayBack(paid));
	}

	public static void showFloatView(Activity activity, int x, int y, boolean show) {
	}

	public static void destoryFloatView(Activity activity) {
	}

	public static void finishGame(Context context, QuitListener listener) {
		listener.isComeForum(false);
	}
}
