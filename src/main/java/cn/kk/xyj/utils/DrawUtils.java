package cn.kk.xyj.utils;

import android.graphics.Matrix;
import android.graphics.Paint;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.ActionDrawer;
import cn.kk.xyj.XYJScreen;

import java.util.Vector;

public class DrawUtils {
	/**
	 * Matrix that negates x, mirroring left to right around x = 0. Callers must translate the
	 * result back into view.
	 */
	private static float[] mirrorY = { -1, 0, 0, 0, 1, 0, 0, 0, 1 };// 左右镜像
	public static Matrix mirrorMatrix = new Matrix();
	
	static {
		// Filled once at class load, so the shared mirrorMatrix is ready before any use.
		mirrorMatrix.setValues(mirrorY);
	}
	
	/**
	 * 绘制描边字符串
	 * 
	 * @param g
	 * @param str
	 * @param x
	 * @param y
	 * @param strokeColor
	 *            描边颜色
	 * @param strokeWidth
	 *            描边大小
	 */
	public static void drawStringStroke(final LGraphics g, String str, final int x, final int y, final LColor strokeColor, final int strokeWidth) {
		// Null or empty text draws nothing and leaves the color untouched.
		if (str == null || str.length() == 0)
			return;
		// The color current on entry becomes the fill color and is restored afterwards.
		LColor oldColor = g.getColor();
		g.setColor(strokeColor);
		// Eight copies shifted by strokeWidth in every direction form the outline. They must come
		// before the centre copy so the fill stays on top.
		g.drawString(str, x - strokeWidth, y);
		g.drawString(str, x + strokeWidth, y);
		g.drawString(str, x, y - strokeWidth);
		g.drawString(str, x, y + strokeWidth);
		g.drawString(str, x + strokeWidth, y + strokeWidth);
		g.drawString(str, x - strokeWidth, y + strokeWidth);
		g.drawString(str, x + strokeWidth, y - strokeWidth);
		g.drawString(str, x - strokeWidth, y - strokeWidth);

		g.setColor(oldColor);
		g.drawString(str, x, y);
	}

	/**
	 * 绘制带颜色的描边字符串
	 * 
	 * @param g
	 * @param str
	 * @param x
	 * @param y
	 * @param strokeColor
	 * @param strokeWidth
	 * @param drawSubline 是否画下划线
	 */
	public static void drawStringStroke(final LGraphics g, final String str, final int x, final int y, final LColor strokeColor,
			final int strokeWidth, boolean drawSubline) {
		if (str == null || str.length() == 0)
			return;
		LColor oldColor = g.getColor();
		g.setColor(strokeColor);
		g.drawString(str, x - strokeWidth, y);
		g.drawString(str, x + strokeWidth, y);
		g.drawString(str, x, y - strokeWidth);
		g.drawString(str, x, y + strokeWidth);
		g.drawString(str, x + strokeWidth, y + strokeWidth);
		g.drawString(str, x - strokeWidth, y + strokeWidth);
		g.drawString(str, x + strokeWidth, y - strokeWidth);
		g.drawString(str, x - strokeWidth, y - strokeWidth);

		g.setColor(oldColor);
		g.drawString(str, x, y);

		// The underline uses the restored fill color and sits one pixel below the lowest outline
		// copy.
		if (drawSubline) {
			// 画下划线
			g.drawLine(x, y + strokeWidth + 1, x + g.getFont().stringWidth(str), y + strokeWidth + 1);
		}
	}

	/**
	 * 绘制彩色的字符串，每个字符依次使用颜色数组中的颜色
	 * 
	 * @param g
	 * @param str
	 * @param x
	 * @param y
	 * @param colors
	 */
	public static void drawStringStroke(final LGraphics g, final String str, final int x, final int y, final LColor[] colors) {
		// An empty colors array returns without drawing.
		if (str == null || str.length() == 0 || colors.length == 0)
			return;
		LColor oldColor = g.getColor();
		int currX = x;
		for (int i = 0; i < str.length(); i++) {
			String drawstr = str.substring(i, i + 1);
			int iwidth = g.getFont().stringWidth(drawstr);
			// Colors cycle per character. With 3 colors and 5 characters the order is c0 c1 c2 c0
			// c1.
			g.setColor(colors[i % colors.length]);
			g.drawString(drawstr, currX, y);
			// Each character is placed right after the measured width of the previous one.
			currX = currX + iwidth;
		}
		g.setColor(oldColor);
	}

	/**
	 * 绘制描边字符串
	 * 
	 * @param g
	 * @param str
	 * @param x
	 * @param y
	 * @param strokeColor
	 */
	public static void drawStringStroke(final LGraphics g, final String str, final int x, final int y, final LColor strokeColor) {
		drawStringStroke(g, str, x, y, strokeColor, 1);
	}

	/**
	 * 使用默认颜色和大小描边字符串绘制描边字符串
	 * 
	 * @param g
	 * @param str
	 * @param x
	 * @param y
	 */
	public static void drawStringStroke(LGraphics g, String str, int x, int y) {
		drawStringStroke(g, str, x, y, LColor.black, 1);
	}

