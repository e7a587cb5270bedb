/*
 * Display data for one mount, plus a static list of all mounts that every caller shares.
 */
package cn.kk.xyj.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 坐骑
 */
public class HorseData {
	/** 所有坐骑，按编号从1开始排列 */
	public static List<HorseData> allHorse = new ArrayList<HorseData>();
	public short actionFileId;
	public String horseName;
	public int defenceAffix;
}
