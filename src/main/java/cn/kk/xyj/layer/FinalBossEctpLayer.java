/*
 * Holds the final boss damage ranking as one KkDamageNode filling the layer and passes taps
 * straight to it; damages and lastBufAddTime are static.
 */
package cn.kk.xyj.layer;

import java.util.ArrayList;

import cn.kk.game.core.graphics.component.KkDamageNode;
import cn.kk.game.core.graphics.component.LLayer;

/**
 * 最终boss副本：伤害排行（我的输出，“+”展开前十名，“-”收起）
 */
public class FinalBossEctpLayer extends LLayer {
	/** 待显示的boss掉血，也用作锁 */
	public static ArrayList<Integer> damages = new ArrayList<Integer>();
	/** 上次取出掉血的时间 */
	public static long lastBufAddTime;
	/** 伤害排行 */
	public KkDamageNode nodeDamage;

	public FinalBossEctpLayer(int w, int h) {
		super(w, h);
		nodeDamage = new KkDamageNode(0, 0, w, h);
		add(nodeDamage);
	}

	/** 点中排行榜的开关时切换它并返回true */
	public boolean onClick(int x, int y) {
		return nodeDamage.onClick(x, y);
	}

	/** 离开boss地图：未显示的掉血不再显示 */
	@Override
	public void dispose() {
		super.dispose();
		// Clearing happens while holding the list's own lock, so it cannot interleave with other
		// blocks synchronized on the same list.
		synchronized (damages) {
			damages.clear();
		}
	}
}
