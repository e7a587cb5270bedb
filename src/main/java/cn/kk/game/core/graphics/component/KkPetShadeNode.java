/*
 * Draws a partner's action figure with its feet 30 pixels above the node's bottom, and an optional
 * translucent dark mask over it. Under the figure is a name-and-level caption, grey when masked
 * and yellow otherwise. The index constructor builds a fresh Pet and fills its action file, action
 * and nickname from GetByCondition, using the pet index and phase.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.ActionDrawer;
import cn.kk.xyj.data.Partner;
import cn.kk.xyj.data.Pet;
import cn.kk.xyj.utils.GetByCondition;

/** A pet's figure with its name and level under it; masked (darkened) with isMengban. */
public class KkPetShadeNode extends LComponent {

	public Partner partner;
	public boolean isMengban;
	private final KkLabel nameLabel;

	public KkPetShadeNode(int w, int h, Pet pet) {
		super(0, 0, w, h);
		partner = pet;
		nameLabel = new KkLabel(w, 24);
		nameLabel.drawStroke = true;
	}

	/** The pet of the index at the phase. */
	public KkPetShadeNode(int w, int h, int petIndex, int phase) {
		this(w, h, new Pet());
		setPetInfo(petIndex, phase);
	}

	public void setPetInfo(int petIndex, int phase) {
		partner.ra.actionFileId = GetByCondition.getPetActionId(petIndex);
		// There are two actions per phase, so phase 2 selects action 4.
		partner.ra.actionId = (short) (phase * 2);
		partner.nickname = GetByCondition.getPetName(petIndex, phase);
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (!visible || partner == null) {
			return;
		}
		int w = getWidth(), h = getHeight();
		ActionDrawer.drawAction(g, partner.ra, x + w / 2, y + h - 30, false, false, false);
		// The mask is drawn after the figure but before the caption, so the caption is not
		// darkened.
		if (isMengban) {
			KkBackground.fill(g, 0x99000000, x, y, w, h);
		}
		nameLabel.setColor(isMengban ? LColor.gray : LColor.yellow);
		nameLabel.setLabel(partner.nickname + " " + partner.level + "级");
		nameLabel.createUI(g, x, y + h - 26, nameLabel, null);
	}

	@Override
	public String getUIName() {
		return null;
	}
}
