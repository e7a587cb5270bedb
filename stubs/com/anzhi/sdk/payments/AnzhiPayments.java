/** Stand-in for the vendor SDK class com.anzhi.sdk.payments.AnzhiPayments: only the members the game calls; it does nothing and never calls back, so nothing is paid. */
package com.anzhi.sdk.payments;

import android.app.Activity;

public class AnzhiPayments {

	private static AnzhiPayments sInst;

	public static AnzhiPayments getInstance(Activity activity) {
		if (sInst == null) {
			sInst = new AnzhiPayments();
		}
		return sInst;
	}

	public void pay(int type, int amount, String desc, String orderCode, PaymentsInterface callback) {
	}
}
