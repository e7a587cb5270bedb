package com.ledi.util;

/** Stand-in for the vendor SDK class com.ledi.util.LoadPayCallBackLinstener: only the members the game calls; it does nothing. */
public interface LoadPayCallBackLinstener {

	void isloadBack(boolean backPressed);

	void isPayBack(boolean result);
}
