/*
 * One map held as data: four scenery arrays, monsters, a dungeon type and hero-dungeon entrances.
 * The arrays start empty and the lists start allocated, so a map without such items can be looped
 * over without null checks.
 */
package cn.kk.xyj.data;

import java.util.ArrayList;

/**
 * 地图：四层景物、怪物和副本信息
 */
public class MapFile {
	public SceneData[] yuanJings = new SceneData[0];
	public SceneData[] jinJings = new SceneData[0];
	public SceneData[] zhongJings = new SceneData[0];
	public SceneData[] qianJings = new SceneData[0];
	public ArrayList<Monster> monsters = new ArrayList<Monster>();
	/** 副本类型，0为普通地图 */
	public byte ectype;
	public String name;
	public ArrayList<EctypeShowData> heroEctypes = new ArrayList<EctypeShowData>();
}
