/*
 * Holds one role's state for the land screen: identity (indexing identities), current task
 * (useType indexing useSth and rewardSth), enemy status and accrued experience. Getters build
 * display strings with <r…/> and <g…/> markup. Time-dependent state is recomputed from
 * System.currentTimeMillis on every call, so the same object can report different results over
 * time. Two static helpers place roles into a list by index.
 */
package cn.kk.xyj.data;

import cn.kk.xyj.utils.GetByCondition;

import java.util.ArrayList;

public class LandRoleData {
	public static final byte ZIYOU = 0;
	public static final byte DIZHU = 1;
	public static final byte KUGONG = 2;

	public static final String[] useSth = { "", "搬砖", "卖艺", "当沙包" };
	public static final String[] rewardSth = { "", "铜钱", "声望", "悟性" };
	public static final String[] identities = { "自由身", "地主", "苦工" };

	public int exp15Sec;// 每15秒获得的经验
	public int expHave;
	public long expReceiveTime;

	/**
	 * Counts whole 15-second steps since expReceiveTime, with truncating division: after 40 s that
	 * is 2 steps, so the result is expHave + 2*exp15Sec.
	 */
	public int getExpCurrent() {
		int stepNum = (int) ((System.currentTimeMillis() - expReceiveTime) / 1000 / 15);
		return expHave + exp15Sec * stepNum;
	}

	public String name;
	public boolean isEnemy = false;
	public long escapeTime;
	public long mortalEnemyTime;// 死敌状态结束时间
	public int zhanLi;
	public byte profession;
	public short level;
	public int roleId;
	public byte farmerNum;
	public short icon;
	public byte rescue;
	public byte rescueMax;
	public byte please;
	public byte pleaseMax;
	public short arenaRank;
	public long pleaseTime;
	public String gangName = "";
	public byte useType = 0;
	public boolean isInUse = false;
	public long useLeftTime;// 使用结束时间
	public byte identity;

	public boolean isEnemy() {
		return isEnemy;
	}

	public boolean isMortalEnemy() {
		// A role is a mortal enemy only while it is an enemy and mortalEnemyTime is still in the
		// future.
		return isEnemy() && mortalEnemyTime > System.currentTimeMillis();
	}

	public String getNameDetail() {
		return name + "(Lv" + level + ")" + (isMortalEnemy() ? "<r死敌/>" : "");
	}

	public String getNameColor() {
		return "<g" + name + "(Lv" + level + ")/>"
				+ (isMortalEnemy() ? "<r死敌/>" : "");
	}

	/**
	 * Index 0 of both arrays is the empty string, so a role not in use shows nothing.
	 */
	public String getUseSth() {
		return isInUse() ? useSth[useType] : useSth[0];
	}

	public String getRewardSth() {
		return isInUse() ? rewardSth[useType] : rewardSth[0];
	}

	/**
	 * A useType of 1..3 counts as in use even when the isInUse flag is false.
	 */
	public boolean isInUse() {
		return isInUse || useType >= 1 && useType < 4;
	}

	/**
	 * A task counts as finished once the role is in use and useLeftTime is unset (zero or below)
	 * or already in the past.
	 */
	public boolean isAfterUse() {
		return isInUse() && (useLeftTime <= 0
				|| useLeftTime <= System.currentTimeMillis());
	}

	/**
	 * useType 0 means no task and gives an empty string; otherwise the text is the past-tense form
	 * once isAfterUse holds, or the ongoing form while time remains.
	 */
	public String getDoingSth() {
		if (useType == 0) {
			return "";
		} else {
			if (isAfterUse()) {
				return "已经" + getUseSth() + "回来了！";
			} else {
				return "正在" + getUseSth() + "赚取" + getRewardSth() + "中。";
			}
		}
	}

	/**
	 * Any identity outside 0..2 falls back to identities[0].
	 */
	public String getIdentity() {
		if (identity >= 0 && identity < identities.length) {
			return identities[identity];
		}
		return identities[0];
	}

	public String getMortalTimeInfo() {
		if (isMortalEnemy()) {
			return "<"
					+ GetByCondition.getTimeNext(mortalEnemyTime, true,
							1) + "变回仇敌/>";
		} else {
			return "";
		}
	}

	/**
	 * 展示额外身份信息
	 */
	public String getExtraIdentity() {
		// A lord shows its labourer count; a labourer shows a tag only while in use. Both then
		// append the mortal-enemy countdown.
		if (identity == DIZHU) {
			return "<r(" + farmerNum + "名苦工)/>" + getMortalTimeInfo();
		} else if (identity == KUGONG && isInUse()) {
			return "<g(正在使唤中)/>" + getMortalTimeInfo();
		}
		return "";
	}

	public String getIdentityDetail() {
		// Enemies get only the base identity, without the extra lord or labourer details.
		if (isEnemy()) {
			return "身份：" + getIdentity();
		} else {
			return "身份：" + getIdentity() + getExtraIdentity();
		}
	}

	public String getProExtra() {
		return "职业：" + GetByCondition.getProfessionNames(profession);
	}

	public boolean isConquered;
	

	/**
	 * Pads the list with blank roles until index exists, then swaps data in and returns the
	 * displaced entry. For example, with size 2 and index 4, three blanks are added, the blank at
	 * 4 is removed and returned, and data takes its place. A null data leaves the list unchanged
	 * and returns null. index must not be negative.
	 */
	public static LandRoleData replaceOrAdd(
			ArrayList<LandRoleData> allRoleList, LandRoleData data, int index) {
		LandRoleData result = null;
		if (data != null) {
			while (allRoleList.size() <= index) {
				allRoleList.add(new LandRoleData());
			}
			if (allRoleList.size() > index) {
				result = allRoleList.remove(index);
				allRoleList.add(index, data);
			} else {
				result = null;
				allRoleList.add(data);
			}
		}
		return result;
	}

	/**
	 * Returns null for an index past the end; otherwise later entries shift left by one.
	 */
	public static LandRoleData removeIndex(ArrayList<LandRoleData> allRoleList,
			int index) {
		LandRoleData tmpData = null;
		if (allRoleList.size() > index) {
			tmpData = allRoleList.remove(index);
		}
		return tmpData;
	}
}
