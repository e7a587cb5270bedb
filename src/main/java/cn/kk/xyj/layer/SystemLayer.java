/*
 * Shows a system panel with the channel's QQ group and service number as two white labels, and a
 * bottom row of switch-account, forum and close buttons. onClick asks the screen which of the
 * buttons was hit. Closing removes the layer from the screen and clears xyjScreen.layerSystem.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.utils.PlatformUtils;

/**
 * 系统：渠道的QQ群和客服电话，切换账号，论坛（渠道显示时）
 */
public class SystemLayer extends LLayer {
	private XYJScreen xyjScreen;
	private KkButton buttonChangeAccount;
	private KkButton buttonBbs;
	private KkButton buttonClose;

	public SystemLayer(int w, int h, XYJScreen screen) {
		super(w, h);
		this.xyjScreen = screen;
		KkBackground bg = new KkBackground(w, h, 1);
		add(bg);
		String[] lines = { PlatformUtils.getQQGroup(), PlatformUtils.getServicesNo() };
		for (int i = 0; i < lines.length; i++) {
			// Labels sit 34 px apart starting at y=30, so the group is at 30 and the service
			// number at 64. Each label spans the width less a 20 px margin on both sides.
			KkLabel lbl = new KkLabel(LFont.getFont(18), lines[i], 20, 30 + 34 * i, w - 40, 30);
			lbl.setColor(LColor.white);
			add(lbl);
		}
		buttonChangeAccount = new KkButton(1, "切换账号", 2, 1, true);
		buttonChangeAccount.setLocation(30, h - 70);
		add(buttonChangeAccount);
		buttonBbs = new KkButton(1, "论坛", 2, 1, true);
		// The forum button is always built and centred at the bottom row, but it is only added to
		// the layer when PlatformUtils.showBbsButton() allows it.
		buttonBbs.setLocation((w - buttonBbs.getWidth()) / 2, h - 70);
		if (PlatformUtils.showBbsButton()) {
			add(buttonBbs);
		}
		buttonClose = new KkButton(1, "关闭", 2, 1, true);
		buttonClose.setLocation(w - 30 - buttonClose.getWidth(), h - 70);
		add(buttonClose);
	}

	public void onClick(int x, int y) {
		if (xyjScreen.onClick(buttonChangeAccount)) {
			close();
			PlatformUtils.changeAccount();
		} else if (xyjScreen.onClick(buttonBbs)) {
			PlatformUtils.openPlatformOpenBBS();
		} else if (xyjScreen.onClick(buttonClose)) {
			close();
		}
	}

	private void close() {
		xyjScreen.removeComponent(this);
		xyjScreen.layerSystem = null;
	}
}
