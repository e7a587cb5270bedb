/** Stand-in for the vendor SDK class com.tencent.msdk.api.WGPlatform: only the members the game calls; it does nothing and never calls the observer. */
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import com.tencent.msdk.consts.EPlatform;

public class WGPlatform {

	public static void Initialized(Activity activity, MsdkBaseInfo info) {
	}

	public static void WGSetPermission(int permissions) {
	}

	public static void WGSetObserver(WGPlatformObserver observer) {
	}

	public static void handleCallback(Intent intent) {
	}

	public static void WGLogin(EPlatform platform) {
	}

	public static void WGGetLoginRecord(LoginRet ret) {
	}

	public static String WGGetPfKey() {
		return "";
	}

	public static String WGGetPf(String gameCustomInfo) {
		return "";
	}

	public static void WGLogout() {
	}
}
