/*
 * Draws a fixed 160x56 speech bubble holding the dialog text, wrapped in a 140x46 box. The bubble
 * image is fetched from the image pack on each draw, and a framed panel is drawn when it is
 * missing. Nothing is drawn while dialog is null or empty.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.utils.ImagesPacksack;

/** The speech bubble over a monster: the dialog text on the bubble image (dungeon image 103). */
public class KkMonsterDialog extends LComponent {

	public String dialog;
	private final KkLabel text = new KkLabel(140, 46);

	public KkMonsterDialog() {
		super(0, 0, 160, 56);
		text.autoCenter = true;
		text.setFont(LFont.font16);
		text.setColor(LColor.darkColor);
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (!visible || dialog == null || dialog.length() == 0) {
			return;
		}
		LImage bg = ImagesPacksack.getInstance().getEctypeImage(103);
		if (bg == null) {
			KkBackground.panel(g, 0xe0fff8e0, 0x806040, x, y, getWidth(), getHeight());
		} else {
			g.drawImage(bg, x, y, getWidth(), getHeight());
		}
		// The offsets centre the text box in the bubble: (160 - 140) / 2 = 10 and (56 - 46) / 2 =
		// 5.
		text.createUI(g, x + 10, y + 5, text, null, dialog);
	}

	@Override
	public String getUIName() {
		return null;
	}
}
