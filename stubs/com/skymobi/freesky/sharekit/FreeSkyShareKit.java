/** Stand-in for the vendor SDK class com.skymobi.freesky.sharekit.FreeSkyShareKit: only the members the game calls; it does nothing. */
package com.skymobi.freesky.sharekit;

import android.app.Activity;
import android.content.Context;

public class FreeSkyShareKit {

	private static FreeSkyShareKit sInst;

	public static FreeSkyShareKit getInstance() {
		if (sInst == null) {
			sInst = new FreeSkyShareKit();
		}
		return sInst;
	}

	public void setKitJarListener(IKitJarStatus listener) {
	}

	public void setDialogListener(IDialogStatus listener) {
	}

	public void init(Activity activity) {
	}

	public void showDialog(Context context) {
	}

	public void hideButton() {
	}

	public void showButton(Activity activity) {
	}

	public void showButton(Activity activity, int x, int y) {
	}
}
