package cn.kk.game.core.graphics.component;

import android.graphics.Bitmap;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;

import java.util.HashMap;
import java.util.Map;

/**
 * A panel of the given size. The style (0..11) picks the skin: its fill and border colours.
 */
public class KkBackground extends LComponent {

	/** ARGB fill per style. */
	private static final int[] FILLS = { 0xc0302010, 0xe0402a18, 0xff1e1a2e, 0xc0403020, 0xc0302010, 0xe8302418,
			0xf0201810, 0xc0302010, 0xc0302010, 0xc0302010, 0x90000000, 0xff182030 };
	/** RGB border per style. */
	private static final int[] BORDERS = { 0xa08050, 0xc8a060, 0x605080, 0xa08050, 0xa08050, 0xc8a060, 0xc8a060,
			0xa08050, 0xa08050, 0xa08050, 0x806040, 0x405070 };
	/** One-pixel images by colour, stretched to fill rectangles. */
	private static final Map<Integer, LImage> DOTS = new HashMap<Integer, LImage>();

	private final int style;

	public KkBackground(int w, int h, int style) {
		super(0, 0, w, h);
		this.style = style % FILLS.length;
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (visible) {
			panel(g, FILLS[style], BORDERS[style], x, y, getWidth(), getHeight());
		}
	}

	/** Fills the rectangle with the ARGB colour. */
	static void fill(LGraphics g, int argb, int x, int y, int w, int h) {
		LImage dot = DOTS.get(argb);
		if (dot == null) {
			dot = new LImage(Bitmap.createBitmap(new int[] { argb }, 1, 1, Bitmap.Config.ARGB_8888));
			DOTS.put(argb, dot);
		}
		g.drawImage(dot, x, y, w, h);
	}

	/** Fills the rectangle and outlines it with the RGB border colour. */
	static void panel(LGraphics g, int argb, int border, int x, int y, int w, int h) {
		fill(g, argb, x, y, w, h);
		LColor old = g.getColor();
		g.setColor(new LColor(border));
		g.drawLine(x, y, x + w - 1, y);
		g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
		g.drawLine(x, y, x, y + h - 1);
		g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
		g.setColor(old);
	}

	@Override
	public String getUIName() {
		return null;
	}
}
