package com.tencent.msdk.api;

/** Stand-in for the vendor SDK class com.tencent.msdk.api.ShareRet: only the members the game calls; it does nothing. */
public class ShareRet {
}
