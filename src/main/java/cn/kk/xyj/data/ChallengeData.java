package cn.kk.xyj.data;

/**
 * 竞技场的一条战斗记录
 */
public class ChallengeData {
	/** 战斗编号，用来请求战斗回放 */
	public long fightId;
}
