/*
 * Robolectric tests that enter the game through Play.enter and then drive it by tapping game
 * coordinates on an 800x480 landscape screen. They check pixels of the game view's snapshot,
 * Database statics and whether the custom confirm layer is showing. One test feeds a truncated
 * city record to MapUtils directly; the others cover the skills page, whose upgrades start a
 * cooldown that a confirm lets the hero clear for gold.
 */
package cn.kk.xyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.kk.xyj.data.MapFile;
import cn.kk.xyj.data.SceneData;
import cn.kk.xyj.layer.QiShuLayer;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.MapUtils;
import cn.kk.xyj.utils.OperateRecord;
import cn.kk.xyj.utils.StatusUtils;

/** Jobs 10 and 11: the main screen (the city, the hero, the HUD, the menu) and the skills page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest extends GameTest {

	// the HUD's currencies and the menu's skills icon; on the skills page: skill 0's info and upgrade areas,
	// skill 1's upgrade, the clear-cooldown button, close; the confirm's buttons (alone, or 确定/不再提示)
	static final int[] GOLD = { 190, 14 }, COPPER = { 290, 14 }, QISHU = { 356, 444 };
	static final int[] INFO_0 = { 100, 105 }, UP_0 = { 260, 105 }, UP_1 = { 505, 105 }, CLEAR = { 520, 270 },
			CLOSE = { 780, 20 }, OK_ALONE = { 400, 283 }, OK = { 279, 283 }, NO_TIPS = { 519, 283 };

	/**
	 * Keeps the started game in the inherited activity field, so later snapshots and taps act on
	 * it.
	 */
	private void enter(File resources) throws Exception {
		activity = Play.enter(resources, "悟空");
	}

	/**
	 * The confirm layer is only created when first needed, so a null layer counts as not showing.
	 */
	private boolean confirmShows() {
		return Database.screenXYJ.layerCustomConfirm != null && Database.screenXYJ.layerCustomConfirm.isVisible();
	}

	@Test
	public void theMainScreenShowsTheCityAndTheHeroUnderTheHudWhoseCurrenciesShowTheirAmount() throws Exception {
		enter(new File("stubs/res"));
		// The stub resources give the city four far views, which the next test relies on.
		assertEquals(4, XYJScreen.mapFile.yuanJings.length);
		Bitmap shot = activity.gameView().snapshot();
		assertEquals(0xff8cc8ec, shot.getPixel(600, 150)); // the sky: far view, mapres/3.png
		assertEquals(0xff8b6b3e, shot.getPixel(100, 350)); // the ground: near view, mapres/4.png
		assertEquals(0xffa0522d, shot.getPixel(200, 200)); // a house: middle scene, mapres/5.png
		assertEquals(0xffe08020, shot.getPixel(400, 330)); // the hero of profession 3: actionres/4.png
		// Each currency area opens its own confirm: copper's is closed with its single button
		// before gold's is tried.
		tap(COPPER);
		assertTrue(confirmShows());
		tap(OK_ALONE);
		assertFalse(confirmShows());
		tap(GOLD);
		assertTrue(confirmShows());
	}

	@Test
	public void aMapRecordThatEndsEarlyLeavesTheCitysLayers() throws Exception {
		enter(new File("stubs/res"));
		MapFile city = XYJScreen.mapFile;
		SceneData[] far = city.yuanJings;
		// Builds a city record that announces four far views in its count byte but supplies only
		// one entry before the stream ends.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(Database.cityId);
		out.writeInt(Database.cityId);
		out.writeUTF("主城");
		out.writeShort(0);
		out.writeShort(0);
		out.writeByte(4); // four far views, of which one comes
		out.writeShort(3);
		out.writeBoolean(false);
		// The truncated read yields null instead of a half-filled map.
		assertNull(MapUtils.readAndSaveMapFile(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())),
				Database.cityId));
		// Same array instance: the failed read replaced none of the loaded city's layers.
		assertSame(far, city.yuanJings);
	}

	@Test
	public void skillsUpgradeWhenTheHeroCanAffordItAndNotDuringTheCooldownThatGoldClears() throws Exception {
		// An empty temporary folder replaces the stub resources, so the pixels are not checked
		// here.
		enter(tmp.newFolder());
		tap(QISHU);
		QiShuLayer page = Database.screenXYJ.layerQiShu;
		assertEquals(11, QiShuLayer.allQiShuData.size());
		tap(INFO_0);
		assertTrue(page.layerQiShuDetail.isVisible());
		tap(new int[] { 600, 250 });
		tap(UP_0);
		assertEquals(1, QiShuLayer.allQiShuData.get((byte) 0).level);
		assertEquals(900, Database.me.wuXing);
		// The upgrade starts a cooldown ending at least 590 s from now.
		assertTrue(Database.me.coldQishuTime > System.currentTimeMillis() + 590000);
		// During that cooldown a second skill's upgrade is refused with a tip, and its level stays
		// at 0.
		tap(UP_1);
		assertEquals("奇术冷却中", StatusUtils.tips);
		assertEquals(0, QiShuLayer.allQiShuData.get((byte) 1).level);
		tap(CLEAR);
		assertTrue(confirmShows());
		// Confirming the clear charges gold and zeroes the cooldown stamp; afterwards gold is 40.
		tap(OK);
		assertEquals(40, Database.me.gold);
		assertEquals(0, Database.me.coldQishuTime);
		tap(CLEAR); // the panel is gone
		assertFalse(confirmShows());
		// With no cooldown left, the refusal now comes from the hero's level or wuXing instead.
		tap(UP_0); // level 2 needs the hero at level 2
		assertEquals("主角等级不足或者悟性不足", StatusUtils.tips);
		assertEquals(1, QiShuLayer.allQiShuData.get((byte) 0).level);
		tap(CLOSE);
		// Closing drops the layer reference entirely, not just its visibility.
		assertNull(Database.screenXYJ.layerQiShu);
	}

	@Test
	public void theCooldownPanelShowsOnOpeningAndDontAskAgainClearsAtOnceAfterwards() throws Exception {
		enter(tmp.newFolder());
		// Upgrade, then close and reopen the page, so the page opens while a cooldown is running.
		tap(QISHU);
		tap(UP_0);
		tap(CLOSE);
		tap(QISHU);
		tap(CLEAR);
		assertTrue(confirmShows());
		// 不再提示 clears the cooldown and, as the next assert shows, turns off the clear tip that
		// OperateRecord keeps.
		tap(NO_TIPS);
		assertEquals(40, Database.me.gold);
		assertFalse(OperateRecord.addQiShuTip());
		tap(UP_1);
		tap(CLEAR);
		// With the tip off, the clear is charged at once without a confirm: gold drops from 40 to
		// 30.
		assertFalse(confirmShows());
		assertEquals(30, Database.me.gold);
	}
}
