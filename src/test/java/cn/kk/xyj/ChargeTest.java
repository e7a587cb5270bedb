/*
 * Tests the charge layer and the VIP layer by tapping screen points, and tests ChargeData's and
 * VipData's parsing and default rules directly. Unlike the other classes, it does not extend
 * GameTest and brings its own temp folder and teardown. ChargeData and VipData keep their items in
 * static fields, so every test starts from empty lists, no default item and selectMoney 10. The
 * last three tests never start the game.
 */
package cn.kk.xyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.kk.xyj.data.ChargeData;
import cn.kk.xyj.data.VipData;
import cn.kk.xyj.utils.Database;
import standin.StandIns;

/** Job 24: the charge layer and the VIP layer with command 135's items and VIP table; ChargeData's and VipData's rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargeTest {

	// the HUD's "+" and 充值; the charge layer's close and next page; the VIP layer's arrows and 充值
	static final int[] PLUS = { 200, 60 }, RECHARGE = { 36, 91 }, CLOSE = { 780, 20 }, NEXT = { 468, 452 };
	/**
	 * The VIP arrows sit either side of the VIP layer's 充值.
	 */
	static final int[] VIP_PREV = { 172, 374 }, VIP_NEXT = { 628, 374 }, VIP_CHARGE = { 400, 374 };

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private XiYouJiActivity activity;

	@Before
	public void noChargeInfo() {
		ChargeData.allChargeDatas.clear();
		ChargeData.setDefaultData(null);
		ChargeData.selectMoney = 10;
		VipData.vipDatas.clear();
	}

	@After
	public void stopServers() {
		// Only a test that started the game has a client and StandIns to stop.
		if (activity != null) {
			Game.closeCurrentClient();
			StandIns.stop();
		}
	}

	private void tap(int... xy) throws InterruptedException {
		Play.tap(activity, xy[0], xy[1]);
	}

	/** Taps amount k of row i of the charge layer's page, or the row itself (k -1). */
	private void tapItem(int i, int k) throws InterruptedException {
		// Rows are 74 apart from y 90, and amounts are 102 apart from x 403. Row 0, amount 2 gives
		// (607, 90); k -1 taps the row's title at x 200, so row 2 is (200, 238).
		tap(k < 0 ? 200 : 403 + k * 102, 90 + i * 74);
	}

	@Test
	public void plusOpensTheChargeItemsFiveAPageAndATapMarksTheItemAndTheAmount() throws Exception {
		activity = Play.enter(tmp.newFolder(), "悟空");
		tap(PLUS);
		assertNotNull(Database.screenXYJ.layerCharge);
		assertEquals(7, ChargeData.allChargeDatas.size());
		assertEquals(Arrays.asList(10, 50, 100, 500), ChargeData.allChargeDatas.get(0).chargeNum);
		// Amount 2 of item 0's [10, 50, 100, 500] is 100.
		tapItem(0, 2);
		assertSame(ChargeData.allChargeDatas.get(0), ChargeData.getDefaultData());
		assertEquals(100, ChargeData.selectMoney);
		tapItem(2, -1);
		assertSame(ChargeData.allChargeDatas.get(2), ChargeData.getDefaultData());
		tap(NEXT);
		// With seven items at five a page, the test expects the second NEXT to stay on page 2,
		// whose row 1 is item 6 (5 + 1).
		tap(NEXT);
		assertEquals(2, ChargeData.currPage);
		tapItem(1, 0);
		assertSame(ChargeData.allChargeDatas.get(6), ChargeData.getDefaultData());
		assertEquals(648, ChargeData.selectMoney);
		tap(CLOSE);
		assertNull(Database.screenXYJ.layerCharge);
	}

	@Test
	public void rechargeOpensTheVipLevelsFromTheRolesAndTheirChargeOpensTheChargeLayer() throws Exception {
		activity = Play.enter(tmp.newFolder(), "悟空");
		// 充值 on the role opens the VIP layer, not the charge layer.
		tap(RECHARGE);
		assertNull(Database.screenXYJ.layerCharge);
		assertEquals(0, Database.screenXYJ.layerVip.vip);
		assertEquals("1.每日免费挑战竞技场5次\n", VipData.vipDatas.get((byte) 0).details1);
		tap(VIP_PREV); // hidden at V0
		assertEquals(0, Database.screenXYJ.layerVip.vip);
		for (int i = 0; i < 4; i++) {
			tap(VIP_NEXT);
		}
		// Four NEXT taps from V0 end on V3.
		assertEquals(3, Database.screenXYJ.layerVip.vip);
		assertEquals("6.副本扫荡免费\n7.领地收获增加20%\n", VipData.vipDatas.get((byte) 3).details2);
		tap(VIP_CHARGE);
		assertNotNull(Database.screenXYJ.layerCharge);
	}

	@Test
	public void amountsParseDroppingWhatIsNoNumberAndFallBackTo50OrTheFirst() {
		ChargeData c = new ChargeData();
		assertEquals(50, c.getMoneyByIndex(0));
		c.money = "10|?x|5?0|100";
		c.setMoney();
		assertEquals(Arrays.asList(10, 50, 100), c.chargeNum);
		assertEquals(50, c.getMoneyByIndex(-1));
		assertEquals(10, c.getMoneyByIndex(3));
		c.money = "";
		c.setMoney();
		assertEquals(3, c.chargeNum.size());
	}

	@Test
	public void theDefaultItemIsAskedForWhenNothingIsCachedAndOtherwiseTheFirstStaysCached() {
		// no game server: the empty item stands in and is not kept
		assertNotSame(ChargeData.getDefaultData(), ChargeData.getDefaultData());
		ChargeData first = new ChargeData();
		ChargeData.allChargeDatas.add(first);
		ChargeData.allChargeDatas.add(new ChargeData());
		assertSame(first, ChargeData.getDefaultData());
		ChargeData.allChargeDatas.clear();
		assertSame(first, ChargeData.getDefaultData());
	}

	@Test
	public void vipPowersSplitAfterTheFifth() {
		VipData v = new VipData();
		v.setDetails();
		assertEquals("", v.details1 + v.details2);
		v.powers.addAll(Arrays.asList("a", "b", "c", "d", "e"));
		v.setDetails();
		assertEquals("1.a\n2.b\n3.c\n4.d\n5.e\n", v.details1);
		assertEquals("", v.details2);
		v.powers.add("f");
		v.setDetails();
		assertEquals("6.f\n", v.details2);
	}
}
