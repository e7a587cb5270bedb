package cn.kk.game.core.graphics.component;

import cn.kk.game.core.geom.Vector2D;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.OneDetailString;

import java.util.ArrayList;
import java.util.List;

/**
 * Prints messages one under the other, in the graphics' font: draw() prints the current
 * message below the ones printed since setOffset(0), leaving a line for a separator between two
 * messages. With a limit, lines break every messageLength characters.
 */
public class KkPrintNode extends LComponent {

	private int messageLength = 15;
	private boolean limit, left;
	/** Messages printed since setOffset(0). */
	private int offset;
	/** Top of the last printed message's last line, from the node's top. */
	private int drawHeight;
	private OneDetailString current;

	public KkPrintNode(Vector2D pos, int w, int h) {
		super(pos.x(), pos.y(), w, h);
	}

	public void setMessageLength(int messageLength) {
		this.messageLength = messageLength;
	}

	public void setLimit(boolean limit) {
		this.limit = limit;
	}

	public void setLeft(boolean left) {
		this.left = left;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getOffset() {
		return offset;
	}

	public void setCurrentDrawData(OneDetailString current) {
		this.current = current;
	}

	/** Makes text the current message. */
	public void setMessage(String text, boolean b) {
		current.setDrawString(text);
	}

	/** Prints the current message in the colour. */
	public void draw(LGraphics g, LColor color) {
		g.setColor(color);
		createUI(g, x(), y(), this, null);
	}

	public int getDrawHeight() {
		return drawHeight;
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		LFont font = g.getFont();
		int lh = font.getLineHeight();
		List<String> lines = new ArrayList<String>();
		for (String line : String.valueOf(current.getDrawString()).split("\n")) {
			while (limit && line.length() > messageLength) {
				lines.add(line.substring(0, messageLength));
				line = line.substring(messageLength);
			}
			lines.add(line);
		}
		int top = offset == 0 ? 0 : drawHeight + lh + 8;
		for (int i = 0; i < lines.size(); i++) {
			String s = lines.get(i);
			g.drawString(s, left ? x : x + (getWidth() - font.stringWidth(s)) / 2, y + top + (i + 1) * lh);
		}
		drawHeight = top + (lines.size() - 1) * lh + 6;
	}

	@Override
	public String getUIName() {
		return null;
	}
}
