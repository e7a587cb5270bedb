/*
 * A plain record for one hero-dungeon entrance on a city map; MapFile keeps a list of these.
 */
package cn.kk.xyj.data;

/**
 * 英雄副本的显示信息：城市地图上的副本入口
 */
public class EctypeShowData {
	/** 副本（地图）id */
	public short id;
	public String name;
	/** 入口在地图上的x */
	public short x;
	public boolean canEnter;
}
