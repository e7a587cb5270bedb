package com.qihoopay.insdk.activity;

import android.app.Activity;

/** Stand-in for the vendor SDK class com.qihoopay.insdk.activity.ContainerActivity: only the members the game calls; it does nothing. */
public class ContainerActivity extends Activity {
}
