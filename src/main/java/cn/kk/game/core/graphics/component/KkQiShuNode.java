/*
 * Draws a skill row: a framed panel, the icon, the name and level on two lines, and the upgrade
 * button centred vertically at the right edge. One label draws both lines, with its colour and
 * text changed between the two draws. setNeedDrawSuccess stores an expiry time, and each draw
 * compares the clock against it to choose the second line.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.IconDrawer;
import cn.kk.xyj.data.QiShuData;

/**
 * A skill (奇术): icon, name and level, and an upgrade button on the right. After an upgrade
 * "升级成功" replaces the level for two seconds.
 */
public class KkQiShuNode extends LComponent {

	private QiShuData dataQishu;
	private final KkButton buttonUp = new KkButton(0, "升级", 2, 1, true);
	private final KkLabel nameLabel = new KkLabel(130, 30);
	private long successUntil;

	public KkQiShuNode() {
		super(0, 0, 230, 64);
		buttonUp.setFontColor(LColor.buttonColor);
		buttonUp.setDrawStroke(true);
		nameLabel.isLeft = true;
		nameLabel.setFont(LFont.font18);
	}

	public void setDataQishu(QiShuData dataQishu) {
		this.dataQishu = dataQishu;
	}

	public QiShuData getDataQishu() {
		return dataQishu;
	}

	/** 1 when x,y (in the parent's coordinates) is on the upgrade button, else 0 (the details). */
	public byte getClickType(int x, int y) {
		// Only x is tested, so the upgrade area spans the node's full height. Anything right of
		// width minus button width minus 8 returns 1.
		return (byte) (x - getX() >= getWidth() - buttonUp.getWidth() - 8 ? 1 : 0);
	}

	public void setNeedDrawSuccess(boolean need) {
		// Zero switches the message off, because the current time is always past it.
		successUntil = need ? System.currentTimeMillis() + 2000 : 0;
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (!visible || dataQishu == null) {
			return;
		}
		int w = getWidth(), h = getHeight();
		KkBackground.panel(g, 0xc0403020, 0xa08050, x, y, w, h);
		IconDrawer.drawIcon(g, dataQishu.iconId, x + 4, y + 4);
		// Reset on every draw, because the second line leaves the shared label yellow or green.
		nameLabel.setColor(LColor.white);
		nameLabel.setLabel(dataQishu.name);
		nameLabel.createUI(g, x + 66, y + 2, nameLabel, null);
		boolean success = System.currentTimeMillis() < successUntil;
		nameLabel.setColor(success ? LColor.yellow : LColor.green);
		nameLabel.setLabel(success ? "升级成功" : dataQishu.level + "级");
		nameLabel.createUI(g, x + 66, y + 32, nameLabel, null);
		buttonUp.createUI(g, x + w - buttonUp.getWidth() - 4, y + (h - buttonUp.getHeight()) / 2, buttonUp, null);
	}

	@Override
	public String getUIName() {
		return null;
	}
}
