package cn.kk.xyj.layer;

import java.util.ArrayList;

import cn.kk.game.core.graphics.component.LLayer;

/**
 * 最终boss副本
 */
public class FinalBossEctpLayer extends LLayer {
	/** 待显示的boss掉血，也用作锁 */
	public static ArrayList<Integer> damages = new ArrayList<Integer>();
	/** 上次取出掉血的时间 */
	public static long lastBufAddTime;

	public FinalBossEctpLayer(int w, int h) {
		super(w, h);
	}
}
