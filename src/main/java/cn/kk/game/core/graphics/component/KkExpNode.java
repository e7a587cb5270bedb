/*
 * Draws a horizontal progress bar: a dark framed panel, an inner fill sized by percent, and, if
 * enabled, the current and maximum values outlined and centred over it. percent is set on its own
 * and is not worked out from currVal and maxVal, so callers must keep the two in step.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.utils.DrawUtils;

/** A bar filled to the percentage, with "currVal/maxVal" over it when the detail is shown. */
public class KkExpNode extends LComponent {

	public int currVal, maxVal;
	/** ARGB of the filled part. */
	protected int barColor = 0xffe0b020;
	protected int percent;
	private boolean showDetail;

	public KkExpNode(int w, int h) {
		super(0, 0, w, h);
	}

	public void setShowDetail(boolean showDetail) {
		this.showDetail = showDetail;
	}

	public void percent(int percent) {
		this.percent = Math.max(0, Math.min(100, percent));
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (!visible) {
			return;
		}
		int w = getWidth(), h = getHeight();
		KkBackground.panel(g, 0xc0000000, 0x806040, x, y, w, h);
		// The fill sits one pixel inside the frame. With w 102 and percent 40 it is 100 * 40 / 100
		// = 40 pixels wide.
		KkBackground.fill(g, barColor, x + 1, y + 1, (w - 2) * percent / 100, h - 2);
		if (showDetail) {
			// The text height follows the bar height, but never goes below 12.
			LFont font = LFont.getFont(Math.max(12, h - 4));
			LFont oldFont = g.getFont();
			g.setFont(font);
			String s = currVal + "/" + maxVal;
			DrawUtils.drawStringStroke(g, s, x + (w - font.stringWidth(s)) / 2, y + (h + font.getHeight()) / 2 - 3, LColor.white,
					LColor.black);
			// Restores the font so later drawing on the same graphics keeps its own font.
			g.setFont(oldFont);
		}
	}

	@Override
	public String getUIName() {
		return null;
	}
}
