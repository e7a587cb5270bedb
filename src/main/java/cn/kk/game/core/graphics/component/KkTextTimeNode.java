package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.game.listener.VisibleListener;

/**
 * A countdown: preLabel then the time left in afterLabel. With auto-dismiss it hides itself when
 * the time is up, and tells the listener so.
 */
public class KkTextTimeNode extends KkImageTwoText {

	private long nextTime;
	private boolean autoDismiss;
	private VisibleListener listener;
	/** 0: hh:mm:ss, 1: "h小时m分s秒". */
	private int timeMode;

	public KkTextTimeNode(int w, int h, LImage bg) {
		super(w, h, bg);
	}

	/** The end of the countdown, in ms since the epoch. */
	public void setNextTime(long nextTime) {
		this.nextTime = nextTime;
	}

	public void setAutoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
	}

	public void setListenerVisible(VisibleListener listener) {
		this.listener = listener;
	}

	public void setTimeMode(int timeMode) {
		this.timeMode = timeMode;
	}

	public void setBg(LImage bg) {
		this.bg = bg;
	}

	/** Whole minutes left, rounded up. */
	public int getLeftMinute() {
		return (int) ((getLeftSecond() + 59) / 60);
	}

	private long getLeftSecond() {
		return Math.max(0, (nextTime - System.currentTimeMillis() + 999) / 1000);
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (!visible) {
			return;
		}
		long s = getLeftSecond();
		if (s == 0 && autoDismiss) {
			setVisible(false);
			if (listener != null) {
				listener.setVisible(false);
			}
			return;
		}
		afterLabel.setLabel(timeMode == 1 ? (s / 3600 > 0 ? s / 3600 + "小时" : "") + s / 60 % 60 + "分" + s % 60 + "秒"
				: String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
		super.createUI(g, x, y, component, images);
	}
}
