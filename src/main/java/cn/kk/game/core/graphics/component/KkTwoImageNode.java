/*
 * Draws a frame image with an icon inset from its top left. Without a frame, the node is 64 x 64
 * and a panel is drawn in its place.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.IconDrawer;

/** An icon in a frame image, sized by the frame. */
public class KkTwoImageNode extends LComponent {

	private final LImage frame;
	private short iconId;

	public KkTwoImageNode(LImage frame) {
		super(0, 0, frame == null ? 64 : frame.getWidth(), frame == null ? 64 : frame.getHeight());
		this.frame = frame;
	}

	public void setIconId(short iconId) {
		this.iconId = iconId;
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (visible) {
			if (frame == null) {
				KkBackground.panel(g, 0xc0000000, 0xc8a060, x, y, getWidth(), getHeight());
			} else {
				g.drawImage(frame, x, y);
			}
			// The icon is drawn 3 px in from the frame's corner, on top of the frame or panel.
			IconDrawer.drawIcon(g, iconId, x + 3, y + 3);
		}
	}

	@Override
	public String getUIName() {
		return null;
	}
}
