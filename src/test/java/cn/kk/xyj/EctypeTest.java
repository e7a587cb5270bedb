/*
 * Tests dungeon entry, the sweep and the boss map by tapping fixed points on a game entered from
 * the stubs/res folder as 悟空. Each test enters the game itself and then goes through one of the
 * city's gates; openSweep chains the plain gate and the 扫荡 button and returns the sweep layer. The
 * checks read shared static state: Database for the city, hero and layers, XYJScreen.mapFile for
 * the map's monsters, KkLeftRingNode.indexRing for the sweep count and StatusUtils.tips for
 * refusals. EctypeFightTest reuses GATE and BOSS_GATE, so moving those points affects both
 * classes.
 */
package cn.kk.xyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.kk.game.core.graphics.component.KkEctypeWipeOutNode;
import cn.kk.game.core.graphics.component.KkGoodsNode;
import cn.kk.game.core.graphics.component.KkLeftRingNode;
import cn.kk.xyj.data.EctypeWipeOutData;
import cn.kk.xyj.data.Monster;
import cn.kk.xyj.layer.EctypeWipeOutLayer;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.StatusUtils;

/** Dungeons without their fights: the city's gates, the monsters, the sweep (job 15), the boss map's ranking layer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EctypeTest extends GameTest {

	// the gates of 后山, 魔王寨 (the boss) and 火焰山 (from level 10); 扫荡; in the sweep: start/cancel, close,
	// -, +, 最大, the log's up arrow; the ranking's switch; the confirm's OK
	static final int[] GATE = { 130, 280 }, BOSS_GATE = { 600, 280 }, LOCKED_GATE = { 720, 280 }, WIPE = { 40, 445 };
	/**
	 * START both starts and cancels: tapping it while a sweep runs ends the sweep.
	 */
	static final int[] START = { 560, 454 }, CLOSE = { 736, 82 }, LESS = { 442, 155 }, MORE = { 577, 155 },
			MAX = { 658, 164 }, UP = { 210, 138 }, SWITCH = { 476, 96 }, OK_ALONE = { 400, 283 };

	private EctypeWipeOutLayer openSweep() throws Exception {
		tap(GATE);
		tap(WIPE);
		// The layer is read after the taps, so it is the one the WIPE tap created.
		return Database.screenXYJ.layerEctypeWipeOut;
	}

	@Test
	public void aGateLeadsIntoADungeonWhoseMonstersWalkAndTalkAndTheMainCityComesBack() throws Exception {
		activity = Play.enter(new File("stubs/res"), "悟空");
		// There are three hero dungeons, one per gate; the level-10 gate refuses a new hero with a
		// tip and leaves him in city 1.
		assertEquals(3, XYJScreen.mapFile.heroEctypes.size());
		tap(LOCKED_GATE);
		assertEquals("副本尚未开启", StatusUtils.tips);
		assertEquals(1, Database.cityId);
		tap(GATE);
		// The plain gate switches to city 101, with map dungeon 1 and its three monsters.
		assertEquals(101, Database.cityId);
		assertEquals(1, XYJScreen.mapFile.ectype);
		assertEquals(3, XYJScreen.mapFile.monsters.size());
		Monster m = XYJScreen.mapFile.monsters.get(0);
		assertEquals("此路是我开！", m.dialog);
		Play.run(1500);
		// After 1.5 seconds of play the first monster has left its start point, where x equals X
		// and y is 300.
		assertTrue(m.x != m.X || m.y != 300);
		// goMainCity is called with the flag set and clears it while it empties the map of
		// monsters and shows the role layer again.
		Database.isNeedGoCity = true;
		StatusUtils.goMainCity();
		assertFalse(Database.isNeedGoCity);
		assertEquals(0, XYJScreen.mapFile.ectype);
		assertTrue(XYJScreen.mapFile.monsters.isEmpty());
		assertTrue(Database.screenXYJ.layerRole.isVisible());
	}

	@Test
	public void theSweepLogsEachRoundItPaysForAndClosesOnlyOnceCancelled() throws Exception {
		activity = Play.enter(new File("stubs/res"), "悟空");
		EctypeWipeOutLayer sweep = openSweep();
		// The count opens at 6 with 18 free bag slots; START pays the first round's 5 huoLi at
		// once (200 to 195), and three seconds later the next 5 are paid and the log holds three
		// lines.
		assertEquals(6, KkLeftRingNode.indexRing);
		assertEquals(18, KkGoodsNode.leftPacksackNum());
		tap(START);
		assertFalse(EctypeWipeOutData.isWipeOutEnd);
		assertEquals(195, Database.me.huoLi);
		KkEctypeWipeOutNode log = sweep.wipenode;
		tap(UP); // a log shorter than the node stays at the top
		assertEquals(0, log.offsetY);
		Play.run(3000);
		assertEquals(3 * log.fontHeight, log.maxOffsetY); // started, round 1 and its drop
		assertEquals(190, Database.me.huoLi);
		assertEquals(1200, Database.me.money);
		// The logged round's drop takes two bag slots, from 18 free down to 16.
		assertEquals(16, KkGoodsNode.leftPacksackNum());
		tap(CLOSE);
		// Closing is refused while the sweep runs, and the layer stays up until START cancels it.
		assertEquals("请先停止扫荡！", StatusUtils.tips);
		assertTrue(sweep.isVisible());
		tap(START);
		assertTrue(EctypeWipeOutData.isWipeOutEnd);
		tap(CLOSE);
		assertFalse(sweep.isVisible());
	}

	@Test
	public void theCountStaysWithinOneAndHuoliOverFiveAndAStartNeedsHuoliAndBagRoom() throws Exception {
		activity = Play.enter(new File("stubs/res"), "悟空");
		Database.me.huoLi = 12;
		EctypeWipeOutLayer sweep = openSweep();
		// With 12 huoLi the count opens at 12 / 5 = 2; + cannot go past that and − stops at 1.
		assertEquals(2, KkLeftRingNode.indexRing);
		tap(MORE);
		assertEquals(2, KkLeftRingNode.indexRing);
		tap(LESS);
		tap(LESS);
		assertEquals(1, KkLeftRingNode.indexRing);
		tap(MAX);
		assertEquals(2, KkLeftRingNode.indexRing);
		// With 4 huoLi, under the 5 that one round needs, the next − drops the count to 0, and
		// START then only opens a confirm.
		Database.me.huoLi = 4;
		tap(LESS);
		assertEquals(0, KkLeftRingNode.indexRing);
		tap(START);
		assertTrue(Database.screenXYJ.layerCustomConfirm.isVisible());
		tap(OK_ALONE);
		Database.me.huoLi = 200;
		tap(MAX);
		// Filling every bag slot with a new KkGoodsNode leaves no room, so START is refused before
		// any huoLi is spent and the sweep stays ended.
		for (int i = 0; i < Database.me.bagSize; i++) {
			KkGoodsNode.goodsInfo[i] = new KkGoodsNode();
		}
		tap(START);
		assertEquals("背包已满，请先清理背包", StatusUtils.tips);
		assertTrue(EctypeWipeOutData.isWipeOutEnd);
		assertEquals(200, Database.me.huoLi);
		assertTrue(sweep.isVisible());
	}

	@Test
	public void theBossStandsLowUnderTheRankingWhoseSwitchTogglesAndLeavingDisposesIt() throws Exception {
		activity = Play.enter(new File("stubs/res"), "悟空");
		tap(BOSS_GATE);
		assertTrue(XYJScreen.isInBossEctype());
		// On the boss map the monster stands at y 350 or lower, under the ranking layer whose
		// switch flips on each tap.
		assertTrue(XYJScreen.mapFile.monsters.get(0).y >= 350);
		assertNotNull(Database.screenXYJ.layerFinalBossEctp);
		tap(SWITCH);
		assertTrue(Database.screenXYJ.layerFinalBossEctp.nodeDamage.getIsSwitchOpen());
		tap(SWITCH);
		assertFalse(Database.screenXYJ.layerFinalBossEctp.nodeDamage.getIsSwitchOpen());
		// WIPE on the boss map opens no sweep layer.
		tap(WIPE); // no sweep of a boss
		assertNull(Database.screenXYJ.layerEctypeWipeOut);
		// Leaving for the main city disposes of the ranking layer.
		StatusUtils.goMainCity();
		assertNull(Database.screenXYJ.layerFinalBossEctp);
	}
}
