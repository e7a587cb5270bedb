package cn.kk.xyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.kk.xyj.data.Partner;
import cn.kk.xyj.layer.PetFosterLayer;
import cn.kk.xyj.layer.PetLayer;
import cn.kk.xyj.layer.PetVisitLayer;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.StatusUtils;

/** Job 12: the pet page with its detail, training, evolution and visit tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PetTest extends GameTest {

	// the menu's pet icon, the tabs, close; detail: 选择形象, 幻化, their slots 0..3 and close; the figure's
	// middle on the detail and in the vary slot 1; the confirm's OK (with 取消, alone)
	static final int[] PET = { 492, 444 }, DETAIL = { 140, 25 }, FOSTER = { 250, 25 }, EVOLVE = { 360, 25 },
			VISIT = { 470, 25 }, CLOSE = { 780, 15 };
	static final int[] FIGURE = { 190, 345 }, VARY = { 290, 345 }, SUB_CLOSE = { 665, 95 }, PET_MIDDLE = { 248, 262 },
			VARY_1_MIDDLE = { 333, 256 }, OK = { 279, 283 }, OK_ALONE = { 400, 283 };
	static final int[][] FIGURE_SLOT = { { 203, 368 }, { 333, 368 }, { 463, 368 } }, VARY_SLOT = { { 203, 348 },
			{ 333, 348 } };
	static final int[] FEED_CLOSE = { 585, 137 };
	// training: 喂养, 突飞, 培养; the popups' options (boost 突飞猛进, fruit 1 and 3), 确定; evolve
	static final int[] FEED = { 182, 345 }, BOOST = { 368, 365 }, TRAIN = { 548, 365 }, BOOST_2 = { 300, 250 },
			FRUIT_3 = { 300, 254 }, POPUP_OK = { 410, 350 }, EVOLVE_OK = { 565, 380 };

	private int pixel(int[] xy) {
		return activity.gameView().snapshot().getPixel(xy[0], xy[1]);
	}

	private boolean confirmShows() {
		return Database.screenXYJ.layerCustomConfirm != null && Database.screenXYJ.layerCustomConfirm.isVisible();
	}

	@Test
	public void thePetPageShowsThePetBuysOnlyAffordableFiguresUsesThemAndClosesToTheCity() throws Exception {
		activity = Play.enter(new File("stubs/res"), "悟空");
		tap(PET);
		assertEquals(0xffd2691e, pixel(PET_MIDDLE)); // kind 1's figure: actionres/21.png
		assertEquals(40, PetLayer.pet.currAttackAffix);
		assertEquals(1000, PetLayer.pet.maxExp);
		tap(FIGURE);
		tap(FIGURE_SLOT[1]); // 购买: asks its price
		assertTrue(confirmShows());
		tap(OK);
		assertEquals(20, Database.me.gold);
		assertTrue(PetLayer.petMap.containsKey((byte) 2));
		tap(FIGURE_SLOT[2]);
		tap(OK);
		assertEquals("元宝不足", StatusUtils.tips);
		assertFalse(PetLayer.petMap.containsKey((byte) 3));
		tap(FIGURE_SLOT[1]); // 使用
		assertEquals(2, Database.me.petIndexId);
		tap(SUB_CLOSE);
		assertEquals(0xfff5f5dc, pixel(PET_MIDDLE)); // kind 2's figure
		tap(CLOSE);
		assertNull(Database.screenXYJ.layerPet);
	}

	@Test
	public void evolvingOnceUnlocksTheNextPhaseToVaryToAndTheSecondEvolutionIsRefused() throws Exception {
		activity = Play.enter(new File("stubs/res"), "悟空");
		tap(PET);
		tap(VARY);
		assertNotEquals(0xffd2691e, pixel(VARY_1_MIDDLE)); // phase 1 is masked
		tap(VARY_SLOT[1]); // locked
		assertTrue(confirmShows());
		tap(OK_ALONE);
		tap(SUB_CLOSE);
		tap(EVOLVE);
		tap(EVOLVE_OK);
		assertEquals(1, Database.me.petPhaseLvl);
		assertEquals(500, Database.me.wuXing);
		tap(DETAIL);
		tap(VARY);
		assertEquals(0xffd2691e, pixel(VARY_1_MIDDLE)); // and no longer
		tap(VARY_SLOT[1]);
		assertEquals(1, Database.me.petPhase);
		assertFalse(confirmShows());
		tap(SUB_CLOSE);
		tap(EVOLVE);
		tap(EVOLVE_OK); // the next phase needs the pet at level 10
		assertEquals("不满足进化条件", StatusUtils.tips);
		assertEquals(1, Database.me.petPhaseLvl);
		assertEquals(500, Database.me.wuXing);
	}

	@Test
	public void trainingCostsCopperAndCountsWithCritsAndBoostsAndFruitsFeedUntilNoneIsLeft() throws Exception {
		activity = Play.enter(tmp.newFolder(), "悟空");
		tap(PET);
		tap(FOSTER);
		tap(TRAIN); // the role's first training is a crit: 2 x 100
		assertEquals(200, PetLayer.pet.currExp);
		assertEquals(9, PetLayer.pet.trainLeft);
		assertEquals(900, Database.me.money);
		tap(TRAIN);
		assertEquals(300, PetLayer.pet.currExp);
		tap(BOOST);
		tap(BOOST_2);
		tap(POPUP_OK);
		assertEquals(2, PetFosterLayer.tfmjType);
		assertEquals(30, Database.me.gold);
		tap(TRAIN); // x2
		assertEquals(500, PetLayer.pet.currExp);
		tap(FEED);
		assertEquals(3, PetFosterLayer.petfood1);
		tap(POPUP_OK); // a green fruit: 200
		assertEquals(700, PetLayer.pet.currExp);
		assertEquals(2, PetFosterLayer.petfood1);
		tap(FEED);
		tap(FRUIT_3);
		tap(POPUP_OK);
		assertEquals("仙果不足", StatusUtils.tips);
		assertEquals(700, PetLayer.pet.currExp);
		tap(FEED_CLOSE);
		while (PetLayer.pet.trainLeft > 0) {
			tap(TRAIN);
		}
		assertEquals(0, Database.me.money);
		tap(TRAIN);
		assertTrue(confirmShows()); // 今日培养次数已用完
	}

	@Test
	public void anotherRoleOfANewServerIsVisitedOnceADay() throws Exception {
		activity = Play.enter(tmp.newFolder(), "沙僧");
		tap(PET);
		tap(VISIT);
		assertEquals(12, PetVisitLayer.friendPartners.size()); // the server's other roles
		Partner friend = PetVisitLayer.friendPartners.get(0);
		assertEquals(0, friend.visitTimes);
		Bitmap shot = activity.gameView().snapshot();
		boolean white = false; // the first row's name, in white at the top of its own row
		for (int x = 361; x < 410; x++) {
			for (int y = 76; y < 100; y++) {
				white |= Color.red(shot.getPixel(x, y)) > 200 && Color.blue(shot.getPixel(x, y)) > 200;
			}
		}
		assertTrue(white);
		tap(new int[] { 480, 128 }); // its 拜访
		friend = PetVisitLayer.friendPartners.get(0);
		assertEquals(1, friend.visitTimes);
		assertFalse(friend.isCanVisit);
	}
}
