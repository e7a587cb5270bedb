package cn.kk.xyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.kk.game.core.LSystem;
import cn.kk.game.core.graphics.component.KkListTask;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.GangData;
import cn.kk.xyj.data.GangRankData;
import cn.kk.xyj.data.Npc;
import cn.kk.xyj.data.TaskData;
import cn.kk.xyj.data.TaskRequire;
import cn.kk.xyj.layer.ArenaFightLayer;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.StatusUtils;
import standin.StandIns;

/** Jobs 19, 21 and 22: the tasks, the partner card and the gang. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskGangTest extends GameTest {

	// the menu's 任务, 仙伴, 帮派; the task page's tabs and its first row's buttons (left: give up or claim,
	// right: auto-path or accept), the second row's accept; the gang page's 进入帮派 and first row's 掠夺; 回城;
	// the rob fight's 立即查看结果
	static final int[] TASK = { 220, 444 }, PARTNER = { 424, 444 }, GANG = { 560, 444 };
	/**
	 * Task page: the accepted and open tabs, then the row buttons; rows are 160 px apart, as
	 * RIGHT_0 and RIGHT_1 show.
	 */
	static final int[] ACCEPTED = { 114, 53 }, OPEN = { 254, 53 }, LEFT_0 = { 561, 215 }, RIGHT_0 = { 700, 215 },
			RIGHT_1 = { 700, 375 };
	static final int[] ENTER = { 160, 392 }, ROB_0 = { 704, 88 }, GO_CITY = { 758, 108 }, RESULT = { 728, 20 };

	@Before
	public void host() {
		LSystem.init(Robolectric.buildActivity(Activity.class).get()); // Database's settings read the package
	}

	@After
	public void stopServers() {
		if (activity != null) {
			Game.closeCurrentClient();
			StandIns.stop();
		}
	}

	@Test
	public void theTalkTaskIsAcceptedFinishedAndClaimedThenTheKillTaskGivenUpAndAutoPathed() throws Exception {
		activity = Play.enter(tmp.newFolder(), "悟空");
		tap(TASK);
		tap(OPEN);
		tap(RIGHT_1); // the side task, above the hero's level
		assertEquals("等级不足，不能接受任务", StatusUtils.tips);
		// The talk task has no requirements, so accepting it finishes it at once.
		tap(RIGHT_0);
		assertEquals(TaskData.TASK_STATUS_FINISHED, TaskData.getTask((short) 1).getStatus());
		tap(ACCEPTED);
		tap(LEFT_0); // 领取奖励
		assertNull(TaskData.getTask((short) 1));
		assertEquals(1500, Database.me.money);
		assertEquals(10, Database.me.shengWang);
		// Kept so that the later status checks all follow one task object.
		TaskData kill = TaskData.getTask((short) 2);
		tap(OPEN);
		tap(RIGHT_0);
		assertEquals(TaskData.TASK_STATUS_DOING, kill.getStatus());
		tap(ACCEPTED);
		tap(LEFT_0); // 放弃任务
		assertEquals(TaskData.TASK_STATUS_UNACCEPTED, kill.getStatus());
		tap(OPEN);
		tap(RIGHT_0);
		tap(ACCEPTED);
		// On the accepted tab the right button auto-paths. This closes the task page, makes the
		// task current and moves the hero to its target city.
		tap(RIGHT_0); // 自动寻路
		assertNull(Database.screenXYJ.layerTask);
		assertSame(kill, Database.currentTask);
		assertEquals(kill.getTargetCity(), Database.cityId);
	}

	/**
	 * Registers a task in TaskData.tasks with a start NPC snpc and an end NPC enpc. Each maxNums
	 * entry becomes one requirement, numbered from 100. For example, task(2, 0, 1, 7, 8, 10, 2)
	 * needs 10 of requirement 100 and 2 of requirement 101.
	 */
	private static TaskData task(int id, int status, int level, int snpc, int enpc, int... maxNums) {
		TaskData t = new TaskData();
		t.setId((short) id);
		t.setStatus((byte) status);
		t.setLevel((short) level);
		t.snpc = (short) snpc;
		t.enpc = (short) enpc;
		t.targetCityName = "花果山";
		for (int i = 0; i < maxNums.length; i++) {
			TaskRequire r = new TaskRequire();
			r.requireId = 100 + i;
			r.maxNum = (short) maxNums[i];
			t.requires.add(r);
		}
		TaskData.tasks.add(t);
		return t;
	}

	/**
	 * Registered in Npc.npcs under its id, which is where checkNpcStatus and the accept and drop
	 * calls find the NPC.
	 */
	private static Npc npc(int id) {
		Npc n = new Npc();
		n.id = (short) id;
		Npc.npcs.put(n.id, n);
		return n;
	}

	@Test
	public void acceptFinishesATaskWithoutRequirementsAndCountsFinishTheOthersUpToTheirMaximum() {
		XiYouJiActivity.cleanRoleInfo();
		Npc end = npc(8);
		TaskData talk = task(1, 0, 1, 7, 7), kill = task(2, 0, 1, 7, 8, 10, 2);
		TaskData.acceptTask((short) 1);
		TaskData.acceptTask((short) 2);
		assertEquals(TaskData.TASK_STATUS_FINISHED, talk.getStatus());
		assertEquals(TaskData.TASK_STATUS_DOING, kill.getStatus());
		assertEquals(1, end.status);
		// 15 is clamped to the maximum of 10, yet the task stays in progress because requirement
		// 101 is still at 0.
		TaskData.changeRequireNum((short) 2, 100, (short) 15);
		assertEquals(10, kill.requires.get(0).getNum());
		assertEquals(TaskData.TASK_STATUS_DOING, kill.getStatus());
		TaskData.changeRequireNum((short) 2, 101, (short) 2);
		assertEquals(TaskData.TASK_STATUS_FINISHED, kill.getStatus());
		assertEquals(2, end.status);
		// Dropping resets the status and every count, and the end NPC's status becomes 3.
		TaskData.dropTask((short) 2);
		assertEquals(TaskData.TASK_STATUS_UNACCEPTED, kill.getStatus());
		assertEquals(0, kill.requires.get(0).getNum());
		assertEquals(3, end.status);
	}

	@Test
	public void anNpcShowsAFinishedTaskBeforeAnOpenOneBeforeOneInProgress() {
		XiYouJiActivity.cleanRoleInfo();
		Database.me.level = 1;
		Npc n = npc(7);
		task(1, 1, 1, 9, 7);
		// Ignored while the hero is level 1. Until task 3 arrives, only the in-progress task 1,
		// ending at this NPC, counts, which gives status 1.
		task(2, 0, 5, 7, 9); // above the hero's level
		TaskData.checkNpcStatus(n.id);
		assertEquals(1, n.status);
		// An open task outranks one in progress (0 beats 1); a finished one (task 4) then outranks
		// both (2).
		task(3, 0, 1, 7, 9);
		TaskData.checkNpcStatus(n.id);
		assertEquals(0, n.status);
		task(4, 2, 1, 9, 7);
		TaskData.checkNpcStatus(n.id);
		assertEquals(2, n.status);
	}

	@Test
	public void theTaskListShowsAcceptedOrOpenTasksAndATapHitsTheButtonsOfTheRowScrolledThere() {
		XiYouJiActivity.cleanRoleInfo();
		TaskData open = task(1, 0, 1, 0, 0), doing = task(2, 1, 2, 0, 0), done = task(3, 2, 3, 0, 0);
		doing.type = done.type = 1; // side tasks: the finished one first
		KkListTask list = new KkListTask(700, 320);
		LGraphics g = new LGraphics(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
		list.createUI(g, 0, 0, list, null);
		// The default list shows accepted tasks only, the finished one first; the open task is
		// left out.
		assertEquals(Arrays.asList(done, doing), list.showData);
		// Scrolled up one 160 px row, a tap at y 110 lands on the second row. Its buttons give
		// typeClick 0 at x 500 and 1 at x 650.
		list.offsetY = -160; // the second row at the top
		assertSame(doing, list.onTouchTaskScreen(500, 110));
		assertEquals(0, list.getTypeClick());
		assertSame(doing, list.onTouchTaskScreen(650, 110));
		assertEquals(1, list.getTypeClick());
		assertNull(list.onTouchTaskScreen(650, 270)); // no third row
		// Type 0 switches the list to open tasks, whose right button (accept) gives typeClick 2.
		list.type = 0;
		list.offsetY = 0;
		list.createUI(g, 0, 0, list, null);
		assertEquals(Arrays.asList(open), list.showData);
		assertSame(open, list.onTouchTaskScreen(650, 110));
		assertEquals(2, list.getTypeClick());
		// An open row has no left button, so this tap yields -1.
		list.onTouchTaskScreen(500, 110); // the accepted list's left button
		assertEquals(-1, list.getTypeClick());
	}

	@Test
	public void thePartnerCardShowsTheHeroAndATapOutsideClosesIt() throws Exception {
		activity = Play.enter(tmp.newFolder(), "悟空");
		tap(PARTNER);
		assertSame(Database.me, Database.screenXYJ.layerRoleDetail.partner);
		assertEquals(32, Database.me.wuLi); // 拳魔 favours wuLi: 20 + 12 x level 1
		assertEquals("崩山拳", Database.me.getSkill());
		tap(new int[] { 100, 400 });
		assertNull(Database.screenXYJ.layerRoleDetail);
	}

	@Test
	public void aRobberWinsTheFightAndEntersTheRobbedGangsCityWhichThenListsTheRobbery() throws Exception {
		activity = Play.enter(tmp.newFolder(), "唐僧");
		// The victim's account name, used at the end to log back in from the account spinner.
		String victim = Database.username;
		tap(GANG);
		assertEquals("唐僧帮", GangData.getMyGangData().name);
		tap(ENTER);
		assertEquals(GangData.getMyCityId(), Database.cityId);
		tap(GO_CITY);
		assertEquals(1, Database.cityId);
		// A second account, 八戒, is made after a restart that resets the statics.
		activity = Play.start();
		tap(AccountTest.ONE_KEY);
		tap(AccountTest.YES);
		tap(AccountTest.OK);
		tap(AccountTest.ROLE_NAME);
		Play.text("八戒");
		tap(AccountTest.ROLE_3);
		tap(AccountTest.ROLE_OK);
		tap(GANG);
		assertEquals(3, GangRankData.allGangList.size());
		// The robbable rows start at list entry 1, 56 px apart. If entry 1 is 唐僧帮 it sits in row
		// 0, otherwise row 1 at y 144.
		int row = GangRankData.allGangList.get(1).name.equals("唐僧帮") ? 0 : 1;
		int[] rob = { ROB_0[0], ROB_0[1] + 56 * row };
		tap(rob);
		assertNull(Database.screenXYJ.layerGang);
		// The rob starts an arena fight against the victim's hero while the hero is still in city
		// 1.
		assertTrue(ArenaFightLayer.fightAction.playing);
		assertEquals("唐僧", ArenaFightLayer.fightAction.teamRight[0].name);
		assertEquals(1, Database.cityId);
		tap(RESULT);
		Play.run(200);
		assertNull(Database.screenXYJ.layerArenaFight);
		// Once the result has been viewed and the fight layer closes, the hero stands in the
		// robbed gang's city.
		assertEquals(1114, Database.cityId);
		assertTrue(GangData.dataGangRob.getDetailString().startsWith("正在掠夺中"));
		// Runs twice, making three robs in all; the fourth is refused.
		for (int times = 1; times >= 0; times--) { // two more robs, then none left
			tap(GO_CITY);
			tap(GANG);
			tap(rob);
			tap(RESULT);
			Play.run(200);
		}
		tap(GO_CITY);
		tap(GANG);
		tap(rob);
		assertEquals("今日掠夺次数已用完", StatusUtils.tips);
		assertEquals(0, GangData.getMyRobTimesLeft());
		activity = Play.start();
		tap(AccountTest.SPINNER);
		// Spinner rows are 24 px apart, in accountMap's key order.
		tap(new int[] { 400, 328 + 24 * new ArrayList<String>(Database.accountMap.keySet()).indexOf(victim) });
		tap(AccountTest.LOGIN);
		tap(GANG);
		tap(ENTER);
		// Back as the victim, the gang city's robbery list names the robber's gang.
		assertTrue(GangData.getAllRobData().contains("八戒帮"));
	}
}
