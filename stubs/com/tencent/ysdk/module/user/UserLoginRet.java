/** Stand-in for the vendor SDK class com.tencent.ysdk.module.user.UserLoginRet: only the members the game calls; the YSDKApi stand-in fills it. */
package com.tencent.ysdk.module.user;

public class UserLoginRet {

	public int flag;
	public int platform;
	public String open_id;
	public String accessToken = "";

	public String getAccessToken() {
		return accessToken;
	}
}
