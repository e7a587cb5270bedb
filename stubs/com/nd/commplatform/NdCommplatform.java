/** Stand-in for the vendor SDK class com.nd.commplatform.NdCommplatform (91): only the members the game calls; ndLogin signs in with the device's account (com.channel.ChannelSdk), whose uin and session it then gives; paying charges nothing; ndExit completes; answers come on the main thread. */
package com.nd.commplatform;

import android.app.Activity;

import com.channel.ChannelSdk;

public class NdCommplatform {

	private static NdCommplatform sInst;

	private String uin = "", sessionId = "";

	public static NdCommplatform getInstance() {
		if (sInst == null) {
			sInst = new NdCommplatform();
		}
		return sInst;
	}

	public void ndSetScreenOrientation(int orientation) {
	}

	public void setRestartWhenSwitchAccount(boolean restart) {
	}

	public void setOnSwitchAccountListener(NdMiscCallbackListener.OnSwitchAccountListener listener) {
	}

	public void ndLogin(Activity activity, final NdMiscCallbackListener.OnLoginProcessListener listener) {
		ChannelSdk.login(activity, "nd", (user, token) -> {
			uin = user;
			sessionId = token;
			listener.finishLoginProcess(0);
		}, desc -> listener.finishLoginProcess(-1));
	}

	public void ndUniPayForCoin(String cooOrderSerial, int amount, String extra, Activity activity) {
		ChannelSdk.pay("nd", amount, extra);
	}

	public void ndEnterAppUserCenter(Activity activity, int flag) {
	}

	public void ndLogout(int flag, Activity activity) {
		ChannelSdk.logout("nd");
	}

	public void ndEnterAppBBS(Activity activity, int flag) {
	}

	public void ndExit(final NdPageCallbackListener.OnExitCompleteListener listener) {
		ChannelSdk.post(listener::onComplete);
	}

	public void ndPause(NdPageCallbackListener.OnPauseCompleteListener listener) {
	}

	public String getLoginUin() {
		return uin;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getAssociatedDianJinId(Activity activity) {
		return "";
	}
}
