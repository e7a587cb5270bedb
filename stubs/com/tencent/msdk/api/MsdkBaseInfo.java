/** Stand-in for the vendor SDK class com.tencent.msdk.api.MsdkBaseInfo: only the members the game calls; it does nothing. */
package com.tencent.msdk.api;

public class MsdkBaseInfo {

	public String qqAppId;
	public String qqAppKey;
	public String offerId;
}
