/** Stand-in for the vendor SDK class com.anzhi.sdk.payments.AnzhiPayments: only the members the game calls; pay pays nothing (com.channel.ChannelSdk prints it) and reports the payment failed on the main thread. */
package com.anzhi.sdk.payments;

import android.app.Activity;
import com.channel.ChannelSdk;

public class AnzhiPayments {

	private static AnzhiPayments sInst;

	public static AnzhiPayments getInstance(Activity activity) {
		if (sInst == null) {
			sInst = new AnzhiPayments();
		}
		return sInst;
	}

	public void pay(int type, int amount, String desc, final String orderCode, final PaymentsInterface callback) {
		ChannelSdk.pay("anzhi", amount, orderCode);
		ChannelSdk.post(() -> callback.onPaymentsFail(-1, "unpaid", orderCode));
	}
}
