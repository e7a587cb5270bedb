package cn.kk.game.core.graphics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.kk.game.core.LSystem;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.game.core.graphics.device.LGraphics;

/**
 * A game screen of 800x480: draws its components in the order they were added and keeps the
 * last touch, which the game's handlers read.
 */
public abstract class Screen {

	/** The last touch. */
	public LTouch touchEvent;

	public int touchX, touchY;

	private final List<LComponent> components = new CopyOnWriteArrayList<LComponent>();

	public int getTouchX() {
		return touchX;
	}

	public int getTouchY() {
		return touchY;
	}

	public int getWidth() {
		return LSystem.SCREEN_WIDTH;
	}

	public int getHeight() {
		return LSystem.SCREEN_HEIGHT;
	}

	/** Adds the component on top (taking it out of its layer, if any). */
	public void add(LComponent c) {
		if (c.getContainer() != null) {
			((LLayer) c.getContainer()).remove(c);
		}
		if (!components.contains(c)) {
			components.add(c);
		}
	}

	public void remove(LComponent c) {
		components.remove(c);
	}

	public void centerOn(LComponent c) {
		c.setLocation((getWidth() - c.getWidth()) / 2, (getHeight() - c.getHeight()) / 2);
	}

	public void createUI(LGraphics g) {
		for (LComponent c : components) {
			c.createUI(g);
		}
	}

	/**
	 * True when the last touch is inside the component's absolute bounds; false when the component
	 * is null, or it or one of its layers is hidden.
	 */
	public boolean onClick(LComponent c) {
		for (LComponent p = c; p != null; p = p.getContainer()) {
			if (!p.isVisible()) {
				return false;
			}
		}
		return c != null && c.getCollisionBox().contains(touchX, touchY);
	}

	/** Same as onClick(c); the flag is not used (callers pass false). */
	public boolean onClick(LComponent c, boolean b) {
		return onClick(c);
	}

	/** Records the touch, then calls touchDown, touchUp or touchMove. */
	public void onTouch(LTouch touch) {
		touchEvent = touch;
		touchX = (int) touch.getX();
		touchY = (int) touch.getY();
		switch (touch.getAction()) {
		case LTouch.DOWN:
			touchDown(touch);
			break;
		case LTouch.UP:
			touchUp(touch);
			break;
		default:
			touchMove(touch);
		}
	}

	public void touchDown(LTouch touch) {
	}

	public void touchUp(LTouch touch) {
	}

	public void touchMove(LTouch touch) {
	}

	/** Called when the screen is shown. */
	public void onLoad() {
	}

	/** Called when another screen replaces this one: forgets the components. */
	public void dispose() {
		components.clear();
	}

	/** A touch in game coordinates. */
	public static class LTouch {

		public static final int DOWN = 0, UP = 1, MOVE = 2;

		private final int action;

		private final float x, y;

		public LTouch(int action, float x, float y) {
			this.action = action;
			this.x = x;
			this.y = y;
		}

		public LTouch(LTouch touch) {
			this(touch.action, touch.x, touch.y);
		}

		/** 0 down, 1 up, 2 move. */
		public int getAction() {
			return action;
		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof LTouch)) {
				return false;
			}
			LTouch t = (LTouch) o;
			return action == t.action && x == t.x && y == t.y;
		}

		@Override
		public int hashCode() {
			return action * 31 + Float.floatToIntBits(x) * 17 + Float.floatToIntBits(y);
		}
	}
}
