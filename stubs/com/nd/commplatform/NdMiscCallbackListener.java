package com.nd.commplatform;

/** Stand-in for the vendor SDK class com.nd.commplatform.NdMiscCallbackListener: only the members the game calls; it does nothing. */
public class NdMiscCallbackListener {

	public interface OnSwitchAccountListener {
		void onSwitchAccount(int status);
	}

	public interface OnLoginProcessListener {
		void finishLoginProcess(int status);
	}
}
