/*
 * Tests the land page; before each test, open() enters a new game in a fresh folder as 悟空 and taps
 * 领地. Rows are tapped through tap(x, row), which places row r at y 153 + 120·r, with the row's
 * buttons at x 69, 324 and 424. The choose and confirm dialogs use fixed points. State is read
 * from LandlordsLayer.allRoleList for the labourers and from KkLandDetailInfoNode.allMessage for
 * the log, whose newest entry is at index 0.
 */
package cn.kk.xyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.kk.game.core.graphics.component.KkLandDetailInfoNode;
import cn.kk.xyj.data.LandRoleData;
import cn.kk.xyj.layer.LandlordsLayer;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.StatusUtils;

/** Job 18: the land (领地) and its labourers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LandTest extends GameTest {

	// 领地 on the menu, close; a row's 释放, its left button (使唤, 加速) and right one (提取经验, 取消使唤, 收取奖励),
	// each row 120 lower; the choose dialog's buttons for three and two choices, the last 取消; the confirm's 确定, 取消
	static final int[] LAND = { 764, 444 }, CLOSE = { 780, 20 }, OK = { 309, 283 }, NO = { 489, 283 };
	/**
	 * KIND holds the three-choice dialog's buttons, 50 pixels apart, with 取消 fourth; SPEED holds
	 * the two-choice dialog's buttons followed by its 取消.
	 */
	static final int[][] KIND = { { 400, 165 }, { 400, 215 }, { 400, 265 }, { 400, 315 } },
			SPEED = { { 400, 190 }, { 400, 240 }, { 400, 290 } };

	@Before
	public void open() throws Exception {
		activity = Play.enter(tmp.newFolder(), "悟空");
		tap(LAND);
	}

	private void tap(int x, int row) throws InterruptedException {
		// For example, row 2's buttons are at y 153 + 240 = 393.
		Play.tap(activity, x, 153 + 120 * row);
	}

	private static LandRoleData row(int i) {
		return LandlordsLayer.allRoleList.get(i);
	}

	private static String log(int i) {
		return KkLandDetailInfoNode.allMessage.get(i).getDrawString();
	}

	/** 使唤 on row i, then choice kind. */
	private void work(int i, int kind) throws InterruptedException {
		// On an idle row the middle button is 使唤, so this tap opens the choose dialog.
		tap(324, i);
		tap(KIND[kind]);
	}

	@Test
	public void theLandShowsThreeLabourersWhoWorkGiveExpAndAreReleased() throws Exception {
		assertEquals(3, LandlordsLayer.allRoleList.size());
		assertTrue(row(0).getNameDetail().matches(".+\\(Lv\\d+\\)"));
		// A new labourer's escape time lies more than 23 hours ahead.
		assertTrue(row(0).escapeTime > System.currentTimeMillis() + 23 * 3600000L);
		assertEquals(3, KkLandDetailInfoNode.allMessage.size());
		// The log starts with one entry per labourer, newest first, so the last row's entry is on
		// top.
		assertEquals(row(2).name + "成为苦工(0分钟前)", log(0));
		work(0, 0);
		assertEquals("正在搬砖赚取铜钱中。", row(0).getDoingSth());
		assertEquals("使唤" + row(0).name + "去搬砖(0分钟前)", log(0));
		tap(424, 1); // 提取经验
		assertEquals(0, row(1).getExpCurrent());
		assertTrue(log(0).startsWith("从" + row(1).name + "提取"));
		String released = row(2).name;
		tap(69, 2); // 释放
		tap(OK);
		assertEquals(2, LandlordsLayer.allRoleList.size());
		assertEquals("释放了" + released + "(0分钟前)", log(0));
		tap(CLOSE);
		assertNull(Database.screenXYJ.layerLand);
	}

	@Test
	public void theChooseDialogPicksAKindAndItsCancelDoesNothing() throws Exception {
		tap(324, 0);
		tap(KIND[3]); // 取消
		assertNull(Database.screenXYJ.layerCustomChoose);
		// useType 0 is idle; choices 1 and 2 give useType 2 and 3, one more than the choice's
		// index.
		assertEquals(0, row(0).useType);
		work(1, 1);
		work(2, 2);
		assertEquals(2, row(1).useType);
		assertEquals(3, row(2).useType);
		assertEquals("正在当沙包赚取悟性中。", row(2).getDoingSth());
		tap(69, 0); // 释放, then the confirm's 取消
		tap(NO);
		assertEquals(3, LandlordsLayer.allRoleList.size());
		// The log holds 3 starting entries plus the 2 works; the cancelled choice and the
		// cancelled release add nothing.
		assertEquals(5, KkLandDetailInfoNode.allMessage.size());
	}

	@Test
	public void aCancelledWorkGivesNothingAndAFinishedOneItsReward() throws Exception {
		int money = Database.me.money;
		work(0, 0);
		// On a working row the right button is 取消使唤, which with OK returns the labourer to idle
		// and pays nothing.
		tap(424, 0); // 取消使唤
		tap(OK);
		assertEquals(0, row(0).useType);
		assertEquals(money, Database.me.money);
		work(0, 0);
		for (int n = 0; n < 2; n++) {
			// Each 30-minute speed-up costs 10 gold, so two take 50 down to 30 and finish the
			// work.
			tap(324, 0); // 加速 30 minutes
			tap(SPEED[0]);
		}
		assertEquals(30, Database.me.gold);
		assertEquals("已经搬砖回来了！", row(0).getDoingSth());
		tap(424, 0); // 收取奖励
		// The reward is the labourer's level × 100 copper, so a level-3 labourer brings 300.
		assertEquals(money + row(0).level * 100, Database.me.money);
		assertEquals(0, row(0).useType);
		assertEquals(row(0).name + "搬砖回来，得" + row(0).level * 100 + "铜钱(0分钟前)", log(0));
	}

	@Test
	public void anEndBeyondTheGoldIsRefused() throws Exception {
		work(0, 0);
		tap(324, 0);
		tap(SPEED[1]); // 立即完成: 60 gold
		assertEquals("元宝不足", StatusUtils.tips);
		// The 60 gold needed is more than the 50 held, so gold and the work are left as they were.
		assertEquals(50, Database.me.gold);
		assertEquals("正在搬砖赚取铜钱中。", row(0).getDoingSth());
	}
}
