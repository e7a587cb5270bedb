package cn.kk.game.motion;

/** Holds the game's motions; the game view steps them once a frame. */
public class MotionManager {

	public static final Motions motions = new Motions();

	public static void update(long elapsed) {
		motions.update(elapsed);
	}
}
