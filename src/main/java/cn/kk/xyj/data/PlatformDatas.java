/*
 * Wraps two payment SDKs behind a charge(amount) call. FreeSkyData.charge builds an order from
 * GetByCondition.getChargeExtraInfo and creates a FreePayment, but payment starts only when
 * jarLoadResult reports 0; payResult then shows a toast for the result code. AnZhiData.charge
 * posts to the UI thread and asks AnzhiPayments to pay. Both do nothing when no order code is
 * returned.
 */
package cn.kk.xyj.data;

import android.widget.Toast;

import cn.kk.game.core.LSystem;
import cn.kk.xyj.utils.GetByCondition;

import com.anzhi.sdk.payments.AnzhiPayments;
import com.anzhi.sdk.payments.PaymentsInterface;
import com.skymobi.free.FreePayment;

public class PlatformDatas {
	public static class FreeSkyData {

		private FreePayment payment;
		private boolean pluginLoaded;

		public void charge(int clickI) {
			final int cliNum = clickI;
			String orderCode = GetByCondition.getChargeExtraInfo();
			if (orderCode != null) {
				FreePayment.PayOrder order = new FreePayment.PayOrder();
				order.orderCode = orderCode;// 支付的订单号
				// The clicked value is used directly as the payment amount.
				order.payAmount = cliNum;// 支付金额
				order.title = "斗神诀OL";// 商品名称
				order.description = orderCode;
				order.notify = new PaymentResultReceiver();
				payment = new FreePayment(LSystem.getActivity(), order);
			}
		}

		class PaymentResultReceiver implements FreePayment.payEventNotify {

			public void payResult(int retCode, FreePayment.PayOrder order) {
				// 0 means success, -3 pending, -2 cancelled by the user, and -1 failed; other
				// codes show nothing.
				switch (retCode) {
				case -1:
					Toast.makeText(LSystem.getActivity(), "支付失败。",
							Toast.LENGTH_SHORT).show();
					break;
				case 0:
					Toast.makeText(LSystem.getActivity(),
							"支付成功！订单号为" + order.tradeCode,
							Toast.LENGTH_SHORT).show();
					break;
				case -3:
					Toast.makeText(LSystem.getActivity(),
							"等待支付结果。订单号为" + order.tradeCode,
							Toast.LENGTH_SHORT).show();
					break;
				case -2:
					Toast.makeText(LSystem.getActivity(), "用户取消支付。",
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}

			/**
			 * Relies on payment having been set by charge, and starts it only when the plugin load
			 * returns 0.
			 */
			public void jarLoadResult(int ret) {
				if (ret == 0) {
					pluginLoaded = true;
					payment.startPayment();// 读取jar成功后调用startPayment发起支付。
				}
			}

		}
	}

	public static class AnZhiData {

		public void charge(final int clickI) {
			// Runs on the UI thread, and fetches the order code there.
			LSystem.runOnUiThread(new Runnable() {
				public void run() {
					String orderCode = GetByCondition.getChargeExtraInfo();
					if (orderCode != null) {
						AnzhiPayments pay = AnzhiPayments
								.getInstance(LSystem.getActivity());
						// The prompt shows the amount and ten times it as the exchanged quantity:
						// 6 gives 60.
						pay.pay(1, clickI, "您准备支付的金额为" + clickI + "元，总共可兑换"
								+ clickI * 10 + "个元宝", orderCode,
								new AnZhiPayData());
					}
				}
			});
		}

		/**
		 * Every callback is empty, so payment results aren't reported anywhere.
		 */
		class AnZhiPayData implements PaymentsInterface {

			public void onPaymentsBegin() {
			}

			public void onPaymentsEnd() {
			}

			public void onPaymentsFail(int arg0, String arg1, String arg2) {
			}

			public void onPaymentsSuccess(int arg0, String arg1, float arg2) {
			}

		}
	}
}
