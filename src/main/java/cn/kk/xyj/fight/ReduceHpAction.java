/*
 * A floating damage number drawn above a unit for FRAMES frames. The owner calls action once per
 * frame and drops the object as soon as it returns true.
 */
package cn.kk.xyj.fight;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.ActionUnit;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.utils.DrawUtils;

/**
 * 角色头上飘出的掉血数字
 */
public class ReduceHpAction {
	/** 飘动的帧数 */
	static final int FRAMES = 15;
	private final ActionUnit unit;
	private final String text;
	private int frame;

	public ReduceHpAction(ActionUnit unit, int damage) {
		this.unit = unit;
		// The text is built once; a damage of 120 shows as -120.
		this.text = "-" + damage;
	}

	/** 画一帧，播完时返回true */
	public boolean action(LGraphics g) {
		LFont old = g.getFont();
		LColor oldColor = g.getColor();
		g.setFont(LFont.getFont(22));
		g.setColor(LColor.red);
		// The start height is the unit's y shifted by ra.getMinY(); with no RoleAction it starts
		// at y itself.
		int top = unit.y + (unit.ra == null ? 0 : unit.ra.getMinY());
		// The text is centred on the unit's screen x by half its width and rises 2 pixels per
		// frame, ending 28 pixels above the start on frame 14.
		DrawUtils.drawStringStroke(g, text, unit.x - XYJScreen.screenX - g.getFont().stringWidth(text) / 2,
				top - 2 * frame, LColor.black, 1);
		// The caller's font and colour are restored so that later drawing is unaffected.
		g.setFont(old);
		g.setColor(oldColor);
		// frame is incremented after the draw, so the 15th call returns true.
		return ++frame >= FRAMES;
	}
}
