/*
 * Shows the static rounds-left count as yellow, outlined, 22-point text that fills the node. The
 * text is rebuilt from the static field on each draw, so assigning indexRing is enough to update
 * it.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;

/** The rounds left in the running sweep. */
public class KkLeftRingNode extends LComponent {

	/** Rounds left. */
	public static int indexRing;
	private final KkLabel label;

	public KkLeftRingNode(int w, int h) {
		super(0, 0, w, h);
		label = new KkLabel(w, h);
		label.setFont(LFont.font22);
		label.setColor(LColor.yellow);
		label.drawStroke = true;
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		// Set even while hidden, so the label always holds the latest count.
		label.setLabel("剩余扫荡次数：" + indexRing);
		if (visible) {
			label.createUI(g, x, y, label, null);
		}
	}

	@Override
	public String getUIName() {
		return null;
	}
}
