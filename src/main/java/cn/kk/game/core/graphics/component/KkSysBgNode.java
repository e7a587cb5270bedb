package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.utils.ImagesPacksack;

/**
 * The backdrop of the log-in layers: the background (log-in image 1, stretched) and the game name
 * (log-in images 27..29).
 */
public class KkSysBgNode extends LComponent {

	private boolean showBg, showName;

	public KkSysBgNode(int w, int h) {
		super(0, 0, w, h);
	}

	public void setShowBg(boolean showBg) {
		this.showBg = showBg;
	}

	public void setShowName(boolean showName) {
		this.showName = showName;
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (!visible) {
			return;
		}
		ImagesPacksack pack = ImagesPacksack.getInstance();
		if (showBg) {
			LImage bg = pack.getLoginImage(1);
			if (bg == null) {
				KkBackground.fill(g, 0xff1e1a2e, x, y, getWidth(), getHeight());
			} else {
				g.drawImage(bg, x, y, getWidth(), getHeight());
			}
		}
		LImage first = pack.getLoginImage(27);
		if (showName && first != null) {
			// Three images across the width with four equal gaps.
			int gap = (getWidth() - first.getWidth() * 3) / 4;
			for (int i = 0; i < 3; i++) {
				g.drawImage(pack.getLoginImage(27 + i), x + gap + (gap + first.getWidth()) * i, y + 30);
			}
		}
	}

	@Override
	public String getUIName() {
		return null;
	}
}
