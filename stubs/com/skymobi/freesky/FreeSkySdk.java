/** Stand-in for the vendor SDK class com.skymobi.freesky.FreeSkySdk: only the members the game calls; it does nothing and never reports an update. */
package com.skymobi.freesky;

import android.app.Activity;

public class FreeSkySdk {

	private static FreeSkySdk sInst;

	public static FreeSkySdk getInstance() {
		if (sInst == null) {
			sInst = new FreeSkySdk();
		}
		return sInst;
	}

	public void init(Activity activity) {
	}

	public void doActiveReoprt() {
	}

	public void doCheckUpdate(IFreeSkyAppUpdate listener) {
	}
}
