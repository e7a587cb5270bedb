/** Stand-in for the vendor SDK class com.tencent.ysdk.module.bugly.BuglyListener: only the members the game calls; it does nothing. */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {

	String OnCrashExtMessageNotify();

	byte[] OnCrashExtDataNotify();
}
