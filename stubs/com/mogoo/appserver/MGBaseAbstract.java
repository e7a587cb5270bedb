/** Stand-in for the vendor SDK class com.mogoo.appserver.MGBaseAbstract: only the members the game calls; it does nothing and never calls the listeners, so nothing is paid. */
package com.mogoo.appserver;

import android.app.Activity;
import com.mogoo.common.PaymentTO;
import com.mogoo.listener.DialogListener;
import com.mogoo.listener.PaymentListener;
import com.mogoo.listener.ServiceListener;

public class MGBaseAbstract {

	private static MGBaseAbstract sInst;

	public static MGBaseAbstract getInstance(Class<?> type, Activity activity, String appId, String appKey) {
		if (sInst == null) {
			sInst = new MGBaseAbstract();
		}
		return sInst;
	}

	public void mgSendCpSid(Activity activity, String mid, String sid) {
	}

	public void mgLogin(Activity activity, DialogListener listener) {
	}

	public void mgLogout(Activity activity, ServiceListener listener) {
	}

	public void mgPayment(Activity activity, PaymentTO payment, PaymentListener listener) {
	}
}
