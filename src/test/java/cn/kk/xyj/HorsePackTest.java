/*
 * Tests the horse bag on a new game in a fresh folder as 悟空; the class repeats GameTest's folder
 * rule and teardown instead of extending it. open() enters the game, taps the menu's bag and keeps
 * the HorsePackLayer, and each drag runs Play.drag and then waits for the page's ease. slots()
 * renders the first n entries of the static HorsePackNode.horseDetails as horse name plus icon id,
 * starring the slot whose index equals currentRideId. One string therefore checks order, icons and
 * the ridden mark together.
 */
package cn.kk.xyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.kk.game.core.graphics.component.HorsePackNode;
import cn.kk.game.core.graphics.component.KkGoodsHorseNode;
import cn.kk.xyj.layer.HorsePackLayer;
import cn.kk.xyj.utils.Database;
import standin.StandIns;

/** Job 17: the horse bag: the horses, the ridden mark, a tap's info, drag and swap, the pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HorsePackTest {

	// the menu's 背包; the centres of slots 0, 1 and 5; a swipe's row (on empty slots)
	static final int[] BAG = { 288, 444 }, SLOT_0 = { 85, 128 }, SLOT_1 = { 170, 128 }, SLOT_5 = { 85, 208 };
	/**
	 * The swipe row lies on empty slots, so a swipe along it pages the bag instead of picking a
	 * horse.
	 */
	static final int ROW = 288;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private XiYouJiActivity activity;
	private HorsePackLayer bag;

	@After
	public void stopServers() {
		Game.closeCurrentClient();
		StandIns.stop();
	}

	private void open() throws Exception {
		activity = Play.enter(tmp.newFolder(), "悟空");
		Play.tap(activity, BAG[0], BAG[1]);
		bag = Database.screenXYJ.layerHorsePack;
	}

	private void drag(int[] from, int[] to) throws InterruptedException {
		Play.drag(activity, from[0], from[1], to[0], to[1]);
		// 500 ms lets the ease finish before any offset is read.
		Play.run(500); // the page's ease
	}

	/** The horses' names by slot, "-" for an empty slot, with the ridden one starred. */
	private String slots(int n) {
		String s = "";
		for (int i = 0; i < n; i++) {
			KkGoodsHorseNode slot = HorsePackNode.horseDetails[i];
			s += (slot.dataHorse == null ? "-" : slot.dataHorse.horseName + slot.iconId)
					+ (bag.nodeHorse.currentRideId == i ? "*" : "") + " ";
		}
		return s;
	}

	@Test
	public void theBagShowsTheHorsesWithTheRiddenOneAndSwapsThemAndTurnsPages() throws Exception {
		open();
		assertEquals("白龙马31* 赤兔马32 乌骓马33 - ", slots(4));
		Play.tap(activity, SLOT_1[0], SLOT_1[1]);
		assertEquals(1, bag.nodeHorse.selectGoods);
		assertEquals("赤兔马\n全部防御提高8%", EscortTest.text(bag.labelInfo));
		// Dragging slot 0 onto slot 1 swaps the two horses; the ridden mark follows 白龙马 to slot 1,
		// and the selection stays on slot 1.
		drag(SLOT_0, SLOT_1);
		assertEquals("赤兔马32 白龙马31* 乌骓马33 - ", slots(4));
		assertEquals(1, bag.nodeHorse.selectGoods);
		// A 250-pixel right-to-left swipe turns one page, moving rightOffsetX by one perGap, and
		// slot 1's point on that page holds no horse.
		drag(new int[] { 420, ROW }, new int[] { 170, ROW });
		assertEquals(-HorsePackNode.perGap, bag.nodeHorse.rightOffsetX);
		assertNull(bag.nodeHorse.getTouchGoodsInfo(SLOT_1[0], SLOT_1[1], 0));
		// The opposite swipe turns back, where slot 1 holds 白龙马 again.
		drag(new int[] { 170, ROW }, new int[] { 420, ROW });
		assertEquals("白龙马", bag.nodeHorse.getTouchGoodsInfo(SLOT_1[0], SLOT_1[1], 0).horseName);
	}

	@Test
	public void theRiddenHorseDraggedOntoAnEmptySlotKeepsItsMarkAndAShortSwipeSpringsBack() throws Exception {
		open();
		// Dropping the ridden horse on empty slot 5 moves it there, leaves slot 0 empty and sets
		// rideSlot to 5.
		drag(SLOT_0, SLOT_5);
		assertEquals("- 赤兔马32 乌骓马33 - - 白龙马31* ", slots(6));
		assertEquals(5, HorsePackLayer.rideSlot);
		// An 80-pixel swipe is too short to turn the page, so the bag springs back and slot 5
		// still holds the horse.
		drag(new int[] { 420, ROW }, new int[] { 340, ROW });
		assertEquals("白龙马", bag.nodeHorse.getTouchGoodsInfo(SLOT_5[0], SLOT_5[1], 0).horseName);
	}
}
