/** Stand-in for the vendor SDK class com.alipay.android.appDemo4.Base64: only the members the game calls; encode is plain Base64 (the game encodes its order info with it). */
package com.alipay.android.appDemo4;

public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
