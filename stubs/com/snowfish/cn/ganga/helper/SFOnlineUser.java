/** Stand-in for the vendor SDK class com.snowfish.cn.ganga.helper.SFOnlineUser: only the members the game calls; the account SFOnlineHelper's stand-in signs in. */
package com.snowfish.cn.ganga.helper;

public class SFOnlineUser {

	private final String userId, channelId, productCode, token;

	SFOnlineUser(String userId, String channelId, String productCode, String token) {
		this.userId = userId;
		this.channelId = channelId;
		this.productCode = productCode;
		this.token = token;
	}

	public String getChannelUserId() {
		return userId;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getToken() {
		return token;
	}
}
