/** Stand-in for the vendor SDK class com.mogoo.appserver.MGBaseAbstract (Kudong): only the members the game calls; mgLogin signs in with the device's account (com.channel.ChannelSdk) and keeps it for com.mogoo.utils.Util, mgPayment answers an error (unpaid), mgLogout completes; answers come on the main thread. */
package com.mogoo.appserver;

import android.app.Activity;
import android.os.Bundle;
import com.channel.ChannelSdk;
import com.mogoo.common.PaymentTO;
import com.mogoo.error.MogooError;
import com.mogoo.listener.DialogListener;
import com.mogoo.listener.PaymentListener;
import com.mogoo.listener.ServiceListener;
import com.mogoo.utils.Util;

public class MGBaseAbstract {

	private static MGBaseAbstract sInst;

	private String appId;

	public static MGBaseAbstract getInstance(Class<?> type, Activity activity, String appId, String appKey) {
		if (sInst == null) {
			sInst = new MGBaseAbstract();
			sInst.appId = appId;
		}
		return sInst;
	}

	public void mgSendCpSid(Activity activity, String mid, String sid) {
		ChannelSdk.report("mogoo", "sendCpSid", mid, sid);
	}

	public void mgLogin(final Activity activity, final DialogListener listener) {
		ChannelSdk.login(activity, "mogoo", (user, token) -> {
			Util.save(activity, user, appId);
			Bundle bundle = new Bundle();
			bundle.putString("mg_prefix_mid", user);
			bundle.putString("mg_prefix_token", token);
			listener.onComplete(bundle);
		}, desc -> listener.onMogooError(new MogooError()));
	}

	public void mgLogout(Activity activity, final ServiceListener listener) {
		ChannelSdk.post(() -> listener.onComplete(new Bundle()));
	}

	public void mgPayment(Activity activity, PaymentTO payment, final PaymentListener listener) {
		ChannelSdk.pay("mogoo", Integer.parseInt(payment.paymoney), payment.uid + " " + payment.sid + " " + payment.eif);
		ChannelSdk.post(() -> listener.onMogooError(new MogooError()));
	}
}
