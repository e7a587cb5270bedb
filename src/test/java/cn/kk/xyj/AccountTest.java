/*
 * Robolectric tests that drive the log-in screens on an 800x480 landscape screen by tapping fixed
 * game coordinates and typing text, then check Database, Game and StatusUtils state. Each test
 * gets fresh StandIns servers in a new temporary folder. start() relaunches the game, so a second
 * start() shows what was saved and reloaded.
 */
package cn.kk.xyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.Content;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.StatusUtils;
import standin.GameServer;
import standin.StandIns;

/** Jobs 3 to 8: log in, one-key log-in, register, saved accounts, server choice, create a role. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest extends GameTest {

	// LoginLayer, RegisterLayer, RoleSelectLayer, ServersLayer and the confirm, in game coordinates
	static final int[] LOGIN = { 599, 316 }, ONE_KEY = { 608, 367 }, REGISTER = { 559, 408 }, CHANGE = { 472, 411 },
			SPINNER = { 471, 296 }, ACCOUNT = { 390, 296 }, PASSWORD = { 403, 347 }, SAVE = { 276, 381 }, YES = { 309, 283 }, OK = { 400, 283 };
	static final int[] REG_USER = { 436, 188 }, REG_PASS = { 436, 239 }, REG_AGAIN = { 436, 290 }, REG_OK = { 278, 374 };
	/**
	 * ROLE_3 is the profession choice that the role test expects back as 3, and SERVER_2 is the
	 * row whose server id the server test expects as 2.
	 */
	static final int[] ROLE_NAME = { 413, 207 }, ROLE_3 = { 466, 315 }, ROLE_OK = { 400, 380 }, SERVER_2 = { 400, 102 };

	@Before
	public void startServers() throws Exception {
		// This runs before every test, so each test begins with fresh servers and an empty data
		// folder.
		StandIns.start(tmp.newFolder()); // no resources to download
	}

	private void start() throws Exception {
		// Each call launches a new activity and keeps it in activity, so later screen checks use
		// the latest one.
		activity = Play.start();
	}

	/**
	 * The field is tapped before typing so that the text goes into that field.
	 */
	private void type(int[] field, String text) throws InterruptedException {
		tap(field);
		Play.text(text);
	}

	private void createRole(String name) throws InterruptedException {
		type(ROLE_NAME, name);
		tap(ROLE_3);
		tap(ROLE_OK);
	}

	@Test
	public void logInGoesToTheMainScreenOrShowsThePassportsRefusal() throws Exception {
		start();
		tap(ONE_KEY);
		tap(OK);
		createRole("悟空");
		// The password is read before the restart because the second log-in needs the one-key
		// account's password.
		String password = Database.passwd;
		start();
		type(PASSWORD, "wrong1");
		tap(LOGIN);
		assertEquals("密码错误", StatusUtils.tips);
		assertSame(Database.screenLogin, activity.gameView().getScreen());
		type(PASSWORD, password);
		tap(LOGIN);
		assertSame(Database.screenXYJ, activity.gameView().getScreen());
		assertEquals("悟空", Database.me.nickname);
	}

	@Test
	public void oneKeyMakesAnAccountAndAsksBeforeOverwritingTheSavedOne() throws Exception {
		start();
		tap(ONE_KEY);
		String first = Database.username;
		assertTrue(Game.hasLoginPassport && Game.hasLoginGame);
		assertTrue(Database.screenLogin.layerCustomConfirm.isVisible());
		assertTrue(Database.screenLogin.layerRoleSelect.isVisible());
		start();
		// With an account already saved, one-key first asks for confirmation, so the username
		// stays the first one until YES is tapped.
		tap(ONE_KEY);
		assertEquals(first, Database.username);
		tap(YES);
		assertNotEquals(first, Database.username);
		assertEquals(2, Database.accountMap.size());
	}

	@Test
	public void registerShowsItsTipsThenOpensCreateRole() throws Exception {
		start();
		tap(REGISTER);
		tap(REG_OK);
		assertEquals("请输入用户名。", StatusUtils.tips);
		type(REG_USER, "tester1");
		type(REG_PASS, "abcd1");
		type(REG_AGAIN, "abcd2");
		tap(REG_OK);
		assertEquals("两次输入密码不一样，请重新输入", StatusUtils.tips);
		type(REG_AGAIN, "abcd1");
		tap(REG_OK);
		assertTrue(Database.screenLogin.layerRoleSelect.isVisible());
		assertTrue(Database.accountMap.containsKey("tester1"));
	}

	@Test
	public void aSavedAccountPickedInTheDropDownLogsIn() throws Exception {
		// The accounts are committed before start(), so the log-in screen loads both of them from
		// the xyj preferences.
		RuntimeEnvironment.getApplication().getSharedPreferences("xyj", 0).edit().putString("accounts",
				"[{\"username\":\"first01\",\"password\":\"pass01\"},{\"username\":\"second02\",\"password\":\"pass02\"}]")
				.commit();
		start();
		Game.reg("first01", "pass01", "");
		Game.reg("second02", "pass02", "");
		tap(SPINNER);
		int row = new ArrayList<String>(Database.accountMap.keySet()).indexOf("second02");
		// Drop-down rows are 24 apart starting at y 328, in accountMap's key order; with second02
		// at row 1 the tap lands at y 352.
		tap(new int[] { 400, 328 + 24 * row });
		tap(LOGIN);
		assertEquals("second02", Database.username);
		assertTrue(Game.hasLoginGame);
	}

	@Test
	public void anUntickedRememberBoxForgetsTheAccountAtLogIn() throws Exception {
		start();
		Game.reg("keep01", "abcd1", "");
		type(ACCOUNT, "keep01");
		type(PASSWORD, "abcd1");
		tap(LOGIN);
		start();
		assertTrue(Database.accountMap.containsKey("keep01"));
		assertEquals("abcd1", Database.passwd);
		// This unticks the remember box: the log-in still succeeds, but the next start() must show
		// no saved account and empty fields.
		tap(SAVE);
		tap(LOGIN);
		assertTrue(Game.hasLoginGame);
		start();
		assertFalse(Database.accountMap.containsKey("keep01"));
		assertEquals("", Database.username);
		assertEquals("", Database.passwd);
	}

	@Test
	public void theChosenServerShowsAndIsRemembered() throws Exception {
		start();
		tap(CHANGE);
		assertTrue(Database.screenLogin.layerServers.isVisible());
		tap(SERVER_2);
		assertTrue(Database.screenLogin.layerBaseLogin.isVisible());
		// After the restart, the name check shows that the chosen server was saved.
		assertEquals(2, Database.selectServerData.serverId);
		tap(ONE_KEY);
		assertTrue(Game.hasLoginGame);
		start();
		assertEquals("水帘洞", Database.selectServerData.getServerName());
	}

	@Test
	public void createRoleEntersTheMainScreenWithTheServersRole() throws Exception {
		start();
		tap(ONE_KEY);
		tap(OK);
		// An empty name is refused with the length tip, so the next createRole call is a retry
		// with a valid name.
		createRole("");
		assertEquals("角色名须为1~6个字", StatusUtils.tips);
		createRole("八戒");
		assertSame(Database.screenXYJ, activity.gameView().getScreen());
		assertNotNull(Database.screenXYJ.layerRole);
		assertEquals("八戒", Database.me.nickname);
		assertEquals(3, Database.me.profession);
		assertEquals(1, Database.me.level);
		assertEquals(1000, Database.me.money);
	}

	@Test
	public void passportRefusalsAndAPassportDownLeaveThePlayerOut() throws Exception {
		start();
		Game.reg("tester2", "abcd1", "");
		assertTrue(Game.hasLoginPassport);
		// Registering the same name again fails with the duplicate-name tip and clears
		// hasLoginPassport.
		Game.reg("tester2", "abcd2", "");
		assertFalse(Game.hasLoginPassport);
		assertEquals("用户名已存在", StatusUtils.tips);
		StandIns.stop();
		// The flag is reset first, so the next assert shows that this getServerList call set it
		// even with the servers stopped.
		Database.getServerDataSuc = false;
		Game.getServerList();
		assertTrue(Database.getServerDataSuc);
		Game.login();
		assertFalse(Game.hasLoginPassport);
		assertEquals("无法连接服务器", StatusUtils.tips);
		// The servers are started again so the test ends with them running, as it began.
		StandIns.start(tmp.newFolder());
	}

	@Test
	public void gameServerRefusalsBadArgumentsAndALostSession() throws Exception {
		start();
		// A 400 ms idle limit with a 100 ms heartbeat keeps the session alive only while
		// heartbeats keep arriving.
		GameServer.idleMs = 400;
		HeartbeatThread.INTERVAL = 100;
		try {
			Game.reg("frame01", "abcd1", "");
			CommandUtils.operate1CMD((byte) 0);
			assertTrue(Game.hasLoginGame);
			assertNotEquals(1L, Database.sessionId);
			CommandUtils.operate18CMD((byte) 2);
			assertFalse(Content.isOperateSuccess);
			assertEquals("请先进入游戏", StatusUtils.tips);
			assertTrue(CommandUtils.operate2CMD("沙僧", (byte) 1));
			Game.synReq(4, new Object[] { Database.me.roleId });
			Game.synReq(99, null);
			assertFalse(Content.isOperateSuccess);
			assertEquals("未知的命令99", StatusUtils.tips);
			assertThrows(IllegalArgumentException.class, () -> Game.synReq(4, new Object[] { 1.5f }));
			Play.run(1000); // the heartbeat keeps the session
			assertTrue(Game.hasLoginGame);
			// With heartbeats 100000 ms apart, 1500 ms of play passes the 400 ms idle limit, so
			// the session is lost.
			HeartbeatThread.INTERVAL = 100000;
			Play.run(1500);
			assertFalse(Game.hasLoginGame);
			long t = System.currentTimeMillis();
			Game.synReq(4, new Object[] { Database.me.roleId });
			assertFalse(Content.isOperateSuccess);
			assertTrue(System.currentTimeMillis() - t < 1000);
		} finally {
			// Both fields are static, so they are reset here to the values that later tests
			// expect.
			GameServer.idleMs = 60000;
			HeartbeatThread.INTERVAL = 20000;
		}
	}
}
