/** Stand-in for the vendor SDK class com.tencent.msdk.api.ShareRet: only the members the game calls; it does nothing. */
package com.tencent.msdk.api;

public class ShareRet {
}
