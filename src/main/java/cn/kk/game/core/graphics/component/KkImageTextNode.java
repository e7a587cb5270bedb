/*
 * Draws an optional icon, centred vertically at the left, and a left-aligned label beside it. The
 * label starts four pixels after the icon, or at the left edge when there is no icon.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;

/** An icon with a text on its right. */
public class KkImageTextNode extends LComponent {

	public KkLabel textLabel;
	private final LImage icon;

	public KkImageTextNode(int w, int h, LImage icon) {
		super(0, 0, w, h);
		this.icon = icon;
		// The label width is fixed here. With a 20-pixel icon and w 120 it is 96.
		textLabel = new KkLabel(w - iconWidth(), h);
		textLabel.isLeft = true;
	}

	private int iconWidth() {
		return icon == null ? 0 : icon.getWidth() + 4;
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (visible) {
			if (icon != null) {
				g.drawImage(icon, x, y + (getHeight() - icon.getHeight()) / 2);
			}
			textLabel.createUI(g, x + iconWidth(), y, textLabel, null);
		}
	}

	@Override
	public String getUIName() {
		return null;
	}
}
