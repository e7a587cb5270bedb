package cn.kk.xyj;

/**
 * A figure that walks on the map: position, walk target, facing and animation.
 */
public class ActionUnit {

	public int x, y;
	public int targetX, targetY;
	public boolean aimRight;
	public RoleAction ra;
}