	/**
	 * 使用默认颜色和大小描边字符串绘制描边字符串
	 * 
	 * @param g
	 * @param str
	 * @param x
	 * @param y
	 * @param isDrawUnderLine 是否画下划线
	 */
	public static void drawStringStroke(LGraphics g, String str, int x, int y, boolean isDrawUnderLine) {
		drawStringStroke(g, str, x, y, LColor.black, 1, isDrawUnderLine);
	}

	/**
	 * 绘制彩色字符串，可选先绘制描边背景
	 * 
	 * @param g
	 * @param str
	 * @param x
	 * @param y
	 * @param colors
	 * @param isDrawBack 是否绘制描边背景
	 */
	public static void drawStringStroke(LGraphics g, String str, int x, int y, LColor[] colors, boolean isDrawBack) {
		// With no colors, the text falls back to a black outline over the current color.
		if (colors != null) {
			if (isDrawBack) {
				drawStringStroke(g, str, x, y, false);
			}
			drawStringStroke(g, str, x, y, colors);
		} else {
			drawStringStroke(g, str, x, y, LColor.black, 1);
		}
	}

	public static void drawStringStroke(LGraphics g, String str, int x, int y, LColor normalColor, LColor strokeColor, int strokeWidth) {
		LColor oldColor = g.getColor();
		// Set before the call because the inner overload takes the current color as its fill.
		g.setColor(normalColor);
		drawStringStroke(g, str, x, y, strokeColor, strokeWidth);
		g.setColor(oldColor);
	}

	/**
	 * 绘制描边字符串
	 * 
	 * @param g
	 * @param str
	 * @param x
	 * @param y
	 * @param normalColor
	 * @param strokeColor
	 */
	public static void drawStringStroke(LGraphics g, String str, int x, int y, LColor normalColor, LColor strokeColor) {
		LColor oldColor = g.getColor();
		g.setColor(normalColor);
		drawStringStroke(g, str, x, y, strokeColor, 1);
		g.setColor(oldColor);
	}

	/**
	 * 绘制文字并进行文字行的判断，不描边
	 * 
	 * @param g
	 * @param drawText
	 * @param x
	 * @param y
	 * @param mTextWidth
	 * @param mTextHeight
	 */
	public static void drawStringLineWrap(LGraphics g, String drawText, int x, int y, float mTextWidth, float mTextHeight) {
		drawStringLineWrap(g, drawText, x, y, mTextWidth, mTextHeight,false);
	}
	
	/**
	 * 绘制文字并进行文字行的判断
	 * @param g
	 * @param drawText
	 * @param x
	 * @param y
	 * @param mTextWidth
	 * @param mTextHeight
	 * @param stroke 描边
	 * @return
	 */
	public static int drawStringLineWrap(LGraphics g, String drawText, int x, int y, float mTextWidth, float mTextHeight, boolean stroke) {
		return drawStringLineWrap(g, drawText, x, y, mTextWidth, mTextHeight, stroke, false);
	}

	/**
	 * 绘制文字并进行文字行的判断
	 * @param g
	 * @param drawText 绘制的文字
	 * @param x
	 * @param y
	 * @param mTextWidth 一行文字的最大宽度
	 * @param mTextHeight 高度
	 * @param stroke 是否描边
	 * @param left 是否左对齐
	 * @return 总共高度
	 */
	public static int drawStringLineWrap(LGraphics g, String drawText, int x, int y, float mTextWidth, float mTextHeight, boolean stroke, boolean left) {
		if (drawText==null) {
			return 0;
		}
		Paint.FontMetrics fm = g.getPaint().getFontMetrics();
		int allHeight = 0;

		Vector<String> mString = new Vector<String>();

		// Line height is the ceiling of descent minus top, plus 2 px spacing. With top -20.3 and
		// descent 5.1 this gives 26 + 2 = 28.
		final int mFontHeight = (int) (Math.ceil(fm.descent - fm.top) + 2);
		// 获取显示的行数
		final int mPageLineNum = (int) (mTextHeight / mFontHeight - 1);
		final int count = drawText.length();
		int w = 0;
		int istart = 0;
		for (int i = 0; i < count; i++) {
			char ch = drawText.charAt(i);
			float[] widths = new float[1];
			String str = String.valueOf(ch);
			g.getPaint().getTextWidths(str, widths);
			// A newline ends the current line and is not part of either line.
			if (ch == '\n') {
				mString.addElement(drawText.substring(istart, i));
				istart = i + 1;// ///这里加一避免重复出现
				w = 0;
			} else {
				w += (int) (Math.ceil(widths[0]));
				// On overflow the line ends before this character, and i-- measures it again as
				// the first character of the next line. A line's first character always stays on
				// it, even when it alone is wider than the line.
				if (w > mTextWidth && i > istart) {
					mString.addElement(drawText.substring(istart, i));
					istart = i;
					i--;
					w = 0;
				} else {
					// The tail is added only when the last character is not a newline.
					if (i == count - 1) {
						mString.addElement(drawText.substring(istart, count));
					}
				}
			}
		}

		// Counts every wrapped line, including those cut off by mPageLineNum.
		allHeight = mFontHeight * mString.size();
		int j = 0;
		if (!left) {
			//不是左对齐
			if (allHeight < mTextHeight) {
				// Centres the block vertically only when it is centred and fits in the box.
				y = y + (int) ((mTextHeight - allHeight) / 2);
			}
		}
		
		
		for (int i = 0; i < mString.size() && j <= mPageLineNum; i++, j++) {
			if (stroke) {
				// Row j is drawn at y + (j + 1) * line height, so the first row sits one line
				// below y.
				drawStringStroke(g, mString.elementAt(i), x, mFontHeight * j + y + mFontHeight, LColor.black);
			} else {
				g.drawString(mString.elementAt(i), x, mFontHeight * j + y + mFontHeight);
			}
		}
		return allHeight;
	}

