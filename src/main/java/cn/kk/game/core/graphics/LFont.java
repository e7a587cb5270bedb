package cn.kk.game.core.graphics;

import java.util.HashMap;

import android.graphics.Paint;

/** A text size of the default typeface, with its measures. One instance per size. */
public class LFont {

	private static final HashMap<Integer, LFont> fonts = new HashMap<Integer, LFont>();

	public static final LFont font16 = getFont(16), font18 = getFont(18), font20 = getFont(20),
			font22 = getFont(22), font24 = getFont(24), font26 = getFont(26);

	private final int size;

	private final Paint paint = new Paint();

	private LFont(int size) {
		this.size = size;
		paint.setTextSize(size);
	}

	public static synchronized LFont getFont(int size) {
		LFont font = fonts.get(size);
		if (font == null) {
			font = new LFont(size);
			fonts.put(size, font);
		}
		return font;
	}

	public int getSize() {
		return size;
	}

	/** Ascent plus descent. */
	public int getHeight() {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.ascent);
	}

	/** The full line, from the top to the bottom of the tallest glyphs. */
	public int getLineHeight() {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(fm.bottom - fm.top);
	}

	public synchronized int stringWidth(String s) {
		return (int) Math.ceil(paint.measureText(s));
	}
}
