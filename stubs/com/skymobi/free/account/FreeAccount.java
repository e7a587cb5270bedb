/** Stand-in for the vendor SDK class com.skymobi.free.account.FreeAccount: only the members the game calls; it does nothing and never calls the listener. */
package com.skymobi.free.account;

import android.app.Activity;
import android.graphics.Bitmap;

public class FreeAccount {

	public interface LoginEventListener {
		void pluginLoadResult(int code);

		void loginResult(int code, long skyId, String ticketId, String userName);
	}

	public interface OtherAccountLoginWithName {
		void onIconClick();

		Bitmap getIconBitmap();

		String getName();
	}

	public FreeAccount(Activity activity, LoginEventListener listener) {
	}

	public void setOtherAccountLogin(OtherAccountLoginWithName login) {
	}
}
