/*
 * Charge screen. init builds a fixed set of row buttons, labels and amount buttons once, and
 * refresh rewrites them from the static ChargeData pages, hiding rows past the end of the list.
 * The page number, default item and chosen amount all live in ChargeData statics, so they outlast
 * this layer. onClick handles close, paging, amount and item clicks; in common mode, picking an
 * amount also passes it to the channel through charge.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.KkLayer;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.ChargeData;
import cn.kk.xyj.utils.LayerData;
import cn.kk.xyj.utils.PlatformUtils;

/**
 * 充值界面：每页ChargeData.onPageNum个充值项（名称、说明、金额），点击充值项设为默认，点击金额选定充值金额。
 */
public class ChargeLayer extends KkLayer {
	/** 每个充值项最多显示的金额数 */
	private static final int MONEY_NUM = 4;

	/** 通用充值（openLayerCommonCharge）：选定的金额交给渠道 */
	public boolean common;
	private XYJScreen xyjScreen;
	private KkButton buttonClose;
	private KkButton buttonPrev;
	private KkButton buttonNext;
	private KkLabel labelPage;
	/**
	 * These arrays are sized from ChargeData.onPageNum when the instance is created, so that value
	 * must be set before the layer is built.
	 */
	private KkButton[] items = new KkButton[ChargeData.onPageNum];
	private KkLabel[] labelTitle = new KkLabel[ChargeData.onPageNum];
	private KkLabel[] labelMemo = new KkLabel[ChargeData.onPageNum];
	/**
	 * At most MONEY_NUM amount buttons per row; an item's amounts beyond the fourth are not shown.
	 */
	private KkButton[][] buttonMoney = new KkButton[ChargeData.onPageNum][MONEY_NUM];

	public ChargeLayer(int width, int height, XYJScreen xyjScreen) {
		super(width, height);
		this.xyjScreen = xyjScreen;
		init();
	}

	private void init() {
		buttonClose = LayerData.addFullBgAndClose(this);
		KkLabel labelTitle0 = new KkLabel(LFont.getFont(24),
				PlatformUtils.Plat_ChargeName[PlatformUtils.getShowType()], 300, 8, 200, 40);
		labelTitle0.setColor(LColor.yellow);
		add(labelTitle0);

		for (int i = 0; i < items.length; i++) {
			// Rows are 74 pixels apart starting at y=56: row 0 at 56, row 1 at 130, row 2 at 204.
			int y = 56 + i * 74;
			items[i] = new KkButton(null, null, "", 1, 1, 30, y, true);
			items[i].setWidth(740);
			items[i].setHeight(68);
			add(items[i]);
			labelTitle[i] = new KkLabel(LFont.getFont(20), "", 44, y + 4, 300, 30);
			labelTitle[i].setLeft(true);
			labelTitle[i].setColor(LColor.yellow);
			add(labelTitle[i]);
			labelMemo[i] = new KkLabel(LFont.getFont(16), "", 44, y + 36, 300, 26);
			labelMemo[i].setLeft(true);
			add(labelMemo[i]);
			for (int k = 0; k < MONEY_NUM; k++) {
				// Amount buttons start at x=356 and are 102 apart (356, 458, 560, 662), each 94
				// wide, so all of them lie inside the row button.
				buttonMoney[i][k] = new KkButton(null, null, "", 1, 1, 356 + k * 102, y + 14, true);
				buttonMoney[i][k].setWidth(94);
				add(buttonMoney[i][k]);
			}
		}
		buttonPrev = new KkButton(null, null, "<", 1, 1, 300, 432, true);
		add(buttonPrev);
		labelPage = new KkLabel(LFont.getFont(20), "", 364, 432, 72, 40);
		add(labelPage);
		buttonNext = new KkButton(null, null, ">", 1, 1, 436, 432, true);
		add(buttonNext);

		ChargeData.getDefaultData();
		refresh();
	}

