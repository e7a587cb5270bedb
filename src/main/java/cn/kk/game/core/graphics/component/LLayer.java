package cn.kk.game.core.graphics.component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.kk.game.core.geom.RectBox;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.utils.ImagesPacksack;

/** A component holding child components, drawn over it in the order they were added. */
public class LLayer extends LComponent {

	/** The close button sheet (two frames side by side). */
	public static LImage BTN_CLOSE_IMG;

	protected RectBox oldClip;

	private final List<LComponent> components = new CopyOnWriteArrayList<LComponent>();

	public LLayer(int w, int h) {
		this(0, 0, w, h);
	}

	public LLayer(int x, int y, int w, int h) {
		super(x, y, w, h);
		if (BTN_CLOSE_IMG == null) {
			BTN_CLOSE_IMG = ImagesPacksack.getInstance().getImage(6);
		}
	}

	/** Adds the component on top; a component held by another layer moves here. */
	public void add(LComponent c) {
		if (c.getContainer() == this) {
			return;
		}
		if (c.getContainer() != null) {
			((LLayer) c.getContainer()).remove(c);
		}
		components.add(c);
		c.setContainer(this);
	}

	public void remove(LComponent c) {
		if (components.remove(c)) {
			c.setContainer(null);
		}
	}

	public boolean contains(LComponent c) {
		return components.contains(c);
	}

	public void centerOn(LComponent c) {
		c.setLocation((getWidth() - c.getWidth()) / 2, (getHeight() - c.getHeight()) / 2);
	}

	/** Moves the component on top of the others. */
	public void sendToFront(LComponent c) {
		if (components.remove(c)) {
			components.add(c);
		}
	}

	/** Draws the layer, then its children, clipped to the bounds when elastic. */
	@Override
	public void createUI(LGraphics g) {
		if (visible) {
			RectBox clip = g.getClip();
			int x = getScreenX(), y = getScreenY();
			if (elastic) {
				g.clipRect(x, y, getWidth(), getHeight());
			}
			createCustomUI(g, x, y, getWidth(), getHeight());
			createUI(g, x, y, this, getImageUI());
			renderComponents(g);
			if (elastic) {
				g.setClip(clip);
			}
		}
	}

	/** Hook drawing the layer's own content at x,y; nothing by default. */
	public void createCustomUI(LGraphics g, int x, int y, int w, int h) {
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
	}

	/** Draws the children (each draws only when visible). */
	public void renderComponents(LGraphics g) {
		for (LComponent c : components) {
			c.createUI(g);
		}
	}

	@Override
	public String getUIName() {
		return "Layer";
	}
}
