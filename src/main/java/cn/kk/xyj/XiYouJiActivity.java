/*
 * Android entry activity for the game. onCreate readies the engine and the shared Database state,
 * installs the crash handler, starts the platform SDK and shows the login screen in an LGameView.
 * toMainScreen swaps to the city screen and drops the login screen. The lifecycle callbacks call
 * super and then forward to PlatformUtils, except onDestroy, which forwards first. cleanRoleInfo
 * resets the hero and the per-role cached flags.
 */
package cn.kk.xyj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.kk.game.core.LGameView;
import cn.kk.game.core.LSystem;
import cn.kk.xyj.data.GangRankData;
import cn.kk.xyj.data.TaskData;
import cn.kk.xyj.layer.GangLayer;
import cn.kk.xyj.layer.PetDetailLayer;
import cn.kk.game.core.graphics.component.HorsePackNode;
import cn.kk.xyj.layer.QiShuLayer;
import cn.kk.xyj.layer.TaskLayer;
import cn.kk.xyj.utils.Content;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.MyUnCauGhtException;
import cn.kk.xyj.utils.PlatformUtils;
import cn.kk.xyj.utils.ShareOperateUtils;
import cn.kk.xyj.utils.SystemDefaultWidget;
import cn.kk.xyj.utils.UtilsQihoo;

/**
 * 游戏主Activity：初始化引擎与数据，转发生命周期给渠道，切换登录与主场景
 */
public class XiYouJiActivity extends Activity {

	private LGameView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// LSystem must be ready before Database is first touched (its static block reads the package name).
		LSystem.init(this);
		// The activity and the share helper are stored in Database before any screen is built by
		// toLoginScreen below.
		Database.activity = this;
		Database.shareOperate = new ShareOperateUtils(this);
		// The handler is installed before the SDK and the view start, so exceptions from their
		// threads that have no handler of their own reach it.
		Thread.setDefaultUncaughtExceptionHandler(new MyUnCauGhtException(this));
		PlatformUtils.initSdkUtils();
		PlatformUtils.platformCreate();
		// The view must exist before toLoginScreen, because that method calls view.setScreen.
		view = new LGameView(this, Content.FPS);
		setContentView(view);
		toLoginScreen();
	}

	public Activity getActivity() {
		return this;
	}

	public LGameView gameView() {
		return view;
	}

	public void toLoginScreen() {
		// Each call builds a fresh LoginScreen and stores it in Database before showing it.
		Database.screenLogin = new LoginScreen();
		view.setScreen(Database.screenLogin);
	}

	public void toMainScreen() {
		Database.screenXYJ = new XYJScreen();
		view.setScreen(Database.screenXYJ);
		// Database's reference to the login screen is cleared only after the city screen is set.
		Database.screenLogin = null;
		PlatformUtils.statPlatformEnterGame();
	}

	/** 清除当前角色信息（奇术、任务、帮派下次打开时重新取） */
	public static void cleanRoleInfo() {
		// The hero is replaced by a new Role with id 1, and selectPartner points at it, so partner
		// views start on the hero. The pet list and horse pack flags are reset too.
		Database.me = new Role((short) 1, true);
		Database.selectPartner = Database.me;
		QiShuLayer.initQiShu = false;
		TaskLayer.initTask = false;
		TaskData.tasks.clear();
		Database.currentTask = Database.findLoadTaskData = null;
		GangLayer.myCurrentGang = null;
		GangRankData.allGangInfo.clear();
		PetDetailLayer.isPetListInit = false;
		HorsePackNode.init = false;
	}

	/** 渠道退出完成后结束游戏 */
	public static void quitGame() {
		Game.closeCurrentClient();
		LSystem.exit();
	}

	/** 渠道没有退出界面时使用游戏自己的 */
	public static void onCreateDialog() {
		SystemDefaultWidget.onCreateExitDialog();
	}

	@Override
	public void onBackPressed() {
		// The game's own exit dialog is shown only when showSdkQuitDialog returns false.
		if (!PlatformUtils.showSdkQuitDialog()) {
			onCreateDialog();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		PlatformUtils.platformStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PlatformUtils.platformRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatformUtils.platformResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PlatformUtils.platformPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PlatformUtils.platformStop();
	}

	@Override
	protected void onDestroy() {
		// The platform is told of the destruction before super.onDestroy runs, the reverse of the
		// other callbacks.
		PlatformUtils.platformDestroy();
		PlatformUtils.platformExit();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PlatformUtils.platformHandleIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PlatformUtils.onActivityResult(requestCode, resultCode, data);
		// On the 360 platform, results also go to UtilsQihoo, after the general PlatformUtils
		// handler.
		if (PlatformUtils.is360Platform()) {
			UtilsQihoo.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		PlatformUtils.onWindowFocusChanged(hasFocus);
	}
}
