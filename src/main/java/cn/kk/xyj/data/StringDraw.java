/*
 * Holds text as ColorText pieces appended in order. Every constructor funnels into the
 * three-argument one, and a colour or font that is not given stays null.
 */
package cn.kk.xyj.data;

import java.util.ArrayList;
import java.util.List;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;

/**
 * 多段彩色文字，第一段是构造时的文字
 */
public class StringDraw {
	public List<ColorText> textList = new ArrayList<ColorText>();

	public StringDraw(String text) {
		this(text, null, null);
	}

	public StringDraw(String text, LColor color) {
		this(text, color, null);
	}

	public StringDraw(String text, LColor color, LFont font) {
		textList.add(new ColorText(text, color, font));
	}

	/**
	 * Appends after the constructor's piece, so pieces are drawn in the order they were added.
	 */
	public void add(ColorText text) {
		textList.add(text);
	}
}
