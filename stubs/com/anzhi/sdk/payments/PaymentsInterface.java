/** Stand-in for the vendor SDK class com.anzhi.sdk.payments.PaymentsInterface: only the members the game calls; it does nothing. */
package com.anzhi.sdk.payments;

public interface PaymentsInterface {

	void onPaymentsBegin();

	void onPaymentsEnd();

	void onPaymentsFail(int code, String msg, String orderCode);

	void onPaymentsSuccess(int code, String orderCode, float amount);
}
