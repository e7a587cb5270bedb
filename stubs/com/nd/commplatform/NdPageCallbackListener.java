/** Stand-in for the vendor SDK class com.nd.commplatform.NdPageCallbackListener: only the members the game calls; it does nothing. */
package com.nd.commplatform;

import android.app.Activity;

public class NdPageCallbackListener {

	public abstract static class OnExitCompleteListener {

		public OnExitCompleteListener(Activity activity) {
		}

		public abstract void onComplete();
	}

	public abstract static class OnPauseCompleteListener {

		public OnPauseCompleteListener(Activity activity) {
		}

		public abstract void onComplete();
	}
}
