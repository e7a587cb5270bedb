/*
 * Draws a square box two thirds of the node's height, centred vertically at the left, and fills it
 * green, inset four pixels, when selected. The left-aligned description starts h + 6 pixels in.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;

/** A check box with its description; a grey description marks an option that cannot be chosen. */
public class KkRadioSelectNode extends LComponent {

	public KkLabel describeLabel;
	private boolean select;

	public KkRadioSelectNode(int w, int h) {
		super(0, 0, w, h);
		describeLabel = new KkLabel(w - h - 6, h);
		describeLabel.isLeft = true;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public boolean isSelect() {
		return select;
	}

	/** Same as setSelect. */
	public void setSelectId(boolean select) {
		setSelect(select);
	}

	public void setGrayColor(boolean gray) {
		describeLabel.setColor(gray ? LColor.gray : LColor.white);
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (visible) {
			// With h 30, b is 20 and the box starts 5 pixels down. The label width, w - h - 6,
			// matches where the label starts.
			int h = getHeight(), b = h * 2 / 3;
			KkBackground.panel(g, 0xc0000000, 0xc8a060, x, y + (h - b) / 2, b, b);
			if (select) {
				KkBackground.fill(g, 0xff3cdc3c, x + 4, y + (h - b) / 2 + 4, b - 8, b - 8);
			}
			describeLabel.createUI(g, x + h + 6, y, describeLabel, null);
		}
	}

	@Override
	public String getUIName() {
		return null;
	}
}
