/*
 * Global flags that steer screen flow, mostly which kind of battle is being watched. Any code can
 * set or read them, and nothing in this class resets them.
 */
package cn.kk.xyj.data;

/**
 * 控制界面流程的开关
 */
public class ControlBoolean {
	/** 战斗结果已到，需要显示胜负 */
	public static boolean fightResult;
	/** 抢夺其他帮派的战斗 */
	public static boolean isRobOtherGang;
	/** 观看竞技场战斗 */
	public static boolean isSeeArena;
	/** 观看押镖战报 */
	public static boolean isSeeEscortReport;
	public static boolean isSeeMyFookHome;
	public static boolean isSeeOtherFookHome;
	/** 观看天塔战斗 */
	public static boolean isSeeSkyTower;
	/** 查看攻略战斗，可以跳过 */
	public static boolean viewStrategy;
}
