/** Stand-in for the vendor SDK class com.mogoo.utils.Util: only the members the game calls; it reads what the MGBaseAbstract stand-in's sign-in kept in the app's storage ("" before). */
package com.mogoo.utils;

import android.content.Context;

public class Util {

	public static String getValueFromSharedPreferencesSave(String key, Context context) {
		return context.getSharedPreferences("mogoo", 0).getString(key, "");
	}

	/** Keeps the signed-in account (the stand-in's own member). */
	public static void save(Context context, String mid, String gameId) {
		context.getSharedPreferences("mogoo", 0).edit().putString("mg_prefix_mid", mid)
				.putString("mg_prefix_username", mid).putString("mg_prefix_gameid", gameId).commit();
	}
}
