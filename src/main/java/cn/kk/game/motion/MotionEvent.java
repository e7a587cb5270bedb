package cn.kk.game.motion;

import cn.kk.game.core.graphics.LComponent;

/** A timed change applied to a component, stepped by {@link Motions} every frame. */
public abstract class MotionEvent {

	/** Set by Motions once onLoad has run. */
	boolean isInit;

	/** Called when the motion is attached to the component. */
	public abstract void start(LComponent component);

	/** Called once, before the first step. */
	public abstract void onLoad();

	public abstract void step(long elapsed);

	public abstract boolean isComplete();

	public abstract void stop();

	public abstract Object getTag();

	public abstract LComponent getOriginal();
}
