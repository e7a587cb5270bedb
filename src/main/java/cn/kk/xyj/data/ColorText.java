/*
 * Pairs a string with an optional color and font, plus visibility and underline flags for drawing;
 * getColor substitutes LColor.white for a null color, and catText appends to the held text.
 */
package cn.kk.xyj.data;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;

/**
 * 带有字符的对象
 *
 */
public class ColorText {
	String text;
	LColor color;
	LFont font;
	boolean isVisible=true;//是否可见
	boolean isDrawUnderLine=false;//是否有下划线
	
	public ColorText(String text, LColor color) {
		this.text = text;
		this.color = color;
	}

	public ColorText(String text, LColor color, LFont font) {
		this.text = text;
		this.color = color;
		this.font = font;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public LColor getColor() {
		return color == null ? LColor.white : color;
	}

	public void setColor(LColor color) {
		this.color = color;
	}

	public LFont getFont() {
		return font;
	}

	public void setFont(LFont font) {
		this.font = font;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public boolean isDrawUnderLine() {
		return isDrawUnderLine;
	}

	public void setDrawUnderLine(boolean isDrawUnderLine) {
		this.isDrawUnderLine = isDrawUnderLine;
	}
	
	public void catText(String text){
		// If text is null, Java string concatenation makes the result start with "null".
		this.text+=text;
	}

}
