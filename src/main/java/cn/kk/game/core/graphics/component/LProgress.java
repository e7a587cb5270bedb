package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;

/** A bar image shown from the left up to the percentage. */
public class LProgress extends LComponent {

	private final int max;
	private final LImage bar;
	private int percent;

	/** max is the value of a full bar (100 for percentages). */
	public LProgress(int max, int x, int y, int w, int h, LImage bar) {
		super(x, y, w, h);
		this.max = max;
		this.bar = bar;
	}

	public void percent(int percent) {
		this.percent = Math.max(0, Math.min(max, percent));
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		int w = getWidth() * percent / max;
		if (!visible || w == 0) {
			return;
		}
		if (bar == null) {
			KkBackground.fill(g, 0xffd02020, x, y, w, getHeight());
		} else {
			g.drawRegion(bar, 0, 0, Math.min(w, bar.getWidth()), bar.getHeight(), 0, x, y, 0);
		}
	}

	@Override
	public String getUIName() {
		return null;
	}
}
