package cn.kk.game.core.graphics;

import cn.kk.game.core.geom.RectBox;
import cn.kk.game.core.geom.Vector2D;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.game.core.graphics.device.LGraphics;

/**
 * Base of every component and layer. The location is relative to the layer holding the
 * component; a component in no layer is placed on the screen directly.
 */
public abstract class LComponent {

	protected boolean visible = true;

	/** Clips the drawing to the component's bounds. */
	protected boolean elastic;

	/** The absolute position, as last computed from the parents. */
	protected int screenX, screenY;

	private double x, y;

	private int width, height;

	private LLayer container;

	public LComponent(int x, int y, int width, int height) {
		this.x = screenX = x;
		this.y = screenY = y;
		this.width = width;
		this.height = height;
	}

	/** Draws the component at (x, y); component and images are normally this and getImageUI(). */
	public abstract void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images);

	public abstract String getUIName();

	/** Draws the component at its screen position when it is visible. */
	public void createUI(LGraphics g) {
		if (visible) {
			RectBox clip = g.getClip();
			if (elastic) {
				g.clipRect(getScreenX(), getScreenY(), width, height);
			}
			createUI(g, getScreenX(), getScreenY(), this, getImageUI());
			if (elastic) {
				g.setClip(clip);
			}
		}
	}

	public LImage[] getImageUI() {
		return null;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public int x() {
		return (int) x;
	}

	public int y() {
		return (int) y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setLocation(int x, int y) {
		setLocation((double) x, (double) y);
	}

	public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
		getScreenX();
		getScreenY();
	}

	public Vector2D getLocation() {
		return new Vector2D(x, y);
	}

	public int getScreenX() {
		screenX = (container == null ? 0 : container.getScreenX()) + (int) x;
		return screenX;
	}

	public int getScreenY() {
		screenY = (container == null ? 0 : container.getScreenY()) + (int) y;
		return screenY;
	}

	/** The absolute bounds. */
	public RectBox getCollisionBox() {
		return new RectBox(getScreenX(), getScreenY(), width, height);
	}

	/** The layer holding this component, or null. */
	public LComponent getContainer() {
		return container;
	}

	/** Set by the layer that adds or removes this component. */
	public void setContainer(LLayer layer) {
		container = layer;
		getScreenX();
		getScreenY();
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setElastic(boolean elastic) {
		this.elastic = elastic;
	}

	/** Answer of a dialog opened for this component (1 confirm, ...); nothing by default. */
	public void onClickType(int type) {
	}

	public void dispose() {
	}
}
