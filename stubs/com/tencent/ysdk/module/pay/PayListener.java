/** Stand-in for the vendor SDK class com.tencent.ysdk.module.pay.PayListener: only the members the game calls; it does nothing. */
package com.tencent.ysdk.module.pay;

public interface PayListener {

	void OnPayNotify(PayRet ret);
}
