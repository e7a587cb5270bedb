/*
 * Static sweep state shared across screens: one flag for a new sweep, one for a finished sweep,
 * and the totals of the latest round. isWipeOutEnd starts true, so with no sweep running the state
 * reads as ended.
 */
package cn.kk.xyj.data;

import java.util.ArrayList;

/**
 * 扫荡状态，和最近一轮扫荡的结果（扫荡的回复29）
 */
public class EctypeWipeOutData {
	/** 新开始的扫荡 */
	public static boolean aNewWipeOut;
	/** 扫荡已结束；没有扫荡时也为true */
	public static boolean isWipeOutEnd = true;
	/** 本轮获得的铜钱、掉落的物品名、自动出售所得铜钱、自动购买的活力 */
	public static int money;
	public static ArrayList<String> goods = new ArrayList<String>();
	public static int saleMoney;
	public static int buyHuoLi;
}
