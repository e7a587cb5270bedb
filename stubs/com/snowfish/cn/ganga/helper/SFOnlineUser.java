/** Stand-in for the vendor SDK class com.snowfish.cn.ganga.helper.SFOnlineUser: only the members the game calls; it does nothing. */
package com.snowfish.cn.ganga.helper;

public class SFOnlineUser {

	public String getChannelUserId() {
		return "";
	}

	public String getChannelId() {
		return "";
	}

	public String getProductCode() {
		return "";
	}

	public String getToken() {
		return "";
	}
}
