/*
 * Arena state kept in public fields. The static init flag is shared by every instance, while each
 * instance holds its own numbers, battle log and opponent list; both lists start empty.
 */
package cn.kk.xyj.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞技场信息
 */
public class ArenaData {
	/** 是否已经请求过竞技场信息 */
	public static boolean init;
	/** 增加一次挑战的费用 */
	public int fee;
	/** 挑战冷却的剩余秒数 */
	public int cooltime;
	public int priseScore;
	public int score;
	public int rank;
	public int power;
	public int winCnt;
	public int leftTimes;
	/** 战斗记录 */
	public List<ChallengeData> challengeDatas = new ArrayList<ChallengeData>();
	/** 可挑战的对手 */
	public List<FightsRoleData> fightsRoleDatas = new ArrayList<FightsRoleData>();
}
