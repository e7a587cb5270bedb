/** Stand-in for the vendor SDK class com.tencent.ysdk.framework.common.ePlatform: only the members the game calls; getEnum knows no platform codes and answers null. */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
	QQ, WX;

	public static ePlatform getEnum(int platform) {
		return null;
	}
}
