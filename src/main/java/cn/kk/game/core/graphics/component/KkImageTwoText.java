package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;

/**
 * Two texts on one line, the second right after the first, over an optional background image
 * stretched to the node.
 */
public class KkImageTwoText extends LComponent {

	public KkLabel preLabel, afterLabel;
	protected LImage bg;
	private int gap = 4;

	public KkImageTwoText(int w, int h, LImage bg) {
		super(0, 0, w, h);
		this.bg = bg;
		preLabel = new KkLabel(w, h);
		afterLabel = new KkLabel(w, h);
		preLabel.isLeft = afterLabel.isLeft = true;
	}

	public void setFont(LFont font) {
		preLabel.setFont(font);
		afterLabel.setFont(font);
	}

	/** Space between the two texts. */
	public void setGap(int gap) {
		this.gap = gap;
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (visible) {
			int pad = 0;
			if (bg != null) {
				g.drawImage(bg, x, y, getWidth(), getHeight());
				pad = 6;
			}
			preLabel.createUI(g, x + pad, y, preLabel, null);
			String pre = preLabel.label == null ? "" : preLabel.label;
			afterLabel.createUI(g, x + pad + preLabel.getFont().stringWidth(pre) + gap, y, afterLabel, null);
		}
	}

	@Override
	public String getUIName() {
		return null;
	}
}
