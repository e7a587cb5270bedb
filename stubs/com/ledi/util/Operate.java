/** Stand-in for the vendor SDK class com.ledi.util.Operate: only the members the game calls; it does nothing except let a confirmed quit finish; it never calls the login or pay listeners. */
package com.ledi.util;

import android.app.Activity;
import android.content.Context;

public class Operate {

	public interface QuitListener {
		void isComeForum(boolean flag);
	}

	public static void init(Activity activity, String gameId, String packageName, String loaderActivity,
			CallbackListener callback, LoadPayCallBackLinstener payCallback) {
	}

	public static void startMain(Activity activity) {
	}

	public static void payMoney(String serverName, Activity activity, int serverId, int money, String customInfo) {
	}

	public static void showFloatView(Activity activity, int x, int y, boolean show) {
	}

	public static void destoryFloatView(Activity activity) {
	}

	public static void finishGame(Context context, QuitListener listener) {
		listener.isComeForum(false);
	}
}
