/*
 * After the normal layer drawing, overlays a six-frame touch animation at the latest touch-down
 * point that falls inside this layer. Each frame it reads the shared touch event from
 * Database.screenXYJ, and it draws successive horizontal slices of image 163.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.Screen;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.ImagesPacksack;

/**
 * Show touch effect when touch screen
 *
 */
public class KkLayer extends LLayer {
	private Screen.LTouch mPrevTouch;
	private Screen.LTouch mTouch;
	/**
	 * A value of -1 means no animation is running; otherwise it is the index of the next frame to
	 * draw.
	 */
	private byte mTouchFrame = -1;
	private boolean mShowTouchEff = true;
	public KkLayer( int w, int h) {
		super(w, h);
		
	}
	public void setShowTouchEff(boolean b) {
		mShowTouchEff = b;
	}
	
	@Override
	public void createUI(LGraphics g) {
		super.createUI(g);
		drawTouchEffect(g);
	}

	protected boolean showTouchEffect(Screen.LTouch touch) {
		// Only a touch down inside this layer's bounds (edges included) starts the effect.
		return touch.getAction() == Screen.LTouch.DOWN
				&& (!(touch.getX() < getScreenX()) && !(touch.getX() > getScreenX() + getWidth()))
				&& (!(touch.getY() < getScreenY()) && !(touch.getY() > getScreenY() + getHeight()));
	}
	
	private void drawTouchEffect(LGraphics g) {
		// Seven slice boundaries give six frames; frame i spans TOUCH_X[i] to TOUCH_X[i+1], so
		// frame 2 starts at x 60 and is 44 wide.
		final short[] TOUCH_X = { 0, 28, 60, 104, 154, 212, 272 };
		if (isVisible() && mShowTouchEff && Database.screenXYJ != null) {
			Screen.LTouch touch = Database.screenXYJ.touchEvent;
			if (touch != null && showTouchEffect(touch)) {
				mTouch = new Screen.LTouch(touch);
				// Identity check: the animation restarts only for a new event object, not when the
				// same event is seen again on later frames.
				if (touch != mPrevTouch) {
					mTouchFrame = 0;
					mPrevTouch = touch;
				}
			}
			LImage touchEffImg = ImagesPacksack.getInstance().getImage(163);
			if (mTouch != null && mTouchFrame >= 0 && mTouchFrame < TOUCH_X.length - 1) {
				int x_src = TOUCH_X[mTouchFrame];
				int y_src = 0;
				int width = TOUCH_X[mTouchFrame + 1] - TOUCH_X[mTouchFrame];
				int height = touchEffImg != null ? touchEffImg.getHeight() : 0;
				if (touchEffImg != null) {
					g.drawRegion(touchEffImg, x_src, y_src, width, height, 0, (int) mTouch.getX(),
							(int) mTouch.getY(), 0x03);
				}
				// After the sixth frame, the animation stops and the stored touch is dropped.
				if (++mTouchFrame >= TOUCH_X.length - 1) {
					mTouchFrame = -1;
					mTouch = null;
				}
			}
		}
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Changing visibility cancels any running animation.
		mTouchFrame = -1;
	}
}
