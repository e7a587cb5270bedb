package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.IconDrawer;
import cn.kk.xyj.data.HorseData;

/**
 * A slot of the horse bag: background, the horse's icon (greyed while dragged), a lock on a
 * locked slot, the selection image and a caption such as "骑乘中".
 */
public class KkGoodsHorseNode extends LComponent {

	public short iconId;
	public HorseData dataHorse;
	private final LImage bg, lock;
	private boolean iconGray;
	private LImage imgSelect;
	private final KkLabel caption;

	public KkGoodsHorseNode(LImage bg, LImage lock) {
		super(0, 0, bg == null ? 80 : bg.getWidth(), bg == null ? 80 : bg.getHeight());
		this.bg = bg;
		this.lock = lock;
		caption = new KkLabel(getWidth(), 22);
		caption.setColor(LColor.green);
		caption.drawStroke = true;
	}

	public HorseData getDataHorse() {
		return dataHorse;
	}

	public void setIconGray(boolean iconGray) {
		this.iconGray = iconGray;
	}

	public void setImgSelect(LImage imgSelect) {
		this.imgSelect = imgSelect;
	}

	/** A caption over the slot's bottom, or null for none. */
	public void setShowStr(String str) {
		caption.setLabel(str);
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (!visible) {
			return;
		}
		int w = getWidth(), h = getHeight();
		if (bg == null) {
			KkBackground.panel(g, 0xc0000000, 0xa08050, x, y, w, h);
		} else {
			g.drawImage(bg, x, y);
		}
		if (iconId > 0) {
			IconDrawer.drawIcon(g, iconId, x + 4, y + 4);
			if (iconGray) {
				KkBackground.fill(g, 0xa0404040, x, y, w, h);
			}
		}
		if (lock != null) {
			g.drawImage(lock, x + (w - lock.getWidth()) / 2, y + (h - lock.getHeight()) / 2);
		}
		g.drawImage(imgSelect, x, y);
		caption.createUI(g, x, y + h - 22, caption, null);
	}

	@Override
	public String getUIName() {
		return null;
	}
}
