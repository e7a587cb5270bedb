/** Stand-in for the vendor SDK class com.snowfish.cn.ganga.helper.SFOnlineExitListener: only the members the game calls; it does nothing. */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineExitListener {

	void onSDKExit(boolean hasSdkExiter);

	void onNoExiterProvide();
}
