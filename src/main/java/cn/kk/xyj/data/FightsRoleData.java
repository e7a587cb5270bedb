/*
 * A plain record for one arena opponent, kept in ArenaData.fightsRoleDatas.
 */
package cn.kk.xyj.data;

/**
 * 竞技场的一个对手
 */
public class FightsRoleData {
	public int roleId;
	public int rank;
	public String name;
	public int level;
	/** 头像 */
	public short icon;
}
