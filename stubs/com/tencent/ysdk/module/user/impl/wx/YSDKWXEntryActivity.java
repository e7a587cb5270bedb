/** Stand-in for the vendor SDK class com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity: only the members the game calls; it does nothing. */
package com.tencent.ysdk.module.user.impl.wx;

import android.app.Activity;

public class YSDKWXEntryActivity extends Activity {
}