	/** Shows page ChargeData.currPage: the default item and the chosen amount are marked. */
	private void refresh() {
		ChargeData defaultData = ChargeData.getDefaultData();
		String unit = PlatformUtils.Plat_Unit[PlatformUtils.getShowType()];
		for (int i = 0; i < items.length; i++) {
			ChargeData data = getData(i);
			items[i].setVisible(data != null);
			labelTitle[i].setLabel(data == null ? "" : data.title);
			labelMemo[i].setLabel(data == null ? "" : data.memo);
			// This is an identity comparison: a row is marked only when it holds the very object
			// returned by getDefaultData.
			items[i].isSelect = data != null && data == defaultData;
			for (int k = 0; k < MONEY_NUM; k++) {
				KkButton b = buttonMoney[i][k];
				// A button shows only if the item has an amount at that index; an item with two
				// amounts shows k=0 and k=1.
				b.setVisible(data != null && k < data.chargeNum.size());
				if (b.isVisible()) {
					b.setText(data.getMoneyByIndex(k) + unit);
					// An amount is marked only on the default row, so equal amounts in other rows
					// stay white.
					b.isSelect = items[i].isSelect && data.getMoneyByIndex(k) == ChargeData.selectMoney;
					b.setFontColor(b.isSelect ? LColor.yellow : LColor.white);
				}
			}
		}
		labelPage.setLabel(ChargeData.currPage + "/" + ChargeData.maxPage);
	}

	/** The item in row i of the page shown, or null. */
	private ChargeData getData(int i) {
		// Pages count from 1. With onPageNum 5, page 2 row 3 reads index 8; an index past the end
		// of the list gives null, and refresh hides that row.
		int index = (ChargeData.currPage - 1) * ChargeData.onPageNum + i;
		return index < ChargeData.allChargeDatas.size() ? ChargeData.allChargeDatas.get(index) : null;
	}

	/** The player chose amount k of the item: it is the amount to charge (ChargeData.selectMoney), handed to the channel in the common charge. */
	private void chooseMoney(ChargeData data, int k) {
		// Picking an amount also makes its item the default, so refresh marks both the row and the
		// amount.
		ChargeData.setDefaultData(data);
		ChargeData.selectMoney = data.getMoneyByIndex(k);
		refresh();
		// Outside common mode nothing is sent here; only the selection is stored.
		if (common) {
			charge(ChargeData.selectMoney);
		}
	}

	/** 通用充值：把金额交给渠道SDK */
	private static void charge(int money) {
		// The first match wins: a non-null sdkBase takes priority over the platform checks, and if
		// nothing matches the amount is not sent.
		if (PlatformUtils.sdkBase != null) {
			PlatformUtils.sdkBase.recharge(money);
		} else if (PlatformUtils.isFreeSkyPlatform()) {
			PlatformUtils.chargeFreeSky(money);
		} else if (PlatformUtils.isAnzhiPlatform()) {
			PlatformUtils.chargeAnzhi(money);
		} else if (PlatformUtils.isPpsPlatform()) {
			PlatformUtils.chargePps(money);
		}
	}

	public void onClick(int mouseX, int mouseY) {
		// Closing clears xyjScreen.layerCharge and the full-screen component, so the screen no
		// longer refers to this layer.
		if (xyjScreen.onClick(buttonClose)) {
			xyjScreen.removeComponent(this);
			xyjScreen.layerCharge = null;
			xyjScreen.setFullComponent(null, false);
		} else if (xyjScreen.onClick(buttonPrev) && ChargeData.currPage > 1) {
			ChargeData.currPage--;
			refresh();
		} else if (xyjScreen.onClick(buttonNext) && ChargeData.currPage < ChargeData.maxPage) {
			ChargeData.currPage++;
			refresh();
		} else {
			for (int i = 0; i < items.length; i++) {
				for (int k = 0; k < MONEY_NUM; k++) {
					// Amount buttons are tested before their row button because they lie inside
					// the row's area.
					if (xyjScreen.onClick(buttonMoney[i][k])) {
						chooseMoney(getData(i), k);
						return;
					}
				}
				if (xyjScreen.onClick(items[i])) {
					ChargeData.setDefaultData(getData(i));
					refresh();
					return;
				}
			}
		}
	}
}
