/*
 * A mutable double pair whose x() and y() truncate toward zero, so -1.7 gives -1.
 */
package cn.kk.game.core.geom;

public class Vector2D {

	public double x, y;

	public Vector2D(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public int x() {
		return (int) x;
	}

	public int y() {
		return (int) y;
	}
}
