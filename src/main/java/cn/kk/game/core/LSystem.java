package cn.kk.game.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Size;

/** The engine's access to the running Activity and to the manifest settings. */
public class LSystem {

	public static final int SCREEN_WIDTH = 800, SCREEN_HEIGHT = 480;

	/** Real view size divided by the game size; set by the game view. */
	public static float scaleWidth = 1f, scaleHeight = 1f;

	private static Activity activity;

	private static final LHandler handler = new LHandler();

	/** Must be called by the Activity before anything else of the game runs. */
	public static void init(Activity a) {
		activity = a;
	}

	public static Activity getActivity() {
		return activity;
	}

	public static LHandler getSystemHandler() {
		return handler;
	}

	public static String getPackageName() {
		return activity.getPackageName();
	}

	/** The manifest meta-data value of the application as text, or null when absent. */
	public static String getMetaData(String key) {
		try {
			Bundle data = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object value = data == null ? null : data.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** The channel name (meta-data "CHANNEL"); the package name when it is not set. */
	public static String getChannelMetaData() {
		String channel = getMetaData("CHANNEL");
		return channel == null || channel.length() == 0 ? getPackageName() : channel;
	}

	public static boolean showBbs() {
		return "true".equals(getMetaData("SHOW_BBS"));
	}

	public static boolean showQQGroup() {
		return "true".equals(getMetaData("SHOW_QQGROUP"));
	}

	public static boolean showServiceNo() {
		return "true".equals(getMetaData("SHOW_SERVICENO"));
	}

	public static void runOnUiThread(Runnable r) {
		activity.runOnUiThread(r);
	}

	/** Ends the game by finishing the Activity. */
	public static void exit() {
		activity.finish();
	}

	/** The game's size and the real display's. */
	public static class LHandler {

		public Activity getActivity() {
			return activity;
		}

		public int getWidth() {
			return SCREEN_WIDTH;
		}

		public int getHeight() {
			return SCREEN_HEIGHT;
		}

		public Size getScreenDimension() {
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			return new Size(dm.widthPixels, dm.heightPixels);
		}
	}
}
