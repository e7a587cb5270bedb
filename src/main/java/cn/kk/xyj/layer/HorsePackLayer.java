package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.LLayer;

/**
 * 坐骑背包
 */
public class HorsePackLayer extends LLayer {
	/** 坐骑列表是否已向服务器同步 */
	public static boolean synInit;

	public HorsePackLayer(int w, int h) {
		super(w, h);
	}
}
