package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;

/** A tab: background, icon in the middle and caption at the bottom; outlined when selected. */
public class KkImageButton extends LComponent {

	private final LImage bg, icon, caption;
	private boolean select;

	public KkImageButton(LImage bg, LImage icon, LImage caption) {
		super(0, 0, bg == null ? 80 : bg.getWidth(), bg == null ? 48 : bg.getHeight());
		this.bg = bg;
		this.icon = icon;
		this.caption = caption;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	/** The tutorial step pointing at this button; the guide layers draw the hint. */
	public void setGuideIndex(byte index) {
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (!visible) {
			return;
		}
		int w = getWidth(), h = getHeight();
		if (bg == null) {
			KkBackground.panel(g, 0xe0402a18, select ? 0xffff00 : 0xa08050, x, y, w, h);
		} else {
			g.drawImage(bg, x, y);
			if (select) {
				KkBackground.panel(g, 0x30ffff00, 0xffff00, x, y, w, h);
			}
		}
		if (icon != null) {
			g.drawImage(icon, x + (w - icon.getWidth()) / 2, y + (h - icon.getHeight()) / 2);
		}
		if (caption != null) {
			g.drawImage(caption, x + (w - caption.getWidth()) / 2, y + h - caption.getHeight());
		}
	}

	@Override
	public String getUIName() {
		return null;
	}
}
