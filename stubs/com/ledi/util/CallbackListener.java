package com.ledi.util;

/** Stand-in for the vendor SDK class com.ledi.util.CallbackListener: only the members the game calls; it does nothing. */
public interface CallbackListener {

	void loginReback(String sessionId, String uId);

	void loginBackKey(boolean result);

	boolean init(boolean result);
}
