/*
 * A battle-capable unit built on ActionUnit that holds identity, stats, skill, avatar and six
 * equipment slots. The class is only fields plus one getter.
 */
package cn.kk.xyj.data;

import cn.kk.xyj.ActionUnit;

/**
 * 伙伴；主角Role也是伙伴
 */
public class Partner extends ActionUnit {
	public int roleId;
	public int partnerId;
	public short id;
	public String name;
	public String nickname;
	public int level;
	/** 职业，Database.professionNames的下标 */
	public byte profession;
	public int hp;
	public int wuLi;
	public int jueJi;
	public int zhiLi;
	/** 技能名称 */
	public String skill;
	/** 头像 */
	public short icon;
	/** 被拜访次数 */
	public int visitTimes;
	public boolean isCanVisit;

	// 装备：图标、物品id、名字、强化等级
	public short wuQiIcon, faBaoIcon, maoZiIcon, yiFuIcon, jieZhiIcon, xieZiIcon;
	public int wuQi, faBao, maoZi, yiFu, jieZhi, xieZi;
	public String wuQiName, faBaoName, maoZiName, yiFuName, jieZhiName, xieZiName;
	public short wuQiEnLvl, faBaoEnLvl, maoZiEnLvl, yiFuEnLvl, jieZhiEnLvl, xieZiEnLvl;

	public String getSkill() {
		return skill;
	}
}
