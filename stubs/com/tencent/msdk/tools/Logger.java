/** Stand-in for the vendor SDK class com.tencent.msdk.tools.Logger: only the members the game calls; it does nothing. */
package com.tencent.msdk.tools;

public class Logger {

	public static void d(String msg) {
	}
}
