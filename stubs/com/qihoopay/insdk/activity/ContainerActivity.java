/** Stand-in for the vendor SDK class com.qihoopay.insdk.activity.ContainerActivity: only the members the game calls; it does nothing. */
package com.qihoopay.insdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
