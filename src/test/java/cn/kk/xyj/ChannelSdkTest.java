/*
 * Runs each test as a channel build through ChannelRunner, whose @Channel picks the package and
 * the manifest meta-data, such as UTILS_NAME, that the game starts with. Each test then drives
 * sign-in, role creation, charge, quit or account switch by taps and dialog buttons. The adapters'
 * SDK calls are checked through the lines they print to System.out, which is captured for each
 * test, and through toasts and dialogs. Before each test, StandIns starts in a fresh folder, and
 * the statics that would otherwise carry over from the previous test in the same JVM are reset.
 */
package cn.kk.xyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.kk.sdk.dialog.QtTqLoginChooseDialog;
import cn.kk.xyj.ChannelRunner.Channel;
import cn.kk.xyj.data.ChargeData;
import cn.kk.xyj.layer.ChannelLoginLayer;
import cn.kk.xyj.layer.Login360Layer;
import cn.kk.xyj.layer.LoginFreeSkyLayer;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.PlatformUtils;
import cn.kk.xyj.utils.StatusUtils;
import cn.kk.xyj.utils.UtilsSky;
import standin.StandIns;

/** Job 26 and job 27's look-alikes: the first commit's adapters on their SDKs' stand-ins. */
@RunWith(ChannelRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChannelSdkTest extends GameTest {

	/**
	 * Shared with ChannelTest so both classes tap the same points on the same layers.
	 */
	static final int[] LOGIN = ChannelTest.LOGIN, ENTER = ChannelTest.ENTER, CHARGE = ChannelTest.CHARGE,
			SYSTEM = ChannelTest.SYSTEM, CHANGE_ACCOUNT = ChannelTest.CHANGE_ACCOUNT;
	/** The common charge layer's first amount of its first item, and its 关闭. */
	static final int[] AMOUNT = { 403, 85 }, CLOSE = { 780, 20 };

	/**
	 * Holds everything printed during one test. The PrintStream set up in startServers flushes
	 * automatically, so each println reaches this buffer at once.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream out;

	@Before
	public void startServers() throws Exception {
		StandIns.start(tmp.newFolder());
		// statics a new process has afresh
		reset(ChannelLoginLayer.class, "hasInit", false);
		reset(UtilsSky.class, "init", false);
		LoginFreeSkyLayer.freeAccount = null;
		PlatformUtils.sdkBase = null;
		// Keeps the real stream so stopServers can put it back; otherwise later test classes would
		// print into this buffer.
		out = System.out;
		System.setOut(new PrintStream(printed, true, "UTF-8"));
	}

	/**
	 * The fields are private statics, so reflection is used, with set(null, …) since no instance
	 * is involved.
	 */
	private static void reset(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	@Override
	public void stopServers() {
		// The stream is restored before super.stopServers, so anything printed while GameTest
		// shuts down goes to the console.
		System.setOut(out);
		PlatformUtils.sdkBase = null; // the next test class's game starts without an adapter
		super.stopServers();
	}

	private String printed() throws Exception {
		// Decoded as UTF-8 on each call because the printed lines carry Chinese text.
		return printed.toString("UTF-8");
	}

	/** Lets the game run until it has printed text (at most 5 s): some SDK calls come from the game's threads. */
	private void runUntilPrinted(String text) throws Exception {
		for (int i = 0; i < 50 && !printed().contains(text); i++) {
			Play.run(100);
		}
		// The whole captured output is the failure message, so a timeout shows what the game did
		// print.
		assertTrue(printed(), printed().contains(text));
	}

	/** Starts the game and waits for the channel layer to start the SDK. */
	private void start() throws Exception {
		activity = Play.start();
		Play.run(100);
	}

	/** From the servers layer: the first server, a new role named name, the main screen. */
	private void enter(String name) throws Exception {
		// Creates a new role on the first server. assertSame confirms that the main game screen is
		// the view's current screen.
		tap(ENTER);
		tap(AccountTest.ROLE_NAME);
		Play.text(name);
		tap(AccountTest.ROLE_OK);
		assertSame(Database.screenXYJ, activity.gameView().getScreen());
	}

	@Test
	@Channel(value = "cn.kk.xyj.p44755", meta = "UTILS_NAME=UtilsP44755")
	public void p44755SignsInEntersChargesUnpaidAndQuitsThroughItsDialog() throws Exception {
		start();
		tap(LOGIN);
		assertTrue(printed().contains("channel sdk ledi: login"));
		enter("唐僧");
		tap(CHARGE);
		Play.run(50);
		// The pay result comes back false, so the role's gold stays at 50.
		assertTrue(printed().contains("isPayBack :: result = false"));
		assertEquals(50, Database.me.gold);
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确认退出？", shadowOf(dialog).getMessage().toString());
		Play.press("退出");
		assertTrue(activity.isFinishing());
	}

	@Test
	@Channel(value = "cn.kk.xyj.p44755")
	public void withoutAnAdapterQtldSignsInThroughTheLediSdk() throws Exception {
		start();
		tap(LOGIN);
		assertTrue(printed().contains("channel sdk ledi: login"));
		assertTrue(Database.screenLogin.layerServers.isVisible());
	}

	@Test
	@Channel(value = "com.tencent.tmgp.xyxm", meta = "UTILS_NAME=UtilsQtTq1123,CHANNEL=cn.kk.xyj.p44755_07")
	public void ysdkSignsInWithWeChatThroughItsEntryPageAndItsChargeFails() throws Exception {
		start();
		tap(LOGIN);
		QtTqLoginChooseDialog choose = (QtTqLoginChooseDialog) ShadowDialog.getLatestDialog();
		choose.setContent("请选择登录方式");
		// The id is looked up by name in the activity's package, because the channel build's
		// resource package is made for that package.
		assertEquals("请选择登录方式", ((TextView) choose.findViewById(activity.getResources().getIdentifier("tvContent", "id",
				activity.getPackageName()))).getText().toString());
		Play.press("微信登录");
		Play.run(100);
		assertTrue(Database.username.startsWith("wx_u"));
		enter("白龙");
		tap(CHARGE);
		// The pay call can run on a game thread, so either the game is still waiting or the SDK
		// has already printed.
		assertTrue(StatusUtils.waiting || printed().contains("channel sdk ysdk: pay"));
		Play.run(300);
		assertEquals("支付异常", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Channel(value = "cn.kk.xyj.p44755_07", meta = "UTILS_NAME=UtilsQtTq")
	public void msdkChargeGetsThePassportsPayToken() throws Exception {
		start();
		tap(LOGIN);
		enter("悟净");
		tap(CHARGE);
		runUntilPrinted("channel sdk unipay: pay [0, " + Database.username + " 1 /v3/r/mpay/buy_goods_m?token_id=");
		assertTrue(printed().contains("&openid=" + Database.username + "&zoneid=1&app_metadata=1A" + Database.me.roleId + ", unpaid]"));
	}

	@Test
	@Channel(value = "cn.kk.xyj.p44755_360", meta = "UTILS_NAME=Utils360_v242")
	public void v242QuitsOnItsExitPagesAnswer() throws Exception {
		start();
		activity.onBackPressed();
		// No dialog button is pressed: the exit page's answer alone finishes the activity.
		Play.run(50);
		assertTrue(activity.isFinishing());
	}

	@Test
	@Channel(value = "cn.kk.xyj.yijie01", meta = "UTILS_NAME=UtilsYiJie,CHANNEL=cn.kk.xyj.yijie")
	public void yiJieChargesTheChosenAmountAndSwitchesAccountThroughTheSdksLogOut() throws Exception {
		start();
		tap(LOGIN);
		enter("红孩儿");
		tap(CHARGE);
		tap(AMOUNT);
		// The printed pay amount must equal the amount the tap put in ChargeData.selectMoney.
		assertTrue(printed(), printed().contains("channel sdk snowfish: pay [" + ChargeData.selectMoney + ", "));
		tap(CLOSE);
		tap(SYSTEM);
		tap(CHANGE_ACCOUNT);
		runUntilPrinted("channel sdk snowfish: logout");
		// The log-in screen is built after logout, so this waits up to 50 × 100 ms for its base
		// layer to exist.
		for (int i = 0; i < 50 && (Database.screenLogin == null || Database.screenLogin.layerBaseLogin == null); i++) {
			Play.run(100);
		}
		assertTrue(Database.screenLogin.layerBaseLogin instanceof ChannelLoginLayer);
	}

	@Test
	@Channel("cn.kk.xyj.sky")
	public void skySignsInByItselfAndItsCommonChargeFails() throws Exception {
		start();
		// This channel signs in on its own at start, with no 登录 tap, and reports it with a toast.
		assertTrue(Database.screenLogin.layerBaseLogin instanceof LoginFreeSkyLayer);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登陆成功:u"));
		enter("哪吒");
		tap(CHARGE);
		tap(AMOUNT);
		Play.run(50);
		assertEquals("支付失败。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Channel("cn.kk.xyj.qihoo")
	public void qihooSignsInWithTheCodeItsPageReturns() throws Exception {
		start();
		// A single tap of 登录 gives a username starting with u and shows the servers layer.
		assertTrue(Database.screenLogin.layerBaseLogin instanceof Login360Layer);
		tap(LOGIN);
		assertTrue(Database.username.startsWith("u"));
		assertNotEquals(null, Database.screenLogin.layerServers);
		assertTrue(Database.screenLogin.layerServers.isVisible());
	}
}
