/** Stand-in for the vendor SDK class com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity: WeChat starts the package's subclass to hand back a sign-in; it reports the device's WeChat account to YSDKApi's stand-in and finishes. */
package com.tencent.ysdk.module.user.impl.wx;

import android.app.Activity;
import android.os.Bundle;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

public class YSDKWXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		YSDKApi.signIn(this, ePlatform.WX);
		finish();
	}
}
