/** Stand-in for the vendor SDK class com.tencent.msdk.api.LoginRet: only the members the game calls; it does nothing. */
package com.tencent.msdk.api;

public class LoginRet {

	public int platform;
	public int flag;
	public String open_id;
	public String desc;

	public String getAccessToken() {
		return "";
	}

	public String getTokenByType(int type) {
		return "";
	}
}
