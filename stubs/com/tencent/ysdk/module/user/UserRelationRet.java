/** Stand-in for the vendor SDK class com.tencent.ysdk.module.user.UserRelationRet: only the members the game calls; it does nothing. */
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
