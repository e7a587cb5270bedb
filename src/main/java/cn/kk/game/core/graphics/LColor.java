package cn.kk.game.core.graphics;

/** A colour, kept as an ARGB int. */
public class LColor {

	public static final LColor white = new LColor(0xffffff);
	public static final LColor black = new LColor(0x000000);
	public static final LColor red = new LColor(0xff0000);
	public static final LColor green = new LColor(0x00ff00);
	public static final LColor gray = new LColor(0x808080);
	public static final LColor yellow = new LColor(0xffff00);
	/** Light gold, for text on buttons and dark panels. */
	public static final LColor buttonColor = new LColor(0xffe6a0);
	/** Dark brown, for captions on light panels. */
	public static final LColor darkColor = new LColor(0x5a3414);
	public static final LColor magicBlueColor = new LColor(0x3c9cff);
	public static final LColor magicYellowColor = new LColor(0xffc800);
	public static final LColor magicGreenColor = new LColor(0x3cdc3c);
	public static final LColor magicPurpleColor = new LColor(0xc850f0);
	public static final LColor KingViolet = new LColor(0xa040e0);

	private final int argb;

	public LColor(int r, int g, int b) {
		this((r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff));
	}

	/** An opaque colour from an RGB value (any alpha bits are ignored). */
	public LColor(int rgb) {
		argb = 0xff000000 | rgb;
	}

	public int getARGB() {
		return argb;
	}
}
