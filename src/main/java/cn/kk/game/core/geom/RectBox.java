package cn.kk.game.core.geom;

/** An integer rectangle, used for hit tests and clips. */
public class RectBox {

	public int x, y, width, height;

	public RectBox(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public RectBox(double x, double y, double width, double height) {
		this((int) x, (int) y, (int) width, (int) height);
	}

	/** True when the point lies inside; the right and bottom edges are outside. */
	public boolean contains(int px, int py) {
		return contains((double) px, (double) py);
	}

	public boolean contains(double px, double py) {
		return px >= x && py >= y && px < x + width && py < y + height;
	}

	/** True when the point lies inside or on the edges. */
	public boolean intersects(int px, int py) {
		return px >= x && py >= y && px <= x + width && py <= y + height;
	}
}
