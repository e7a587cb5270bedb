/*
 * A formation layer that only takes its size; the static getRoleName reads the player's name from
 * Database.me.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.utils.Database;

/**
 * 阵法
 */
public class PositionMethodLayer extends LLayer {

	public PositionMethodLayer(int w, int h, XYJScreen screen) {
		super(w, h);
	}

	/** 阵上角色（主角）的名字 */
	public static String getRoleName() {
		return Database.me.name;
	}
}
