package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.utils.ImagesPacksack;

/**
 * An input field (log-in image 4) showing its text, as stars for a password. Grey text is a hint:
 * it shows as is and counts as no content.
 */
public class KkAccountNode extends LComponent {

	private final boolean password;
	private final KkLabel text;
	private String drawText = "";
	private LColor color = LColor.white;

	public KkAccountNode(boolean password) {
		super(0, 0, 166, 35);
		this.password = password;
		text = new KkLabel(158, 35);
		text.isLeft = true;
		text.setFont(LFont.font20);
	}

	public void setDrawText(String drawText) {
		this.drawText = drawText == null ? "" : drawText;
	}

	public String getDrawText() {
		return drawText;
	}

	public void setColor(LColor color) {
		this.color = color;
	}

	public LColor getColor() {
		return color;
	}

	/** True for an empty field or one showing the grey hint. */
	public boolean isContentNull() {
		return color == LColor.gray || drawText.length() == 0;
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (!visible) {
			return;
		}
		LImage bg = ImagesPacksack.getInstance().getLoginImage(4);
		if (bg == null) {
			KkBackground.panel(g, 0xe0100c08, 0xc8a060, x, y, getWidth(), getHeight());
		} else {
			g.drawImage(bg, x, y, getWidth(), getHeight());
		}
		boolean stars = password && color != LColor.gray;
		text.setColor(color);
		text.createUI(g, x + 8, y, text, null, stars ? drawText.replaceAll(".", "*") : drawText);
	}

	@Override
	public String getUIName() {
		return null;
	}
}
