/*
 * Drives the arena screen by tapping screen points after entering the game as a named role, and
 * checks ArenaData through ArenaLayer.dataArena and which layers Database.screenXYJ holds. The
 * fight helper taps a portrait or a record, checks that the fight layer replaced the arena layer,
 * skips to the result and checks that the arena layer is back. The order of taps matters: each
 * challenge starts a cooldown, and CLEAR with OK must reset it before the next portrait tap can
 * start a fight. The starting rank 6 and 15 challenges come from the data under stubs/res.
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

import cn.kk.xyj.data.ArenaData;
import cn.kk.xyj.fight.FightAction;
import cn.kk.xyj.fight.Fighter;
import cn.kk.xyj.layer.ArenaFightLayer;
import cn.kk.xyj.layer.ArenaLayer;
import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.StatusUtils;

/** Job 13: the arena page, its challenges, records and confirms, and the fight replay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArenaTest extends GameTest {

	// the menu's arena icon; on the arena: the first portrait, the first record, 清除, 增加, the first 查看,
	// close and the confirm's 确定; in the fight: the left fighter, 骑宠信息, 立即查看结果
	static final int[] ARENA = { 628, 444 }, PORTRAIT = { 274, 348 }, RECORD = { 484, 34 }, CLEAR = { 442, 240 },
			ADD = { 727, 240 }, LOOK = { 267, 424 }, CLOSE = { 776, 18 }, OK = { 279, 283 }, FIGHTER = { 200, 300 },
			PET_HORSE = { 22, 122 }, RESULT = { 728, 20 };

	/**
	 * Reads the static field on each call, so every assertion sees what ArenaLayer holds at that
	 * moment.
	 */
	private static ArenaData arena() {
		return ArenaLayer.dataArena;
	}

	/** Taps a portrait or a record, checks that the fight plays, and ends it with 立即查看结果. */
	private FightAction fight(int[] xy) throws InterruptedException {
		tap(xy);
		// The fight layer takes the arena layer's place; both must hold at once.
		assertNotNull(Database.screenXYJ.layerArenaFight);
		assertNull(Database.screenXYJ.layerArena);
		// Taken before RESULT so the caller can still inspect the fighters after the fight layer
		// is gone.
		FightAction fa = ArenaFightLayer.fightAction;
		assertTrue(fa.playing);
		tap(RESULT);
		// Gives the game time to close the fight layer and reopen the arena before the checks.
		Play.run(200);
		assertNull(Database.screenXYJ.layerArenaFight);
		assertNotNull(Database.screenXYJ.layerArena);
		return fa;
	}

	@Test
	public void theFirstChallengeIsWonAndReplayedThenTheCooldownRefusesAndGoldClearsItAndBuysAChallenge()
			throws Exception {
		activity = Play.enter(new File("stubs/res"), "悟空");
		tap(ARENA);
		assertNotNull(Database.screenXYJ.layerArena);
		assertEquals(6, arena().rank);
		assertEquals(15, arena().leftTimes);
		assertEquals(5, arena().fightsRoleDatas.size());
		assertEquals("小妖", arena().fightsRoleDatas.get(0).name);
		tap(PORTRAIT);
		ArenaFightLayer layer = Database.screenXYJ.layerArenaFight;
		FightAction fa = ArenaFightLayer.fightAction;
		// Lets the fight play long enough that the first enemy has taken damage.
		Play.run(250);
		Fighter enemy = fa.teamRight[0];
		assertTrue(enemy.getCurrentHp() < enemy.maxHp);
		tap(FIGHTER);
		assertTrue(layer.layerFighterDetail.isVisible());
		assertEquals("悟空", layer.layerFighterDetail.getFighter().name);
		// The same point opens and then closes the mount and pet detail, so the two taps toggle
		// it.
		tap(PET_HORSE);
		assertTrue(layer.layerFightHorsePetDetail.isVisible());
		tap(PET_HORSE);
		assertFalse(layer.layerFightHorsePetDetail.isVisible());
		tap(RESULT);
		Play.run(200);
		assertNull(Database.screenXYJ.layerArenaFight);
		// A win moves the rank from 6 to 5, uses one of the 15 challenges (14 left) and starts a
		// cooldown of more than 590.
		assertEquals(5, arena().rank);
		assertEquals(1, arena().winCnt);
		assertEquals(14, arena().leftTimes);
		assertTrue(arena().cooltime > 590);
		assertTrue(arena().challengeDatas.get(0).win);
		fa = fight(RECORD);
		assertEquals("小妖", fa.teamRight[0].name);
		// The cooldown refuses the challenge with a tip and no fight layer opens.
		tap(PORTRAIT);
		assertEquals("挑战冷却中", StatusUtils.tips);
		assertNull(Database.screenXYJ.layerArenaFight);
		tap(CLEAR);
		tap(OK);
		// The gold drops from 40 to 38 over ADD, so buying a challenge costs 2 and brings the
		// count back from 14 to 15.
		assertEquals(40, Database.me.gold);
		assertEquals(0, arena().cooltime);
		tap(ADD);
		tap(OK);
		assertEquals(38, Database.me.gold);
		assertEquals(15, arena().leftTimes);
		tap(LOOK);
		assertEquals("黄风怪", Database.screenXYJ.layerRoleDetail.partner.nickname);
		// A second tap on the same 查看 closes the role detail.
		tap(LOOK);
		assertNull(Database.screenXYJ.layerRoleDetail);
		tap(CLOSE);
		assertNull(Database.screenXYJ.layerArena);
	}

	@Test
	public void aLostChallengeKeepsTheRankAndEndsTheStreakAndRanksNotOfferedAreRefused() throws Exception {
		activity = Play.enter(new File("stubs/res"), "八戒");
		tap(ARENA);
		fight(PORTRAIT);
		tap(CLEAR);
		tap(OK);
		// The second challenge is lost, so the rank stays 5 and the win streak resets to 0.
		fight(PORTRAIT); // 黄风怪, level 3
		assertEquals(5, arena().rank);
		assertEquals(0, arena().winCnt);
		assertFalse(arena().challengeDatas.get(0).win);
		assertEquals("黄风怪", arena().challengeDatas.get(0).opponent);
		tap(CLEAR);
		tap(OK);
		// Sends command 46 directly for rank 6, which the arena no longer offers once the role
		// stands at 5. The challenge count stays at 13 (15 minus the two fights), so the refusal
		// costs nothing.
		CommandUtils.operate46CMD((byte) 1, (byte) 1, 6);
		assertEquals("不能挑战该排名", StatusUtils.tips);
		assertEquals(13, arena().leftTimes);
	}
}
