/** Stand-in for the vendor SDK class com.tencent.ysdk.framework.common.ePlatform: only the members the game calls; the platforms with the codes the YSDKApi stand-in's sign-ins carry. */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
	QQ(2), WX(1);

	public final int code;

	ePlatform(int code) {
		this.code = code;
	}

	public static ePlatform getEnum(int platform) {
		for (ePlatform p : values()) {
			if (p.code == platform) {
				return p;
			}
		}
		return null;
	}
}
