/*
 * A Partner with experience, bonus values and training counters added.
 */
package cn.kk.xyj.data;

import cn.kk.xyj.RoleAction;

/**
 * 宠物
 */
public class Pet extends Partner {
	public int currExp;
	public int maxExp;
	public int currAttackAffix;
	public int currHpAffix;
	public int currWfAffix;
	public int currJfAffix;
	public int currFfAffix;
	public int nextAttackAffix;
	/** 今日剩余培养次数 */
	public int trainLeft;
	/** 本次培养的铜钱 */
	public int trainMoney;

	public Pet() {
		// Gives the inherited ra field a RoleAction built from zero arguments, so ra is not null
		// right after construction.
		ra = new RoleAction((short) 0, (short) 0, (short) 0, (byte) 0);
	}

	public int getLevel() {
		return level;
	}
}
