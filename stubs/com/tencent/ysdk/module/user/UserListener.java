package com.tencent.ysdk.module.user;

/** Stand-in for the vendor SDK class com.tencent.ysdk.module.user.UserListener: only the members the game calls; it does nothing. */
public interface UserListener {

	void OnLoginNotify(UserLoginRet ret);

	void OnWakeupNotify(WakeupRet ret);

	void OnRelationNotify(UserRelationRet ret);
}
