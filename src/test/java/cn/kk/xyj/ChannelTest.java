/*
 * Runs channel builds through ChannelRunner and checks which log-in layer each channel gets, and
 * what its adapter prints to System.out while signing in, entering a server, charging, quitting
 * and switching account. The output is captured for each test. ChannelLoginLayer's
 * once-per-process init flag is cleared before each test, so the SDK starts again in every test.
 * logIn is the shared path: start the game, let the channel layer start the SDK, tap 登录, then
 * enter the first server. Two tests check the passport and failed-login handling directly, without
 * taps.
 */
package cn.kk.xyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.kk.game.core.LSystem;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.xyj.ChannelRunner.Channel;
import cn.kk.xyj.layer.ChannelLoginLayer;
import cn.kk.xyj.layer.LoginLayer;
import cn.kk.xyj.layer.QtldLoginBgNode;
import cn.kk.xyj.layer.QtldLoginServersLayer;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.PlatformUtils;
import cn.kk.xyj.utils.StatusUtils;
import standin.StandIns;

/** Jobs 25 and 27: a sales channel's build, its log-in layer and its adapter on the plain channel SDK. */
@RunWith(ChannelRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChannelTest extends GameTest {

	// the channel layer's 登录, the servers layer's 立即进入, the HUD's 充值, 系统 and its 切换账号, LoginLayer's 更多游戏
	static final int[] LOGIN = { 400, 360 }, ENTER = { 608, 56 }, CHARGE = { 200, 60 }, SYSTEM = { 766, 36 },
			CHANGE_ACCOUNT = { 260, 310 }, MORE_GAMES = { 60, 436 };

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream out;

	@Before
	public void startServers() throws Exception {
		StandIns.start(tmp.newFolder());
		Field init = ChannelLoginLayer.class.getDeclaredField("hasInit"); // once a process: each test is a new one
		init.setAccessible(true);
		init.set(null, false);
		out = System.out;
		System.setOut(new PrintStream(printed, true, "UTF-8"));
	}

	@Override
	public void stopServers() {
		System.setOut(out);
		super.stopServers();
	}

	private String printed() throws Exception {
		return printed.toString("UTF-8");
	}

	/** Starts the game, signs in with the channel's 登录 and enters the first server. */
	private void logIn() throws Exception {
		// Start, then 100 ms for the SDK, then 登录: without the wait the tap would come before the
		// SDK is ready.
		activity = Play.start();
		Play.run(100); // the channel layer starts the SDK
		tap(LOGIN);
		assertTrue(Database.screenLogin.layerServers instanceof QtldLoginServersLayer);
		tap(ENTER);
	}

	@Test
	@Channel(value = "cn.kk.xyj.qtdj", meta = "CHANNEL=cn.kk.xyj.qt_dj01")
	public void aChannelKeyedBuildOpensItsLayerAndSignsInThroughItsAdapter() throws Exception {
		activity = Play.start();
		assertTrue(Database.screenLogin.layerBaseLogin instanceof ChannelLoginLayer);
		assertTrue(Database.screenLogin.layerBaseLogin.contains(QtldLoginBgNode.getInstance()));
		Play.run(100);
		assertTrue(printed().contains("channel sdk qt_dj: init"));
		tap(LOGIN);
		assertTrue(printed().contains("channel sdk qt_dj: login"));
		// Database.platform is the package, not the CHANNEL meta value qt_dj01. The username is
		// the very object used as the user id.
		assertEquals("cn.kk.xyj.qtdj", Database.platform);
		assertSame(Database.userId, Database.username);
		assertTrue(Database.screenLogin.layerServers.isVisible());
	}

	@Test
	@Channel("cn.kk.xyj.p5gwan")
	public void fiveGWanSignsInEntersChargesUnpaidAndSwitchesAccountBackToItsRole() throws Exception {
		logIn();
		tap(AccountTest.ROLE_NAME);
		Play.text("八戒");
		tap(AccountTest.ROLE_OK);
		assertSame(Database.screenXYJ, activity.gameView().getScreen());
		assertTrue(printed().contains("channel sdk P_5GWAN: enterGame [1]"));
		tap(CHARGE);
		// The order is the field the adapter passes: server 1, the role id, the role name and
		// p5gwan, joined by #. As the payment stays unpaid, the gold stays at 50.
		assertTrue(printed().contains("channel sdk P_5GWAN: pay [0, 1#" + Database.me.roleId + "#八戒#p5gwan, unpaid]"));
		assertEquals(50, Database.me.gold);
		tap(SYSTEM);
		String user = Database.username;
		tap(CHANGE_ACCOUNT);
		// The switch replaces the log-in screen, so the test waits until its base layer exists
		// before checking the logout line.
		Play.await(() -> Database.screenLogin.layerBaseLogin != null); // the new log-in screen loads first
		assertTrue(printed().contains("channel sdk P_5GWAN: logout"));
		assertTrue(Database.screenLogin.layerBaseLogin instanceof ChannelLoginLayer);
		tap(LOGIN);
		assertTrue(Database.screenLogin.layerServers.isVisible());
		tap(ENTER);
		// Signing in again gives the same account, and entering the server restores the role 八戒.
		assertEquals(user, Database.username);
		assertEquals("八戒", Database.me.nickname);
	}

	@Test
	@Channel("cn.kk.xyj.cmge")
	public void cmgeSignsInOnTheQtldLayerAndBackShowsTheGamesExitDialog() throws Exception {
		logIn();
		tap(AccountTest.ROLE_NAME);
		Play.text("沙僧");
		tap(AccountTest.ROLE_OK);
		assertTrue(printed().contains("channel sdk cmge: getValidatedUser"));
		assertTrue(printed().contains("channel sdk cmge: floatView [true]"));
		tap(CHARGE);
		assertTrue(printed().contains("channel sdk cmge: pay"));
		activity.onBackPressed();
		Play.run(50);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Compares the text returned by the local shadowOf below, not a Robolectric shadow.
		assertEquals("您是否确定退出游戏？", shadowOf(dialog));
		tap(SYSTEM);
		tap(CHANGE_ACCOUNT);
		Play.run(1000);
		assertTrue(Database.screenLogin.layerBaseLogin instanceof ChannelLoginLayer);
	}

	/**
	 * Returns the dialog's message text. Robolectric's Shadows is fully qualified because this
	 * method has the same name.
	 */
	private static String shadowOf(AlertDialog dialog) {
		return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
	}

	@Test
	@Channel("cn.kk.xyj.uucun")
	public void uucunKeepsTheAccountLayerWhoseMoreGamesOpensTheUserCentre() throws Exception {
		activity = Play.start();
		assertTrue(Database.screenLogin.layerBaseLogin instanceof LoginLayer);
		// uucun keeps the account layer, and its 更多游戏 calls the SDK's user centre.
		tap(MORE_GAMES);
		assertTrue(printed().contains("channel sdk uucun: userCenter"));
	}

	@Test
	@Channel(value = "cn.kk.xyj.dzsf", meta = "P5GWAN_XX=true")
	public void theFiveGWanXxFlagKeepsTheAccountLayer() throws Exception {
		activity = Play.start();
		assertTrue(Database.screenLogin.layerBaseLogin instanceof LoginLayer);
	}

	@Test
	@Channel(value = "cn.kk.xyj", meta = "QTLD_PINGSHEN=true")
	public void theQtldPingShenFlagHidesTheRechargeButton() throws Exception {
		StandIns.stop();
		activity = Play.enter(tmp.newFolder(), "悟空");
		Field button = Database.screenXYJ.layerRole.getClass().getDeclaredField("buttonRecharge");
		button.setAccessible(true);
		assertNotNull(button.get(Database.screenXYJ.layerRole));
		// The button is created but never added to the role layer, so it is read through
		// reflection.
		assertFalse(Database.screenXYJ.layerRole.contains((LComponent) button.get(Database.screenXYJ.layerRole)));
	}

	@Test
	public void thePassportMakesAnAccountOnlyForAChannelsLogIn() throws Exception {
		activity = Play.start();
		Game.reg("tester3", "abcd1", "");
		Database.username = "chan0001";
		Database.passwd = "token1";
		Database.platform = LSystem.getPackageName();
		Game.login();
		assertEquals("用户名不存在", StatusUtils.tips);
		Database.platform = "cn.kk.xyj.p5gwan";
		Game.login();
		assertTrue(Game.hasLoginPassport);
		Database.passwd = "token2";
		Game.login();
		assertTrue(Game.hasLoginPassport);
		Database.username = "tester3";
		Game.login();
		assertFalse(Game.hasLoginPassport);
		assertEquals("密码错误", StatusUtils.tips);
	}

	@Test
	@Channel("cn.kk.xyj.kankan")
	public void aFailedChannelLogInShowsItsReasonOnly() throws Exception {
		activity = Play.start();
		StatusUtils.tips = null;
		PlatformUtils.LoginCallBack cb = Database.screenLogin.layerBaseLogin.getLoginListener();
		cb.loginFailed("");
		// An empty reason leaves the tip untouched, so it stays null.
		assertEquals(null, StatusUtils.tips);
		cb.loginFailed("渠道登录失败");
		assertEquals("渠道登录失败", StatusUtils.tips);
		tap(LOGIN); // kankan's login() answers the layer's listener
		assertTrue(printed().contains("channel sdk kankan: login"));
		assertTrue(Database.screenLogin.layerServers.isVisible());
	}
}