	public static int drawText(LGraphics g, String drawText, int x, int y, int mTextWidth, int mTextHeight) {
		if (drawText == null || drawText.length() == 0)
			return 0;
		LFont old = g.getFont();
		// 设置白色粗字体描边
		g.setFont(LFont.getFont(24));
		LColor oldColor = g.getColor();
		g.setColor(LColor.white);
		// A single-line result returns 0. Only the wrapped path reports a height.
		final int oneLineLength = LFont.getFont(24).stringWidth(drawText);
		int allHeight = 0;

		if (oneLineLength < mTextWidth) {// 单行文字居中显示
			drawStringStroke(g, drawText, ((mTextWidth - oneLineLength) / 2) + x, y + (mTextHeight - LFont.getFont(24).getLineHeight()) / 2
					+ LFont.getFont(24).getLineHeight());
		} else {
			// 字符串的宽度超出绘制文本框的宽度，按行绘制
			allHeight = drawStringLineWrap(g, drawText, x, y, mTextWidth, mTextHeight, true);
		}
		g.setFont(old);
		g.setColor(oldColor);
		return allHeight;
	}

	/**
	 * 获取文字换行后的总高度，最大不超过mTextHeight
	 * 
	 * @param g
	 * @param drawText
	 * @param x
	 * @param y
	 * @param mTextWidth
	 * @param mTextHeight
	 */
	public static int getStringHeight(LGraphics g, String drawText, int x, int y, float mTextWidth, float mTextHeight) {
		// Uses the same wrapping rules as drawStringLineWrap; both must change together to stay
		// consistent.
		Paint.FontMetrics fm = g.getPaint().getFontMetrics();
		int allHeight = 0;

		Vector<String> mString = new Vector<String>();

		final int mFontHeight = (int) (Math.ceil(fm.descent - fm.top) + 2);
		final int count = drawText.length();
		int w = 0;
		int istart = 0;
		for (int i = 0; i < count; i++) {
			char ch = drawText.charAt(i);
			float[] widths = new float[1];
			String str = String.valueOf(ch);
			g.getPaint().getTextWidths(str, widths);
			if (ch == '\n') {
				mString.addElement(drawText.substring(istart, i));
				istart = i + 1;// ///这里加一避免重复出现
				w = 0;
			} else {
				w += (int) (Math.ceil(widths[0]));
				if (w > mTextWidth && i > istart) {
					mString.addElement(drawText.substring(istart, i));
					istart = i;
					i--;
					w = 0;
				} else {
					if (i == count - 1) {
						mString.addElement(drawText.substring(istart, count));
					}
				}
			}
		}

		allHeight = mFontHeight * mString.size();
		// Clamped to mTextHeight, unlike drawStringLineWrap, which returns the full height.
		return allHeight > mTextHeight ? (int) mTextHeight : allHeight;
	}

	/**
	 * 获取文字高度
	 * 
	 * @param g
	 * @return
	 */
	public static int getFontHeight(LGraphics g) {
		Paint.FontMetrics fm = g.getPaint().getFontMetrics();
		final int mFontHeight = (int) (Math.ceil(fm.descent - fm.top) + 2);
		return mFontHeight;
	}

	/**
	 * 使用指定线宽画抗锯齿线
	 * 
	 * @param lg
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @param f 线宽
	 */
	public static void drawLine(LGraphics lg, int x1, int y1, int x2, int y2, float f) {
		float w = lg.getStrokeWidth();
		lg.setAntiAlias(true);
		lg.setStrokeWidth(f);
		lg.drawLine(x1, y1, x2, y2);
		lg.setStrokeWidth(w);
		// Anti-aliasing is always left off afterwards, whatever it was on entry.
		lg.setAntiAlias(false);

	}

	/**
	 * 画暴击动画
	 */
	public static boolean drawBaoJiAction(LGraphics g,int screenx,int screeny) {
		return ActionDrawer.drawAction(g, XYJScreen.actionBaoJi, screenx, screeny, false, false, true);
	}
}
