/*
 * Adds nothing: the image, text and position go straight to KkButton.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LImage;

/** A static image button. */
public class LButton extends KkButton {

	public LButton(LImage img, String text, int x, int y) {
		super(img, text, x, y);
	}
}
