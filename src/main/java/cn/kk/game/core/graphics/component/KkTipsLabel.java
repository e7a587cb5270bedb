package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.xyj.data.ColorText;
import cn.kk.xyj.data.StringDraw;

/**
 * A tip of one or more lines. A part "<rtext/>" (r red, g green, y yellow, a blue, c violet) is
 * drawn in that colour; any other "<text/>" in yellow.
 */
public class KkTipsLabel extends SpecialLabelNode {

	private static final String TAGS = "rgyac";
	private static final LColor[] TAG_COLORS = { LColor.red, LColor.green, LColor.yellow, LColor.magicBlueColor,
			LColor.KingViolet };
	private String message = "";
	private LColor fontColor = LColor.white;

	public KkTipsLabel(int w, int h) {
		super(w, h, new StringDraw(""));
	}

	public void setLabel(String message) {
		this.message = message == null ? "" : message;
		parse();
	}

	public void setMessage(String message) {
		setLabel(message);
	}

	public void setMessageFont(LFont font) {
		setFont(font);
	}

	public void setFontColor(LColor fontColor) {
		this.fontColor = fontColor;
		parse();
	}

	private void parse() {
		stringDraw = new StringDraw("", fontColor);
		String s = message;
		int i, e;
		while ((i = s.indexOf('<')) >= 0 && (e = s.indexOf("/>", i)) > i) {
			stringDraw.add(new ColorText(s.substring(0, i), fontColor));
			String tag = s.substring(i + 1, e);
			int k = tag.length() == 0 ? -1 : TAGS.indexOf(tag.charAt(0));
			stringDraw.add(k < 0 ? new ColorText(tag, LColor.yellow) : new ColorText(tag.substring(1), TAG_COLORS[k]));
			s = s.substring(e + 2);
		}
		stringDraw.add(new ColorText(s, fontColor));
	}
}
