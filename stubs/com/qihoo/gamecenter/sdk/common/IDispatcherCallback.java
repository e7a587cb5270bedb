/** Stand-in for the vendor SDK class com.qihoo.gamecenter.sdk.common.IDispatcherCallback: only the members the game calls; it does nothing. */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
