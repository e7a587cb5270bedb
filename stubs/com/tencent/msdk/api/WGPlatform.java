/** Stand-in for the vendor SDK class com.tencent.msdk.api.WGPlatform (Tencent MSDK): only the members the game calls; WGLogin signs in with the device's QQ account (com.channel.ChannelSdk) and notifies the observer on the main thread; WGGetLoginRecord gives that sign-in. */
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import com.channel.ChannelSdk;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.consts.EPlatform;

public class WGPlatform {

	private static Activity activity;
	private static WGPlatformObserver observer;
	private static LoginRet record = new LoginRet();

	public static void Initialized(Activity activity, MsdkBaseInfo info) {
		WGPlatform.activity = activity;
	}

	public static void WGSetPermission(int permissions) {
	}

	public static void WGSetObserver(WGPlatformObserver observer) {
		WGPlatform.observer = observer;
	}

	public static void handleCallback(Intent intent) {
	}

	public static void WGLogin(EPlatform platform) {
		ChannelSdk.login(activity, "msdk", (user, token) -> {
			record = new LoginRet();
			record.platform = WeGame.QQPLATID;
			record.open_id = user;
			record.accessToken = token;
			record.payToken = "p" + token;
			observer.OnLoginNotify(record);
		}, desc -> {
			LoginRet ret = new LoginRet();
			ret.flag = -1;
			ret.desc = desc;
			observer.OnLoginNotify(ret);
		});
	}

	public static void WGGetLoginRecord(LoginRet ret) {
		ret.flag = record.flag;
		ret.platform = record.platform;
		ret.open_id = record.open_id;
		ret.accessToken = record.accessToken;
		ret.payToken = record.payToken;
	}

	public static String WGGetPfKey() {
		return "";
	}

	public static String WGGetPf(String gameCustomInfo) {
		return "";
	}

	public static void WGLogout() {
		record = new LoginRet();
	}
}
