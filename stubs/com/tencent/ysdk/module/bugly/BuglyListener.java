package com.tencent.ysdk.module.bugly;

/** Stand-in for the vendor SDK class com.tencent.ysdk.module.bugly.BuglyListener: only the members the game calls; it does nothing. */
public interface BuglyListener {

	String OnCrashExtMessageNotify();

	byte[] OnCrashExtDataNotify();
}
