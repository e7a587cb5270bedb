/** Stand-in for the vendor SDK class com.tencent.msdk.remote.api.RelationRet: only the members the game calls; it does nothing. */
package com.tencent.msdk.remote.api;

public class RelationRet {
}
