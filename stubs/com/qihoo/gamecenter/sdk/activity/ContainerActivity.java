/** Stand-in for the vendor SDK class com.qihoo.gamecenter.sdk.activity.ContainerActivity: only the members the game calls; it does nothing. */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
