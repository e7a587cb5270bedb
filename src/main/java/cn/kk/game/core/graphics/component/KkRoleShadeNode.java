/*
 * Draws a partner's action figure at a stored foot point, with its nickname under it, green when
 * marked as the player. The foot point starts at 0,0 and only resetPosition sets it, so without
 * that call the figure is drawn from the node's top-left corner.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.ActionDrawer;
import cn.kk.xyj.data.Partner;

/** A role's figure standing on the node's bottom, with its name (green for the player). */
public class KkRoleShadeNode extends LComponent {

	private Partner partner;
	private boolean roleme;
	private final KkLabel nameLabel = new KkLabel(140, 24);
	private int footX, footY;

	public KkRoleShadeNode(Partner partner) {
		super(0, 0, 140, 240);
		this.partner = partner;
		nameLabel.drawStroke = true;
	}

	public void setRoleme(boolean roleme) {
		this.roleme = roleme;
	}

	public void setPartner(Partner partner) {
		this.partner = partner;
	}

	/** Puts the figure's feet at the middle of the node's bottom. */
	public void resetPosition() {
		footX = getWidth() / 2;
		// With the default 240-pixel height the feet land at y 210, just above the name row at
		// 214.
		footY = getHeight() - 30;
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (visible && partner != null) {
			ActionDrawer.drawAction(g, partner.ra, x + footX, y + footY, false, false, false);
			nameLabel.setColor(roleme ? LColor.green : LColor.white);
			nameLabel.setLabel(partner.nickname);
			nameLabel.createUI(g, x, y + getHeight() - 26, nameLabel, null);
		}
	}

	@Override
	public String getUIName() {
		return null;
	}
}
