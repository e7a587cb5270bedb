/** Stand-in for the vendor SDK class com.snowfish.cn.ganga.helper.SFOnlinePayResultListener: only the members the game calls; it does nothing. */
package com.snowfish.cn.ganga.helper;

public interface SFOnlinePayResultListener {

	void onFailed(String msg);

	void onOderNo(String orderNo);

	void onSuccess(String msg);
}
