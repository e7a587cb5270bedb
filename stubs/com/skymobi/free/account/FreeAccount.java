/** Stand-in for the vendor SDK class com.skymobi.free.account.FreeAccount (Skymobi): only the members the game calls; once made it reports its plug-in loaded and signs in with the device's sky account (com.channel.ChannelSdk), on the main thread. */
package com.skymobi.free.account;

import android.app.Activity;
import android.graphics.Bitmap;
import com.channel.ChannelSdk;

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

	public FreeAccount(final Activity activity, final LoginEventListener listener) {
		ChannelSdk.post(() -> {
			listener.pluginLoadResult(0);
			ChannelSdk.login(activity, "sky", (user, token) -> listener.loginResult(0, Long.parseLong(user.replaceAll("\\D", "")), token, user),
					desc -> listener.loginResult(1, 0, null, null));
		});
	}

	public void setOtherAccountLogin(OtherAccountLoginWithName login) {
	}
}
