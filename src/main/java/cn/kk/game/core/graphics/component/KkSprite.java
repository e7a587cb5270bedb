/*
 * Draws one image at its position shifted by offsetX, sized to the image or 0 x 0 without one.
 * When animation is on, the image bobs up for direction 1 and down for direction 3, and direction
 * 3 is drawn mirrored top to bottom.
 */
package cn.kk.game.core.graphics.component;

import android.graphics.Matrix;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;

/**
 * An image. With animation it bobs toward its direction (1 up, 3 down); direction 3 draws the
 * image upside down.
 */
public class KkSprite extends LComponent {

	public int offsetX;
	public boolean animation;
	private final LImage image;
	private int direction;

	public KkSprite(LImage image) {
		this(0, 0, image);
	}

	public KkSprite(int x, int y, LImage image) {
		super(x, y, image == null ? 0 : image.getWidth(), image == null ? 0 : image.getHeight());
		this.image = image;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (!visible || image == null) {
			return;
		}
		// The offset steps through 0..5, one step per 100 ms; for example, at a clock of 1750 ms
		// it is 17 % 6 = 5.
		int bob = animation ? (int) (System.currentTimeMillis() / 100 % 6) : 0;
		x += offsetX;
		if (direction == 3) {
			Matrix m = new Matrix();
			m.setScale(1, -1);
			// Scaling by -1 flips the image about y = 0, so it is shifted down by its height to
			// cover y + bob to y + bob + height.
			m.postTranslate(x, y + bob + image.getHeight());
			g.drawImage(image, m);
		} else {
			g.drawImage(image, x, direction == 1 ? y - bob : y);
		}
	}

	@Override
	public String getUIName() {
		return null;
	}
}
