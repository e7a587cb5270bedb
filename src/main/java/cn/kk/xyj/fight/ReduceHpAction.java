package cn.kk.xyj.fight;

import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.ActionUnit;

/**
 * 角色头上飘出的掉血数字
 */
public class ReduceHpAction {

	public ReduceHpAction(ActionUnit unit, int damage) {
	}

	/** 画一帧，播完时返回true */
	public boolean action(LGraphics g) {
		return true;
	}
}
