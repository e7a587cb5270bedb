/** Stand-in for the vendor SDK class com.qihoo.gamecenter.sdk.matrix.Matrix: only the members the game calls; the game reaches them by reflection; they do nothing. */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {

	public static void init(Activity activity) {
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
	}

	public static void destroy(Context context) {
	}
}
