package cn.kk.xyj.fight;

import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.pk.BattleFormation;

/**
 * 一场战斗的播放：双方的战斗者和阵型
 */
public class FightAction {
	/** 战斗动画是否正在播放 */
	public boolean playing;
	public Fighter[] teamLeft = new Fighter[0];
	public Fighter[] teamRight = new Fighter[0];
	public BattleFormation formationLeft;
	public BattleFormation formationRight;

	/** 画出双方战斗者 */
	public void draw(LGraphics g) {
	}

	/** 是否要画闪屏 */
	public boolean isNeedDrawFlicker() {
		return false;
	}

	/** 释放战斗者的图片 */
	public void removeFighterImg() {
	}
}
