/*
 * Describes one gang's rank, stats, rob and defence counts and members, and keeps static paged
 * lists of all gangs and of enemy gangs, plus a map from id to data. The replaceOrAdd and
 * removeIndex pairs edit those lists by position, padding with blank entries as needed. getCityId
 * picks a city from cityIds by level.
 */
package cn.kk.xyj.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GangRankData {
	/**
	 * Values of enemyType; getListByType returns allGangList only for ENEMY_NONE and the enemy
	 * list for any other value.
	 */
	public static final byte ENEMY_NONE = 0;
	public static final byte ENEMY_NORMAL = 1;
	public static final byte ENEMY_FOREVER = 2;

	public int gangId;
	public int rank;
	public String name;
	public byte level;
	public byte status;
	public int allDeed;
	public int deed;
	public byte robTimesLeft;
	public byte defenceTimesLeft;
	public byte robStatus;//抢劫状态
	public int leftTime; // 剩余时间
	public int currExp;
	public int maxExp;
	public byte snatchTime;//抢劫时间
	public byte averGuWu;//平均鼓舞

	public byte maxRole;
	public byte currentRole;
	public byte enemyType;

	public String bangZhu;
	public String bulletin;

	public byte lvlBossNeed;
	public int materialBossNeed;
	
	public short gangCityId=1114;
	/**
	 * Five cities, which getCityId picks in steps of two levels.
	 */
	public short []cityIds={1114,1115,1116,1117,1118};
	
	public byte fuDiMaxRole;
	public byte fuDiRole;
	
	public int currentMoney=0;//当前进度
	/**
	 * With maxMoney at Integer.MAX_VALUE, getMoney adds "(满)" only once maxMoney is set equal to
	 * currentMoney, so 500 of 500 gives "500(满)".
	 */
	public int maxMoney=Integer.MAX_VALUE;//最大进度
	
	public GangRankData() {
		enemyType = ENEMY_NONE;
	}

	/**
	 * 获取需要的资材数字
	 * 
	 * @return
	 */
	public String getMoney() {
		return currentMoney + (currentMoney == maxMoney ? "(满)" : "");
	}
	public ArrayList<GangRankData> getListByType(byte type) {
		return type == ENEMY_NONE ? allGangList : allEnemyGangList;
	}

	/**
	 * Keyed by gang id; GangData.getMyGangData looks up the player's guild here.
	 */
	public static Map<Integer, GangRankData> allGangInfo = new HashMap<Integer, GangRankData>();
	/**
	 * 帮派列表
	 * 
	 */
	public static ArrayList<GangRankData> allGangList = new ArrayList<GangRankData>();
	public static ArrayList<GangRankData> allEnemyGangList = new ArrayList<GangRankData>();

	public static short currPage = 1;
	public static short maxPage = 1;

	public static short currEnemyPage = 1;
	public static short maxEnemyPage = 1;

	public static GangRankData replaceOrAddEnemy(GangRankData rankData, int pos) {
		if (rankData == null) {
			return null;
		} else {
			// Pads the list so pos exists, then swaps out the entry at pos and returns the old
			// one; null input changes nothing.
			while (allEnemyGangList.size() <= pos) {
				allEnemyGangList.add(new GangRankData());
			}
			if (allEnemyGangList.size() <= pos) {
				allEnemyGangList.add(rankData);
				return null;
			} else {
				GangRankData tmpData = allEnemyGangList.remove(pos);
				allEnemyGangList.add(pos, rankData);
				return tmpData;
			}
		}

	}

	public static GangRankData removeIndexEnemy(int index) {
		GangRankData tmpData = null;
		// An index at or past size returns null and leaves the list unchanged.
		if (allEnemyGangList.size() > index) {
			tmpData = allEnemyGangList.remove(index);
		}
		return tmpData;
	}

	public static GangRankData replaceOrAdd(GangRankData rankData, int pos) {
		if (rankData == null) {
			return null;
		} else {
			// Same padding and swap as replaceOrAddEnemy, applied to allGangList.
			while (allGangList.size() <= pos) {
				allGangList.add(new GangRankData());
			}
			if (allGangList.size() <= pos) {
				allGangList.add(rankData);
				return null;
			} else {
				GangRankData tmpData = allGangList.remove(pos);
				allGangList.add(pos, rankData);
				return tmpData;
			}
		}

	}

	public static GangRankData removeIndex(int index) {
		GangRankData tmpData = null;
		if (allGangList.size() > index) {
			tmpData = allGangList.remove(index);
		}
		return tmpData;
	}
	static {
		// Each list starts with one blank entry, so index 0 exists from class load.
		allGangList.add(new GangRankData());
		allEnemyGangList.add(new GangRankData());
	}
	
	public short getCityId(){
		// With the default cityIds, levels up to 2 map to 1114, 3-4 to 1115, 5-6 to 1116, 7-8 to
		// 1117, 9-10 to 1118, and anything above 10 back to 1114; level 5 gives 1116.
		return level<=2?cityIds[0]:(level<=4?cityIds[1]:(level<=6?cityIds[2]:(level<=8?cityIds[3]:(level<=10?cityIds[4]:cityIds[0]))));
	}
	public String getFuDiRole() {
		// Joins the current and maximum counts with "/", such as 3/10.
		return fuDiRole+"/"+fuDiMaxRole;
	}
}
