/** Stand-in for the vendor SDK class com.tencent.msdk.consts.EPlatform: only the members the game calls; it does nothing. */
package com.tencent.msdk.consts;

public enum EPlatform {
	ePlatform_QQ
}
