package cn.kk.game.listener;

/** Told about every visibility change of the component it is attached to. */
public interface VisibleListener {

	void setVisible(boolean visible);
}
