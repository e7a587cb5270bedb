package cn.kk.xyj;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.StatusUtils;
import standin.StandIns;

/**
 * The host: starts the game under Robolectric and plays it in real time from standard input, one
 * command a line: tap X Y, drag X1 Y1 X2 Y2, text S, wait MS, shot FILE.png, back, press WORD, quit; it
 * prints the toasts. It runs the Activities the game starts (the SDKs' pages) and hands back their results.
 * It runs the channel that ChannelRunner's settings name.
 */
@RunWith(ChannelRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	/** The device's storage, kept between starts: delete it for a new device. */
	static final File DEVICE = new File(System.getProperty("xyj.device", "target/device"
			+ (ChannelRunner.packageName().equals(ChannelRunner.TEST_PACKAGE) ? "" : "-" + ChannelRunner.packageName())));

	public static void main(String[] args) throws Exception {
		StandIns.start();
		boolean ok = JUnitCore.runClasses(Play.class).wasSuccessful();
		StandIns.stop();
		System.exit(ok ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		File data = RuntimeEnvironment.getApplication().getDataDir();
		copy(DEVICE, data);
		XiYouJiActivity activity = Robolectric.buildActivity(XiYouJiActivity.class).setup().get();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		int toasts = 0;
		while ((line = in.readLine()) != null && !activity.isFinishing()) {
			String[] cmd = line.trim().split(" ", 2);
			if (cmd[0].equals("quit")) {
				break;
			} else if (cmd[0].equals("wait")) {
				run(Long.parseLong(cmd[1].trim()));
			} else if (cmd[0].equals("tap")) {
				String[] xy = cmd[1].trim().split(" +");
				tap(activity, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			} else if (cmd[0].equals("drag")) {
				String[] p = cmd[1].trim().split(" +");
				drag(activity, Float.parseFloat(p[0]), Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]));
			} else if (cmd[0].equals("text")) {
				text(cmd.length > 1 ? cmd[1] : "");
			} else if (cmd[0].equals("shot")) {
				run(0);
				FileOutputStream out = new FileOutputStream(cmd[1].trim());
				activity.gameView().snapshot().compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				System.out.println("wrote " + cmd[1].trim());
			} else if (cmd[0].equals("back")) {
				activity.onBackPressed();
				run(50);
			} else if (cmd[0].equals("press")) {
				press(cmd[1].trim());
			}
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
		activity.finish();
		run(100);
		copy(data, DEVICE);
	}

	static void copy(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			for (File f : from.listFiles()) {
				copy(f, new File(to, f.getName()));
			}
		} else if (from.exists()) {
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/** The game that start() began last. */
	private static XiYouJiActivity last;

	/** Starts the game (the statics as a new process has them) and waits for the log-in layer. */
	static XiYouJiActivity start() throws InterruptedException {
		if (last != null && last.gameView().getParent() != null) { // as a new process, the last game no longer runs
			((ViewGroup) last.gameView().getParent()).removeView(last.gameView());
		}
		ActivityController<XiYouJiActivity> game = Robolectric.buildActivity(XiYouJiActivity.class).create();
		Game.closeCurrentClient();
		Database.username = Database.passwd = "";
		Database.selectServerData = null;
		Database.accountMap.clear();
		Database.getServerDataSuc = false;
		XiYouJiActivity.cleanRoleInfo();
		StatusUtils.tips = null;
		XiYouJiActivity activity = game.start().postCreate(null).resume().visible().get();
		for (int i = 0; i < 200 && Database.screenLogin.layerBaseLogin == null; i++) {
			run(100);
		}
		assertNotNull(Database.screenLogin.layerBaseLogin);
		return last = activity;
	}

	/** Starts the stand-ins on resources and the game, makes a new account and role (profession 3) and enters the main screen. */
	static XiYouJiActivity enter(File resources, String name) throws Exception {
		StandIns.start(resources);
		XiYouJiActivity activity = start();
		for (int[] xy : new int[][] { AccountTest.ONE_KEY, AccountTest.OK, AccountTest.ROLE_NAME }) {
			tap(activity, xy[0], xy[1]);
		}
		text(name);
		tap(activity, AccountTest.ROLE_3[0], AccountTest.ROLE_3[1]);
		tap(activity, AccountTest.ROLE_OK[0], AccountTest.ROLE_OK[1]);
		if (Database.screenXYJ != activity.gameView().getScreen()) {
			throw new IllegalStateException("not on the main screen");
		}
		return activity;
	}

	/** Lets the game run for ms of real time: the UI thread's queue and the game's own threads. */
	static void run(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			runStarted();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	/** Lets the game run until done holds (at most 10 s). */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Play.run(100);
		}
	}

	/** Runs each Activity the game started and, once it finishes, hands its result back to the game. */
	private static void runStarted() {
		ShadowActivity.IntentForResult started;
		while (Database.activity != null && (started = shadowOf(Database.activity).getNextStartedActivityForResult()) != null) {
			Class<? extends Activity> page;
			try {
				page = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
			} catch (ClassNotFoundException | NullPointerException e) {
				continue; // another app's page, or an action: nothing runs it here
			}
			Activity a = Robolectric.buildActivity(page, started.intent).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			if (a.isFinishing() && started.requestCode >= 0) {
				shadowOf(Database.activity).receiveResult(started.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
			}
		}
	}

	/** Touch down and up at game coordinates. */
	static void tap(XiYouJiActivity activity, float x, float y) throws InterruptedException {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		run(50);
		touch(activity, MotionEvent.ACTION_UP, x, y);
		run(50);
	}

	/** Touch down at x1, y1, moves of about 20 px to x2, y2, and up there. */
	static void drag(XiYouJiActivity activity, float x1, float y1, float x2, float y2) throws InterruptedException {
		touch(activity, MotionEvent.ACTION_DOWN, x1, y1);
		int steps = Math.max(1, (int) (Math.hypot(x2 - x1, y2 - y1) / 20));
		for (int i = 1; i <= steps; i++) {
			run(20);
			touch(activity, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
		}
		run(50);
		touch(activity, MotionEvent.ACTION_UP, x2, y2);
		run(50);
	}

	/** Types s into the open Android text dialog and confirms it. */
	static void text(String s) throws InterruptedException {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(s);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(50);
	}

	/** Clicks the open Android dialog's button or view whose text or id name is word. */
	static void press(String word) throws InterruptedException {
		View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), word);
		if (v == null) {
			throw new IllegalStateException("no " + word + " in the dialog");
		}
		v.performClick();
		run(50);
	}

	private static View find(View v, String word) {
		if (v instanceof TextView && word.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v.getId() > 0) {
			try {
				if (word.equals(v.getResources().getResourceEntryName(v.getId()))) {
					return v;
				}
			} catch (RuntimeException e) {
				// an id without a name
			}
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), word);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void touch(XiYouJiActivity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x * activity.gameView().getWidth() / Database.SCREEN_WIDTH,
				y * activity.gameView().getHeight() / Database.SCREEN_HEIGHT, 0);
		activity.gameView().dispatchTouchEvent(e);
		e.recycle();
	}
}
