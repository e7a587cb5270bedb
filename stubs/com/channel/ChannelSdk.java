package com.channel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Random;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Stand-in for a plain sales channel's SDK, used by the channel adapters that have no SDK code here
 * (Utils5gwan, UtilsCmge, UtilsUucun, ...). It talks to no vendor and prints each call. Sign-in
 * answers on the main thread with the device's account on that channel: a user id made once and kept
 * in the app's storage, and a fresh token each time. Pay answers unpaid. Log-out, forum, user
 * centre, float views and reports do nothing. The vendor SDKs' stand-ins (stubs/com/...) sign in and
 * pay through it too.
 */
public class ChannelSdk {

	private static final Random RANDOM = new Random();

	public static void init(Activity activity, String channel) {
		print(channel, "init");
	}

	/** Signs in: success(userId, token) on the main thread; failed(desc) when there is no activity. */
	public static void login(Context activity, String channel, final BiConsumer<String, String> success,
			final Consumer<String> failed) {
		print(channel, "login");
		if (activity == null) {
			failed.accept("没有可用的界面");
			return;
		}
		SharedPreferences prefs = activity.getSharedPreferences("channel_sdk", 0);
		String user = prefs.getString(channel, null);
		if (user == null) {
			user = "u" + (10000000 + RANDOM.nextInt(90000000));
			prefs.edit().putString(channel, user).commit();
		}
		final String userId = user, token = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
		post(new Runnable() {
			public void run() {
				success.accept(userId, token);
			}
		});
	}

	/** Runs r on the main thread after the current call returns, as an SDK answers. */
	public static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** Pays amount (0: the player chooses) for the order's extra info; answers unpaid. */
	public static boolean pay(String channel, int amount, String extraInfo) {
		print(channel, "pay", amount, extraInfo, "unpaid");
		return false;
	}

	public static void logout(String channel) {
		print(channel, "logout");
	}

	public static void forum(String channel) {
		print(channel, "forum");
	}

	public static void userCenter(String channel) {
		print(channel, "userCenter");
	}

	public static void floatView(String channel, boolean show) {
		print(channel, "floatView", show);
	}

	/** A report to the channel (enterGame, createRole, ...). */
	public static void report(String channel, String event, Object... args) {
		print(channel, event, args);
	}

	private static void print(String channel, String call, Object... args) {
		System.out.println("channel sdk " + channel + ": " + call + (args.length == 0 ? "" : " " + Arrays.deepToString(args)));
	}
}
