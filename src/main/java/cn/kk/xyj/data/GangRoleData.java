/*
 * Holds one gang member's grade, deed, level, force and presence, with static lists of members and
 * of applicants and their page counters. Grades 0 to 5 index jobsString, where 0 and 1 read as the
 * same title. replaceOrAdd and removeIndex edit allGangRoles by position, and the AskFor variants
 * do the same on allAskForRoles, padding with blank entries so the position exists.
 */
package cn.kk.xyj.data;

import cn.kk.xyj.utils.GetByCondition;

import java.util.ArrayList;

public class GangRoleData {
	public static final byte GRADE_BANGZHONG = 0;
	public static final byte GRADE_BANGZHONG1 = 1;
	public static final byte GRADE_JINGYING = 2;
	public static final byte GRADE_TANGZHU = 3;
	public static final byte GRADE_ZHANGLAO = 4;
	public static final byte GRADE_BANGZHU = 5;

	public static byte gangRoleIndex;
	public static String[] jobsString = new String[] { "帮众", "帮众", "精英", "堂主",
			"长老", "帮主" };

	// 职位
	public byte job = GRADE_BANGZHONG;
	public boolean isMaster;
	public int roleId;
	public String name;
	public int deed;
	public byte profession;
	public int level;
	public int force;
	public int leaveTime;
public int guWuRate;
	
	public String getJobString() {
		// Grades outside 0 to 5 fall back to the title for grade 0.
		return job <= GRADE_BANGZHU && job >= GRADE_BANGZHONG ? jobsString[job]
				: jobsString[GRADE_BANGZHONG];
	}

	/**
	 * 状态
	 * 
	 * @return
	 */
	public String getStatusString() {
		// A leaveTime of -1 means online; the concatenation binds before the ternary, so any other
		// value reads "离线" followed by GetByCondition.getAllTime(leaveTime).
		return leaveTime == -1 ? "在线" : "离线"
				+ GetByCondition.getAllTime(leaveTime);
	}

	/**
	 * 是否在线
	 * 
	 * @return
	 */
	public boolean isOnline() {
		return leaveTime == -1;
	}

	public static ArrayList<GangRoleData> allGangRoles = new ArrayList<GangRoleData>();

	public static ArrayList<GangRoleData> allAskForRoles = new ArrayList<GangRoleData>();

	/**
	 * 申请人员当前页
	 * 
	 */
	public static short askForCurrentPage = 1;
	/**
	 * 申请人员最大页
	 * 
	 */
	public static short askForMaxPage = 1;

	/**
	 * 我的帮派成员当前页
	 */
	public static byte gangRoleCurrPage = 1;

	public static byte gangRoleMaxPage = 1;

	public static GangRoleData replaceOrAdd(GangRoleData roleData, int pos) {
		if (roleData == null) {
			return null;
		} else {
			// Pads with blank members so pos exists, then swaps out the entry at pos and returns
			// the previous one; with two members and pos 4, three blanks are added.
			while (allGangRoles.size() <= pos) {
				allGangRoles.add(new GangRoleData());
			}
			if (allGangRoles.size() <= pos) {
				allGangRoles.add(roleData);
				return null;
			} else {
				GangRoleData tmpData = allGangRoles.remove(pos);
				allGangRoles.add(pos, roleData);
				return tmpData;
			}
		}

	}

	public static GangRoleData removeIndex(int index) {
		GangRoleData tmpData = null;
		// An index at or past size returns null and changes nothing.
		if (allGangRoles.size() > index) {
			tmpData = allGangRoles.remove(index);
		}
		return tmpData;
	}

	public static GangRoleData replaceOrAddAskFor(GangRoleData roleData, int pos) {
		if (roleData == null) {
			return null;
		} else {
			// Same padding and swap as replaceOrAdd, applied to the applicant list.
			while (allAskForRoles.size() <= pos) {
				allAskForRoles.add(new GangRoleData());
			}
			if (allAskForRoles.size() <= pos) {
				allAskForRoles.add(roleData);
				return null;
			} else {
				GangRoleData tmpData = allAskForRoles.remove(pos);
				allAskForRoles.add(pos, roleData);
				return tmpData;
			}
		}

	}

	public static GangRoleData removeIndexAskFor(int index) {
		GangRoleData tmpData = null;
		if (allAskForRoles.size() > index) {
			tmpData = allAskForRoles.remove(index);
		}
		return tmpData;
	}
}
