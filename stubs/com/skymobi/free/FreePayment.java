/** Stand-in for the vendor SDK class com.skymobi.free.FreePayment: only the members the game calls; it does nothing and never calls back, so nothing is paid. */
package com.skymobi.free;

import android.app.Activity;

public class FreePayment {

	public interface payEventNotify {
		void payResult(int retCode, PayOrder order);

		void jarLoadResult(int ret);
	}

	public static class PayOrder {
		public String orderCode;
		public int payAmount;
		public String title;
		public String description;
		public payEventNotify notify;
		public String tradeCode;
	}

	public FreePayment(Activity activity, PayOrder order) {
	}

	public void startPayment() {
	}
}
