/** Stand-in for the vendor SDK class com.ledi.util.LoadPayCallBackLinstener: only the members the game calls; it does nothing. */
package com.ledi.util;

public interface LoadPayCallBackLinstener {

	void isloadBack(boolean backPressed);

	void isPayBack(boolean result);
}
