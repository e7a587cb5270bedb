package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LImage;

/** A "name: value" row on a background image, sized by the image. */
public class KkLabelButton extends KkImageTwoText {

	public KkLabelButton(int x, int y, LImage bg) {
		super(bg == null ? 166 : bg.getWidth(), bg == null ? 24 : bg.getHeight(), bg);
		setLocation(x, y);
	}

	public void setLeftColor(LColor color) {
		preLabel.setColor(color);
	}

	public void setName(String name) {
		preLabel.setLabel(name);
	}

	public void setValue(String value) {
		afterLabel.setLabel(value);
	}
}
