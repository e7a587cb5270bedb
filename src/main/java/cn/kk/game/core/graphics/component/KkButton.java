package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.utils.DrawUtils;
import cn.kk.xyj.utils.ImagesPacksack;

/**
 * A button: a face image (frame 0 normal, frame 1 pressed or selected), an optional image over
 * the face and a centred text. The size is that of a frame, else of the image.
 */
public class KkButton extends LComponent {

	/** Pressed or selected: shows frame 1. */
	public boolean isSelect;
	/** 17 (TOP|HCENTER) puts the text at the top instead of the middle. */
	public int anchorPoint;
	private final LImage bg;
	private final LImage[] frames;
	/** ARGB of the plain face drawn when the button has no image; 0 for none. */
	private final int plainFace;
	private String text;
	private LFont font = LFont.font20;
	private LColor fontColor = LColor.white;
	private boolean drawStroke;
	private int offsetTop;
	private LImage foreImg;
	private int foreOffsetX, foreOffsetY;

	/** A button of the ImagesPacksack image id, split in cols x rows frames (b is not used). */
	public KkButton(int imageId, String text, int cols, int rows, int x, int y, boolean b) {
		this(ImagesPacksack.getInstance().getImage(imageId), ImagesPacksack.getInstance().getImage(imageId, cols, rows),
				text, cols, rows, x, y, b);
	}

	public KkButton(int imageId, String text, int cols, int rows, boolean b) {
		this(imageId, text, cols, rows, 0, 0, b);
	}

	public KkButton(LImage bg, LImage[] frames, String text, int cols, int rows, int x, int y, boolean b) {
		this(bg, frames, text, x, y, size(face(bg, frames), textWidth(text), true), size(face(bg, frames), 40, false),
				0xe0804020);
	}

	public KkButton(LImage bg, LImage[] frames, String text, int cols, int rows, boolean b) {
		this(bg, frames, text, cols, rows, 0, 0, b);
	}

	/** A static image (or title) with a text over it. */
	public KkButton(LImage img, String text, int x, int y) {
		this(img, null, text, x, y, size(img, textWidth(text), true), size(img, 40, false), 0);
	}

	/** Sized by the first frame, or w x h without frames. */
	public KkButton(LImage[] frames, String text, int w, int h, int x, int y) {
		this(null, frames, text, x, y, size(face(null, frames), w, true), size(face(null, frames), h, false), 0);
	}

	private KkButton(LImage bg, LImage[] frames, String text, int x, int y, int w, int h, int plainFace) {
		super(x, y, w, h);
		this.bg = bg;
		this.frames = frames;
		this.text = text;
		this.plainFace = plainFace;
	}

	private static LImage face(LImage bg, LImage[] frames) {
		return frames != null && frames.length > 0 && frames[0] != null ? frames[0] : bg;
	}

	/** The face's width or height, else the default. */
	private static int size(LImage face, int dflt, boolean width) {
		return face == null ? dflt : width ? face.getWidth() : face.getHeight();
	}

	/** Default width of a button without image. */
	private static int textWidth(String text) {
		return Math.max(64, LFont.font20.stringWidth(text == null ? "" : text) + 24);
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (!visible) {
			return;
		}
		int w = getWidth(), h = getHeight();
		LImage face = frames != null && frames.length > 1 && isSelect ? frames[1] : face(bg, frames);
		if (face != null) {
			g.drawImage(face, x, y);
		} else if (plainFace != 0) {
			KkBackground.panel(g, isSelect ? 0xe0502810 : plainFace, 0xffd890, x, y, w, h);
		}
		if (foreImg != null) {
			g.drawImage(foreImg, x + (w - foreImg.getWidth()) / 2 + foreOffsetX,
					y + (h - foreImg.getHeight()) / 2 + foreOffsetY);
		}
		if (text != null && text.length() > 0) {
			LFont oldFont = g.getFont();
			LColor oldColor = g.getColor();
			g.setFont(font);
			g.setColor(fontColor);
			int lh = font.getLineHeight();
			int tx = x + (w - font.stringWidth(text)) / 2;
			int ty = y + offsetTop + ((anchorPoint & 16) != 0 ? 0 : (h - lh) / 2) + lh;
			if (drawStroke) {
				DrawUtils.drawStringStroke(g, text, tx, ty, LColor.black);
			} else {
				g.drawString(text, tx, ty);
			}
			g.setFont(oldFont);
			g.setColor(oldColor);
		}
	}

	@Override
	public LImage[] getImageUI() {
		return frames;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setFont(LFont font) {
		this.font = font;
	}

	public LFont getFont() {
		return font;
	}

	public void setFontColor(LColor fontColor) {
		this.fontColor = fontColor;
	}

	public LColor getFontColor() {
		return fontColor;
	}

	public void setDrawStroke(boolean drawStroke) {
		this.drawStroke = drawStroke;
	}

	public boolean isDrawStroke() {
		return drawStroke;
	}

	/** Moves the text down (negative: up). */
	public void setOffsetTop(int offsetTop) {
		this.offsetTop = offsetTop;
	}

	public int getOffsetTop() {
		return offsetTop;
	}

	/** The text is always centred horizontally. */
	public int getOffsetLeft() {
		return 0;
	}

	/** An image drawn centred over the face. */
	public void setForeImg(LImage foreImg) {
		this.foreImg = foreImg;
	}

	public void setForeOffsetX(int foreOffsetX) {
		this.foreOffsetX = foreOffsetX;
	}

	public void setForeOffsetY(int foreOffsetY) {
		this.foreOffsetY = foreOffsetY;
	}

	public void setPressed(boolean pressed) {
		isSelect = pressed;
	}

	@Override
	public String getUIName() {
		return null;
	}
}
