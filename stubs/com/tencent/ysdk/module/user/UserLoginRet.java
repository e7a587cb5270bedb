/** Stand-in for the vendor SDK class com.tencent.ysdk.module.user.UserLoginRet: only the members the game calls; it does nothing. */
package com.tencent.ysdk.module.user;

public class UserLoginRet {

	public int flag;
	public int platform;
	public String open_id;

	public String getAccessToken() {
		return "";
	}
}
