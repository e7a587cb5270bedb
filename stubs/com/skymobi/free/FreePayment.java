/** Stand-in for the vendor SDK class com.skymobi.free.FreePayment (Skymobi): only the members the game calls; once made it reports its plug-in loaded; startPayment pays nothing (com.channel.ChannelSdk prints it) and reports the payment failed; answers come on the main thread. */
package com.skymobi.free;

import android.app.Activity;
import com.channel.ChannelSdk;

public class FreePayment {

	private final PayOrder order;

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

	public FreePayment(Activity activity, final PayOrder order) {
		this.order = order;
		ChannelSdk.post(() -> order.notify.jarLoadResult(0));
	}

	public void startPayment() {
		ChannelSdk.pay("sky", order.payAmount, order.orderCode);
		ChannelSdk.post(() -> order.notify.payResult(-1, order));
	}
}
