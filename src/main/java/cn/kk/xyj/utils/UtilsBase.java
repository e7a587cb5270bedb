package cn.kk.xyj.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import cn.kk.game.core.LSystem;

import java.util.List;

/**
 * Base of the channel SDK adapters that PlatformUtils loads by the UTILS_NAME meta-data. Each
 * adapter declares its own static getInstance(); the hooks it does not override do nothing.
 */
public abstract class UtilsBase {

	public abstract void init();

	/** Opens the channel's own login layer; false lets PlatformUtils open the default one. */
	public boolean openLoginLayer() {
		return false;
	}

	public abstract void login(PlatformUtils.LoginCallBack cb);

	public abstract void changeAccount();

	public abstract void recharge();

	public void recharge(int count) {
	}

	public abstract void logout();

	/** True when the SDK handles the log-out itself (PlatformUtils.changeAccount then stops). */
	public boolean onLogout() {
		return false;
	}

	public void openBbs() {
	}

	public void enterUserCenter() {
	}

	public void createRole() {
	}

	public void upgradeRole() {
	}

	public void enterGame() {
	}

	public String getQQGroup() {
		return "";
	}

	public String getServicesNo() {
		return "";
	}

	/** True when the SDK shows its own quit dialog; false lets the game show its own. */
	public boolean showQuitDialog() {
		return false;
	}

	public void showFloatMenu() {
	}

	public void hideFloatMenu() {
	}

	public void onCreate() {
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onDestroy() {
	}

	public void onExit() {
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** The login screen's current listener, or null when there is no login screen or login layer. */
	public PlatformUtils.LoginCallBack getLoginListener() {
		if (Database.screenLogin == null || Database.screenLogin.layerBaseLogin == null) {
			return null;
		}
		return Database.screenLogin.layerBaseLogin.getLoginListener();
	}

	/** True when this app's process is the foreground one. */
	public boolean isAppOnForeground() {
		ActivityManager am = (ActivityManager) LSystem.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo p : processes) {
				if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& p.processName.equals(LSystem.getPackageName())) {
					return true;
				}
			}
		}
		return false;
	}
}
