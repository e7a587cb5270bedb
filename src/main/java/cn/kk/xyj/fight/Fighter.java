/*
 * A battle participant with display stats. hp and nuQi are package-private, so only code in this
 * package such as FightAction changes them, while other code reads them through the getters.
 */
package cn.kk.xyj.fight;

import cn.kk.xyj.ActionUnit;

/**
 * 战斗中的一个角色
 */
public class Fighter extends ActionUnit {
	public String name;
	public int level;
	public int maxHp;
	public String skill;
	public byte profession;
	/** 死亡动画是否已播完 */
	public boolean isDeadAnimationEnd;
	/** 当前生命和怒气，由战斗步骤改变 */
	int hp;
	int nuQi;

	public int getCurrentHp() {
		return hp;
	}

	/** 怒气，0-100 */
	public int getNuQi() {
		return nuQi;
	}

	public boolean dead() {
		// Any hp of 0 or below counts as dead, which matches FightAction clamping hp at 0.
		return hp <= 0;
	}
}
