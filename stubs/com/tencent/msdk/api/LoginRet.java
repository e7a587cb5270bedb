/** Stand-in for the vendor SDK class com.tencent.msdk.api.LoginRet: only the members the game calls; WGPlatform's stand-in fills it. */
package com.tencent.msdk.api;

public class LoginRet {

	public int platform;
	public int flag;
	public String open_id;
	public String desc;
	String accessToken = "", payToken = "";

	public String getAccessToken() {
		return accessToken;
	}

	/** Type 2 is the pay token. */
	public String getTokenByType(int type) {
		return type == 2 ? payToken : accessToken;
	}
}
