/*
 * Wraps one private preferences file with typed read and write pairs; each read returns the given
 * default when the key is absent, and each write commits at once.
 */
package cn.kk.xyj.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in the shared preferences file "xyj".
 */
public class ShareOperateUtils {

	private final SharedPreferences prefs;

	public ShareOperateUtils(Context context) {
		prefs = context.getSharedPreferences("xyj", Context.MODE_PRIVATE);
	}

	public boolean getBooleanFromShare(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}

	public void submitBooleanToShare(String key, boolean value) {
		// commit writes synchronously, blocking the calling thread until the file is saved.
		prefs.edit().putBoolean(key, value).commit();
	}

	public int getIntFromShare(String key, int def) {
		return prefs.getInt(key, def);
	}

	public void submitIntToShare(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public String getStringFromShare(String key, String def) {
		return prefs.getString(key, def);
	}

	public void submitStringToShare(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
