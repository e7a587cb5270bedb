/** Stand-in for the vendor SDK class com.nd.commplatform.NdMiscCallbackListener: only the members the game calls; it does nothing. */
package com.nd.commplatform;

public class NdMiscCallbackListener {

	public interface OnSwitchAccountListener {
		void onSwitchAccount(int status);
	}

	public interface OnLoginProcessListener {
		void finishLoginProcess(int status);
	}
}
