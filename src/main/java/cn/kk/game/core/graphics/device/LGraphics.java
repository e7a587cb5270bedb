package cn.kk.game.core.graphics.device;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.kk.game.core.geom.RectBox;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;

/**
 * Draws on a Canvas with a current font, colour and clip. The clip is kept in one canvas save
 * level of its own, so that it can be replaced (Canvas only intersects clips).
 */
public class LGraphics {

	private final Canvas canvas;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final int saveCount;

	private LFont font;

	private LColor color;

	private RectBox clip;

	public LGraphics(Canvas canvas) {
		this.canvas = canvas;
		saveCount = canvas.getSaveCount();
		clip = new RectBox(0, 0, getWidth(), getHeight());
		setFont(LFont.font20);
		setColor(LColor.white);
	}

	public int getWidth() {
		return canvas.getWidth();
	}

	public int getHeight() {
		return canvas.getHeight();
	}

	/** Draws the image with its top left at x,y. Null images and texts draw nothing. */
	public void drawImage(LImage img, int x, int y) {
		if (img != null) {
			canvas.drawBitmap(img.getBitmap(), x, y, null);
		}
	}

	/** Draws the image stretched to w x h. */
	public void drawImage(LImage img, int x, int y, int w, int h) {
		if (img != null) {
			canvas.drawBitmap(img.getBitmap(), null, new Rect(x, y, x + w, y + h), null);
		}
	}

	public void drawImage(LImage img, Matrix matrix) {
		if (img != null) {
			canvas.drawBitmap(img.getBitmap(), matrix, null);
		}
	}

	/**
	 * Draws a part of the image. The transform is not applied (callers pass 0). Anchor bit 1
	 * centres horizontally on x, bit 2 vertically on y; otherwise x,y is the top left.
	 */
	public void drawRegion(LImage img, int sx, int sy, int sw, int sh, int transform, int x, int y, int anchor) {
		if (img == null) {
			return;
		}
		if ((anchor & 1) != 0) {
			x -= sw / 2;
		}
		if ((anchor & 2) != 0) {
			y -= sh / 2;
		}
		canvas.drawBitmap(img.getBitmap(), new Rect(sx, sy, sx + sw, sy + sh), new Rect(x, y, x + sw, y + sh), null);
	}

	/** Draws the text with its baseline at y. */
	public void drawString(String s, int x, int y) {
		if (s != null) {
			canvas.drawText(s, x, y, paint);
		}
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	public LFont getFont() {
		return font;
	}

	public void setFont(LFont font) {
		this.font = font;
		paint.setTextSize(font.getSize());
	}

	public void setFont(int size) {
		setFont(LFont.getFont(size));
	}

	public LColor getColor() {
		return color;
	}

	public void setColor(LColor color) {
		this.color = color;
		paint.setColor(color.getARGB());
	}

	public void setColor(int argb) {
		color = new LColor(argb);
		paint.setColor(argb);
	}

	public Paint getPaint() {
		return paint;
	}

	public float getStrokeWidth() {
		return paint.getStrokeWidth();
	}

	public void setStrokeWidth(float width) {
		paint.setStrokeWidth(width);
	}

	public void setAntiAlias(boolean antiAlias) {
		paint.setAntiAlias(antiAlias);
	}

	/** Narrows the clip to its intersection with the rectangle. */
	public void clipRect(int x, int y, int w, int h) {
		int left = Math.max(clip.x, x), top = Math.max(clip.y, y);
		int right = Math.min(clip.x + clip.width, x + w), bottom = Math.min(clip.y + clip.height, y + h);
		setClip(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
	}

	/** Replaces the clip. */
	public void setClip(int x, int y, int w, int h) {
		canvas.restoreToCount(saveCount);
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
		clip = new RectBox(x, y, w, h);
	}

	public RectBox getClip() {
		return new RectBox(clip.x, clip.y, clip.width, clip.height);
	}

	public void setClip(RectBox r) {
		setClip(r.x, r.y, r.width, r.height);
	}
}
