/** Stand-in for the vendor SDK class com.snowfish.cn.ganga.helper.SFOnlineLoginListener: only the members the game calls; it does nothing. */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineLoginListener {

	void onLogout(Object customParams);

	void onLoginSuccess(SFOnlineUser user, Object customParams);

	void onLoginFailed(String desc, Object customParams);
}
