package cn.kk.game.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.Screen;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.game.motion.MotionManager;

/**
 * The game view. While attached it runs a frame every 1000/fps ms on the UI thread: the motions
 * step and the screen draws into an 800x480 frame, which the view shows scaled to its size.
 * Touches are passed to the screen in game coordinates.
 */
public class LGameView extends View {

	/** Held while a frame is drawn, so that an image freed by another thread is never freed mid-draw (LImage.dispose). */
	public static final Object DRAWING = new Object();

	private final int fps;

	private final Bitmap frame = Bitmap.createBitmap(LSystem.SCREEN_WIDTH, LSystem.SCREEN_HEIGHT,
			Bitmap.Config.ARGB_8888);

	private final Paint scalePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	private volatile Screen screen;

	private boolean showFPS;

	private long lastFrame, fpsStart;

	private int frames, measuredFPS;

	private final Runnable tick = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			MotionManager.update(lastFrame == 0 ? 0 : now - lastFrame);
			lastFrame = now;
			frames++;
			if (now - fpsStart >= 1000) {
				measuredFPS = frames;
				frames = 0;
				fpsStart = now;
			}
			try {
				render(frame);
			} catch (RuntimeException e) {
				// a failing frame is reported and the game goes on with the next one
				e.printStackTrace();
			}
			invalidate();
			postDelayed(this, 1000 / fps);
		}
	};

	public LGameView(Context context, int fps) {
		super(context);
		this.fps = fps;
	}

	/** Shows the screen; the previous one is disposed. */
	public void setScreen(Screen s) {
		Screen old = screen;
		screen = s;
		if (old != null && old != s) {
			old.dispose();
		}
		s.onLoad();
	}

	public Screen getScreen() {
		return screen;
	}

	public int getMaxFPS() {
		return fps;
	}

	public void setShowFPS(boolean show) {
		showFPS = show;
	}

	/** Renders the current screen into a new 800x480 bitmap. */
	public Bitmap snapshot() {
		Bitmap b = Bitmap.createBitmap(LSystem.SCREEN_WIDTH, LSystem.SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);
		render(b);
		return b;
	}

	private synchronized void render(Bitmap target) {
		synchronized (DRAWING) {
			target.eraseColor(Color.BLACK);
			LGraphics g = new LGraphics(new Canvas(target));
			Screen s = screen;
			if (s != null) {
				s.createUI(g);
			}
			if (showFPS) {
				g.setClip(0, 0, LSystem.SCREEN_WIDTH, LSystem.SCREEN_HEIGHT);
				g.setColor(LColor.white);
				g.drawString("FPS " + measuredFPS, 5, 20);
			}
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), scalePaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		LSystem.scaleWidth = (float) w / LSystem.SCREEN_WIDTH;
		LSystem.scaleHeight = (float) h / LSystem.SCREEN_HEIGHT;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(tick);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(tick);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int action;
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			action = Screen.LTouch.DOWN;
			break;
		case MotionEvent.ACTION_UP:
			action = Screen.LTouch.UP;
			break;
		case MotionEvent.ACTION_MOVE:
			action = Screen.LTouch.MOVE;
			break;
		default:
			return true;
		}
		Screen s = screen;
		if (s != null) {
			s.onTouch(new Screen.LTouch(action, e.getX() * LSystem.SCREEN_WIDTH / getWidth(),
					e.getY() * LSystem.SCREEN_HEIGHT / getHeight()));
		}
		return true;
	}
}
