/** Stand-in for the vendor SDK class com.qihoopay.insdk.activity.ContainerActivity (old 360 SDK): the page the game starts; for log-in it signs in with the device's 360 account (com.channel.ChannelSdk) and finishes with RESULT_OK and login_result_back {"code": ...}; for pay (function_code 2) it pays nothing and finishes. */
package com.qihoopay.insdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.channel.ChannelSdk;

public class ContainerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		if (in.getIntExtra("function_code", 0) == 2) {
			ChannelSdk.pay("qihoo", Integer.parseInt(in.getStringExtra("amount")), in.getStringExtra("notify_uri") + " "
					+ in.getStringExtra("app_ext_1"));
			finish();
			return;
		}
		ChannelSdk.login(this, "qihoo", (user, token) -> {
			setResult(RESULT_OK, new Intent().putExtra("login_result_back", "{\"code\":\"" + user + "\"}"));
			finish();
		}, desc -> finish());
	}
}
