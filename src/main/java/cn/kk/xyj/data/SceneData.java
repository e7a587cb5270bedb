/*
 * One scenery item placed on a map at (x, y), possibly mirrored; MapFile holds arrays of these.
 */
package cn.kk.xyj.data;

/**
 * 地图上的一个景物
 */
public class SceneData {
	public short id;
	/** 是否镜像 */
	public boolean mirror;
	public short x;
	public short y;
}
