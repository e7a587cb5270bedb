/** Stand-in for the vendor SDK class com.ledi.util.CallbackListener: only the members the game calls; it does nothing. */
package com.ledi.util;

public interface CallbackListener {

	void loginReback(String sessionId, String uId);

	void loginBackKey(boolean result);

	boolean init(boolean result);
}
