package cn.kk.game.core.graphics.component;

import android.graphics.Paint;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.utils.DrawUtils;

/**
 * A text in a box: one line centred in the box (left aligned with isLeft), or with autoCenter
 * wrapped to the box width.
 */
public class KkLabel extends LComponent {

	/** Wraps the text to the width, centred vertically unless isLeft. */
	public boolean autoCenter;
	/** Outlines the text in black. */
	public boolean drawStroke;
	public boolean isLeft;
	String label;
	private LFont font = LFont.font18;
	private LColor color = LColor.white;
	private LColor background;

	public KkLabel(int w, int h) {
		this("", w, h);
	}

	public KkLabel(String text, int w, int h) {
		super(0, 0, w, h);
		label = text;
	}

	/** One line high. */
	public KkLabel(String text, int w) {
		this(text, w, LFont.font18.getLineHeight());
	}

	public KkLabel(LFont font, String text, int x, int y, int w, int h) {
		super(x, y, w, h);
		this.font = font;
		label = text;
	}

	public void setLabel(String text) {
		label = text;
	}

	public void setLabel(int value) {
		label = String.valueOf(value);
	}

	public void setFont(LFont font) {
		this.font = font;
	}

	public LFont getFont() {
		return font;
	}

	public void setColor(LColor color) {
		this.color = color;
	}

	public void setLeft(boolean left) {
		isLeft = left;
	}

	/** Fills the box with the colour under the text. */
	public void setBackground(LColor background) {
		this.background = background;
	}

	/** Type 1 outlines the text. */
	public void setType(int type) {
		drawStroke = type == 1;
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		createUI(g, x, y, component, images, label);
	}

	/** Draws the given text instead of the label. */
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images, String text) {
		if (!visible) {
			return;
		}
		if (background != null) {
			KkBackground.fill(g, background.getARGB(), x, y, getWidth(), getHeight());
		}
		if (text == null || text.length() == 0) {
			return;
		}
		LFont oldFont = g.getFont();
		LColor oldColor = g.getColor();
		g.setFont(font);
		g.setColor(color);
		if (autoCenter) {
			DrawUtils.drawStringLineWrap(g, text, x, y, getWidth(), getHeight(), drawStroke, isLeft);
		} else {
			Paint.FontMetrics fm = g.getPaint().getFontMetrics();
			int tx = isLeft ? x : x + (getWidth() - font.stringWidth(text)) / 2;
			int ty = y + (int) ((getHeight() - fm.descent + fm.ascent) / 2 - fm.ascent);
			if (drawStroke) {
				DrawUtils.drawStringStroke(g, text, tx, ty, LColor.black);
			} else {
				g.drawString(text, tx, ty);
			}
		}
		g.setFont(oldFont);
		g.setColor(oldColor);
	}

	@Override
	public String getUIName() {
		return null;
	}
}
