/** Stand-in for the vendor SDK class com.tencent.ysdk.module.user.WakeupRet: only the members the game calls; it does nothing. */
package com.tencent.ysdk.module.user;

public class WakeupRet {

	public int flag;
	public String msg;
	public int platform;
}
