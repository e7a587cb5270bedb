/*
 * A plain public-field record for one dungeon monster, with no behaviour.
 */
package cn.kk.xyj.data;

/**
 * 副本中的怪物
 */
public class MonsterData {
	public String name;
	public int level;
	/** 每轮的数量 */
	public int num;
}
