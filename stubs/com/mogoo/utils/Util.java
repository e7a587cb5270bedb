/** Stand-in for the vendor SDK class com.mogoo.utils.Util: only the members the game calls; it has no saved values and answers "". */
package com.mogoo.utils;

import android.content.Context;

public class Util {

	public static String getValueFromSharedPreferencesSave(String key, Context context) {
		return "";
	}
}
