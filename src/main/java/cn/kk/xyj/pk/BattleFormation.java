/*
 * Holds one battle formation as public arrays plus single pet and horse values, and builds
 * newline-separated display text from the pet bonus fields and the horse id. Pet feature text,
 * horse name and horse defense percentage are looked up through GetByCondition.
 */
package cn.kk.xyj.pk;

import cn.kk.xyj.utils.GetByCondition;

/**
 * 阵型数据
 */

public class BattleFormation {

	public String[] names;

	public int[] ids;

	public short[] images;

	public short[] levels;

	public byte petId;

	public byte petPhase;

	public byte[] professions;

	public byte horseId;

	public short[] weapons;

	public short petLevel;

	public int[] maxHps;

	public int[] hps;

	public short[] nuqis;

	public byte[] positions;

	public String[] skills;

	public short petAttackAffix;

	public short petJfAffix;

	public short petWfAffix;

	public short petFfAffix;

	public short petHpAffix;

	public String getAttackString() {
		String s = "";
		s += GetByCondition.getPetFeature(this.petId) + "\n";
		s += "绝技攻击加成 " + this.petAttackAffix + "\n";
		s += "物理攻击加成 " + this.petAttackAffix + "\n";
		s += "法术攻击加成 " + this.petAttackAffix + "\n";
		return s;
	}

	/**
	 * Emits four lines in a fixed order, the HP cap bonus first and then the three defense
	 * bonuses, each as label, space, value and newline; no lookup is needed.
	 */
	public String getDefenseString() {
		String s = "";
		s += "生命上限加成 " + this.petHpAffix + "\n";
		s += "绝技防御加成 " + this.petJfAffix + "\n";
		s += "物理防御加成 " + this.petWfAffix + "\n";
		s += "法术防御加成 " + this.petFfAffix + "\n";
		return s;
	}

	/**
	 * Two lines: the horse name, then its defense percentage; unlike the pet strings, the last
	 * line ends with "%" and has no trailing newline.
	 */
	public String getHorseString() {
		String s = "";
		s += GetByCondition.getHorseName(this.horseId) + "\n";
		s += "全部防御提高" + GetByCondition.getDefenseAffix(this.horseId)
				+ "%";
		return s;
	}
}
