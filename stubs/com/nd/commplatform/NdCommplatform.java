/** Stand-in for the vendor SDK class com.nd.commplatform.NdCommplatform: only the members the game calls; it does nothing and never calls the listeners, so nothing is paid. */
package com.nd.commplatform;

import android.app.Activity;

public class NdCommplatform {

	private static NdCommplatform sInst;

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

	public void ndLogin(Activity activity, NdMiscCallbackListener.OnLoginProcessListener listener) {
	}

	public void ndUniPayForCoin(String cooOrderSerial, int amount, String extra, Activity activity) {
	}

	public void ndEnterAppUserCenter(Activity activity, int flag) {
	}

	public void ndLogout(int flag, Activity activity) {
	}

	public void ndEnterAppBBS(Activity activity, int flag) {
	}

	public void ndExit(NdPageCallbackListener.OnExitCompleteListener listener) {
	}

	public void ndPause(NdPageCallbackListener.OnPauseCompleteListener listener) {
	}

	public String getLoginUin() {
		return "";
	}

	public String getSessionId() {
		return "";
	}

	public String getAssociatedDianJinId(Activity activity) {
		return "";
	}
}
