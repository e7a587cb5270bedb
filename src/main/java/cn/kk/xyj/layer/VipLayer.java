/*
 * Shows one VIP level in a 560x340 panel at (120,70): its cumulative gold and two columns of
 * privileges, taken from VipData.vipDatas, which the reply to command 135 fills. Arrow buttons
 * step the shown level within 0..VipData.maxVip, and the charge button opens the channel's charge
 * page. The panel starts at the hero's own VIP level. Closing removes it and clears
 * xyjScreen.layerVip.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.KkLayer;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.ChargeData;
import cn.kk.xyj.data.VipData;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.PlatformUtils;

/**
 * VIP界面：一个VIP等级的累计充值元宝和特权（两栏），箭头查看0到VipData.maxVip级，充值打开充值。
 */
public class VipLayer extends KkLayer {
	private XYJScreen xyjScreen;
	/** 显示的VIP等级 */
	public int vip;
	private KkButton buttonClose;
	private KkButton buttonPrev;
	private KkButton buttonNext;
	private KkButton buttonCharge;
	private KkLabel labelVip;
	private KkLabel labelGold;
	private KkLabel labelDetails1;
	private KkLabel labelDetails2;

	public VipLayer(XYJScreen xyjScreen) {
		super(560, 340);
		this.xyjScreen = xyjScreen;
		setLocation(120, 70);
		if (VipData.vipDatas.isEmpty()) {
			ChargeData.getDefaultData();
		}
		add(new KkBackground(getWidth(), getHeight(), 2));
		buttonClose = new KkButton(6, "", 2, 1, 0, 0, true);
		add(buttonClose);
		// The close button is placed after it is created, since its width is known only then, so
		// that it sits flush with the top-right corner.
		buttonClose.setLocation(getWidth() - buttonClose.getWidth(), 0);
		labelVip = new KkLabel(LFont.getFont(24), "", 20, 12, 80, 36);
		labelVip.setColor(LColor.yellow);
		add(labelVip);
		labelGold = new KkLabel(LFont.getFont(18), "", 110, 12, 300, 36);
		labelGold.setLeft(true);
		add(labelGold);
		labelDetails1 = new KkLabel(LFont.getFont(16), "", 20, 60, 250, 200);
		labelDetails2 = new KkLabel(LFont.getFont(16), "", 290, 60, 250, 200);
		for (KkLabel l : new KkLabel[] { labelDetails1, labelDetails2 }) {
			l.autoCenter = true;
			l.isLeft = true;
			add(l);
		}
		buttonPrev = new KkButton(null, null, "<", 1, 1, 20, 284, true);
		add(buttonPrev);
		buttonCharge = new KkButton(null, null, PlatformUtils.Plat_ChargeName[PlatformUtils.getShowType()], 1, 1, 0,
				284, true);
		add(buttonCharge);
		// Centred horizontally; its label is picked from Plat_ChargeName by the channel's show
		// type.
		buttonCharge.setLocation((getWidth() - buttonCharge.getWidth()) / 2, 284);
		buttonNext = new KkButton(null, null, ">", 1, 1, 476, 284, true);
		add(buttonNext);
		showVip(Database.me.vipLevel);
	}

	/** Shows the level (0..VipData.maxVip). */
	private void showVip(int level) {
		// Clamps the level, so 9 with maxVip 6 shows 6. A level missing from the map leaves the
		// gold and privilege labels empty.
		vip = Math.max(0, Math.min(level, VipData.maxVip));
		VipData data = VipData.vipDatas.get((byte) vip);
		labelVip.setLabel("V" + vip);
		labelGold.setLabel(data == null ? "" : "累计充值" + data.maxGold + "元宝");
		labelDetails1.setLabel(data == null ? "" : data.details1);
		labelDetails2.setLabel(data == null ? "" : data.details2);
		// The arrows hide at either end, so a shown arrow never steps the level below 0 or above
		// maxVip.
		buttonPrev.setVisible(vip > 0);
		buttonNext.setVisible(vip < VipData.maxVip);
	}

	public void onClick(int mouseX, int mouseY) {
		if (xyjScreen.onClick(buttonClose)) {
			xyjScreen.removeComponent(this);
			xyjScreen.layerVip = null;
		} else if (xyjScreen.onClick(buttonPrev)) {
			showVip(vip - 1);
		} else if (xyjScreen.onClick(buttonNext)) {
			showVip(vip + 1);
		} else if (xyjScreen.onClick(buttonCharge)) {
			PlatformUtils.openPlatformCharge();
		}
	}
}
