package cn.kk.xyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.kk.game.core.graphics.component.KkDamageNode;
import cn.kk.xyj.data.Monster;
import cn.kk.xyj.data.StringDraw;
import cn.kk.xyj.data.TaskData;
import cn.kk.xyj.layer.FightLayer;
import cn.kk.xyj.layer.FinalBossEctpLayer;
import cn.kk.xyj.utils.Database;

/** Jobs 14 and 23: the fights against a dungeon's monsters and the boss's damage ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EctypeFightTest extends GameTest {

	static final int[] CENTER = { 400, 240 };

	/** Taps the map's first monster: its fight starts over the whole screen with the HUD hidden. */
	private void tapMonster() throws InterruptedException {
		Monster m = XYJScreen.mapFile.monsters.get(0);
		Play.tap(activity, m.x - XYJScreen.screenX, m.y + m.ra.getMinY() / 2);
		assertNotNull(Database.screenXYJ.layerFight);
		assertFalse(Database.screenXYJ.layerRole.isVisible());
		assertFalse(Database.screenXYJ.kkExp.isVisible());
	}

	/** Lets the fight play to its end: the victory layer shows, or the fight is closed. */
	private static void playOut() throws InterruptedException {
		XYJScreen screen = Database.screenXYJ;
		Play.await(() -> screen.layerFight == null
				|| screen.layerBattleVictory != null && screen.layerBattleVictory.isVisible());
	}

	/** Taps the victory layer, which closes the fight. */
	private void closeVictory() throws InterruptedException {
		tap(CENTER);
		Play.await(() -> Database.screenXYJ.layerFight == null);
	}

	@Test
	public void aTappedMonsterIsFoughtAndAWinDropsItCountsTheKillTaskAndShowsTheVictoryLayer() throws Exception {
		activity = Play.enter(new File("stubs/res"), "悟空");
		// TaskGangTest's taps: accept and claim the talk task, accept the kill task, 自动寻路 into its dungeon
		for (int[] xy : new int[][] { TaskGangTest.TASK, TaskGangTest.OPEN, TaskGangTest.RIGHT_0, TaskGangTest.ACCEPTED, TaskGangTest.LEFT_0,
				TaskGangTest.OPEN, TaskGangTest.RIGHT_0, TaskGangTest.ACCEPTED, TaskGangTest.RIGHT_0 }) {
			tap(xy);
		}
		assertEquals(101, Database.cityId);
		Monster xiaoYao = XYJScreen.mapFile.monsters.get(0);
		tapMonster();
		assertEquals(3, FightLayer.fightAction.teamRight.length); // three 小妖
		playOut();
		assertTrue(Database.screenXYJ.layerBattleVictory.isVisible());
		assertFalse(XYJScreen.mapFile.monsters.contains(xiaoYao));
		assertEquals(3, TaskData.getTask((short) 2).getRequires().get(0).getNum());
		closeVictory();
		assertNull(Database.screenXYJ.layerFight);
		assertFalse(Database.screenXYJ.layerBattleVictory.isVisible());
		assertTrue(Database.screenXYJ.layerRole.isVisible());
		assertEquals(2, XYJScreen.mapFile.monsters.size());
	}

	@Test
	public void beatingTheLastMonsterReturnsToTheCity() throws Exception {
		activity = Play.enter(new File("stubs/res"), "悟空");
		tap(EctypeTest.GATE);
		for (int i = 0; i < 3; i++) {
			tapMonster();
			playOut();
			closeVictory();
		}
		assertEquals(Database.mainCityId, Database.cityId);
		assertFalse(Database.isNeedGoCity);
		assertTrue(Database.screenXYJ.layerRole.isVisible());
	}

	private static String rows(StringDraw s) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.textList.size(); i++) {
			b.append(s.textList.get(i).getText());
		}
		return b.toString();
	}

	@Test
	public void theBossBeatsANewHeroWhoseDamageRanksByItsShareOfTheBossHp() throws Exception {
		activity = Play.enter(new File("stubs/res"), "悟空");
		tap(EctypeTest.BOSS_GATE);
		tapMonster();
		assertEquals(Arrays.asList(80), FinalBossEctpLayer.damages); // popped over the boss once back on the map
		playOut();
		Play.await(() -> Database.layerLose != null && Database.layerLose.isVisible());
		assertEquals(1, XYJScreen.mapFile.monsters.size());
		tap(CENTER);
		assertFalse(Database.layerLose.isVisible());
		// a second account on the device (一键登录 asks before replacing the saved one) fights the boss twice
		activity = Play.start();
		for (int[] xy : new int[][] { AccountTest.ONE_KEY, AccountTest.YES, AccountTest.OK, AccountTest.ROLE_NAME }) {
			tap(xy);
		}
		Play.text("八戒");
		tap(AccountTest.ROLE_3);
		tap(AccountTest.ROLE_OK);
		tap(EctypeTest.BOSS_GATE);
		for (int i = 0; i < 2; i++) {
			tapMonster();
			playOut();
			Play.await(() -> Database.layerLose.isVisible());
			tap(CENTER);
		}
		KkDamageNode node = Database.screenXYJ.layerFinalBossEctp.nodeDamage;
		assertEquals("1.八戒\n2.悟空\n", rows(node.playerNames.stringDraw));
		assertEquals("160(1.6%)\n80(0.8%)\n", rows(node.playerDamages.stringDraw));
	}
}
