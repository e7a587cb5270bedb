package cn.kk.xyj.data;

/**
 * 竞技场的一条战斗记录
 */
public class ChallengeData {
	/** 战斗编号，用来请求战斗回放 */
	public long fightId;
	/** 战斗的时间（毫秒） */
	public long time;
	/** 对手的名字 */
	public String opponent;
	/** 是否是自己发起的挑战 */
	public boolean attacker;
	/** 自己是否胜利 */
	public boolean win;
}
