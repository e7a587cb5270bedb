package cn.kk.xyj;

import cn.kk.game.core.graphics.LImage;

/**
 * The animation state of a figure: which action file, which action in it, and the frame shown.
 */
public class RoleAction {

	public short actionFileId;
	public short actionId;
	public short weapon;
	public byte suit;
	public int frameId;
	/** How many times the action has played through. */
	public int playNumCnt;

	public RoleAction(short actionFileId, short actionId, short weapon, byte suit) {
		this.actionFileId = actionFileId;
		this.actionId = actionId;
		this.weapon = weapon;
		this.suit = suit;
	}

	/** Top of the current frame relative to the feet (negative): ActionDrawer draws the whole image above the feet. */
	public int getMinY() {
		LImage frame = ActionDrawer.getFrame(this);
		return frame == null ? 0 : -frame.getHeight();
	}
}
