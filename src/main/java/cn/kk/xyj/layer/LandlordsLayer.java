package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.LLayer;

/**
 * 领地和苦工
 */
public class LandlordsLayer extends LLayer {
	/** 使唤苦工的选项 */
	public static String[] shiHuanType = new String[0];
	/** 加速的选项 */
	public static String[] speedUpType = new String[0];

	public LandlordsLayer(int w, int h) {
		super(w, h);
	}

	/** 对苦工roleId的操作op，成功时返回true */
	public static boolean operate120CMD(int op, int roleId) {
		return false;
	}
}
