/*
 * Stats and evolution conditions for one pet phase.
 */
package cn.kk.xyj.data;

/**
 * 宠物的一阶
 */
public class PetPhaseData {
	public byte phase;
	public int maxHp;
	public int maxWf;
	public int maxJf;
	public int maxFf;
	/** 进化条件 */
	public String[] conditions = new String[0];

	public String[] getConditions(byte phase) {
		// Returns the conditions array itself, not a copy. It is empty until another array is
		// assigned.
		return conditions;
	}
}
