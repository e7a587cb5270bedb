/** Stand-in for the vendor SDK class com.tencent.ysdk.module.user.UserListener: only the members the game calls; it does nothing. */
package com.tencent.ysdk.module.user;

public interface UserListener {

	void OnLoginNotify(UserLoginRet ret);

	void OnWakeupNotify(WakeupRet ret);

	void OnRelationNotify(UserRelationRet ret);
}
