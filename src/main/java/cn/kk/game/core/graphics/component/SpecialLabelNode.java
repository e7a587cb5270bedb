/*
 * Walks the StringDraw's pieces once per draw, carrying a pen position across them so each piece
 * continues where the last ended. The graphics font and colour are saved first and restored
 * afterwards.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.ColorText;
import cn.kk.xyj.data.StringDraw;

/**
 * Multi-colour text: the pieces of a StringDraw one after the other, each in its colour (and
 * font, else the node's); a "\n" starts a new line. Hidden pieces are skipped.
 */
public class SpecialLabelNode extends LComponent {

	public StringDraw stringDraw;
	private LFont font = LFont.font18;

	public SpecialLabelNode(int w, int h, StringDraw stringDraw) {
		super(0, 0, w, h);
		this.stringDraw = stringDraw;
	}

	public StringDraw getStringDraw() {
		return stringDraw;
	}

	public void setFont(LFont font) {
		this.font = font;
	}

	public LFont getFont() {
		return font;
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (!visible) {
			return;
		}
		LFont oldFont = g.getFont();
		LColor oldColor = g.getColor();
		// The first baseline sits one line height down, less a fifth of it; for example, a line
		// height of 25 puts it at y + 20.
		int lh = font.getLineHeight(), cx = x, by = y + lh - font.getLineHeight() / 5;
		for (ColorText t : stringDraw.textList) {
			if (t == null || !t.isVisible() || t.getText() == null) {
				continue;
			}
			LFont f = t.getFont() == null ? font : t.getFont();
			g.setFont(f);
			g.setColor(t.getColor());
			// The -1 limit keeps trailing empty parts, so "a\n" still moves the next piece to a
			// new line.
			String[] lines = t.getText().split("\n", -1);
			for (int i = 0; i < lines.length; i++) {
				if (i > 0) {
					// Each new line restarts at x and goes down by the node font's line height,
					// even when the piece has its own font.
					cx = x;
					by += lh;
				}
				g.drawString(lines[i], cx, by);
				int w = f.stringWidth(lines[i]);
				if (t.isDrawUnderLine()) {
					g.drawLine(cx, by + 2, cx + w, by + 2);
				}
				// The pen moves by the width in the piece's own font, which is also the
				// underline's length.
				cx += w;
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
