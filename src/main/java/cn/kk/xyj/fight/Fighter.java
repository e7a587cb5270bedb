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
	public boolean isDeadAnmitionEnd;

	public int getCurrentHp() {
		return 0;
	}

	/** 怒气，0-100 */
	public int getNuQi() {
		return 0;
	}

	public boolean dead() {
		return false;
	}
}
