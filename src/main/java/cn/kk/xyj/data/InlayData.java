/*
 * Holds one equipment slot's socketing state (punch, inlay, held stone id) and shared helpers that
 * turn a stone id into type, level, name colour and bonus text. Stone ids start at 1 and come in
 * blocks of 14, so getStonetype gives the type and getStoneLevel the level; getStoneName and
 * getStoneProperty both switch on that type and use that level. Item ids become stone ids by
 * subtracting 359. exchangeSuccess is static, so every instance reads and writes the same flag.
 */
package cn.kk.xyj.data;

import cn.kk.game.core.graphics.LColor;
import cn.kk.xyj.layer.PreciousKingLayer;

public class InlayData {
	public int getPunchId() {
		return punchId;
	}

	public void setPunchId(int punchId) {
		this.punchId = punchId;
	}

	public int getItemId() {
		return itemId;
	}

	/**
	 * @param itemId
	 *            宝石对应的物品id
	 */
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getUselevel() {
		return uselevel;
	}

	public void setUselevel(int uselevel) {
		this.uselevel = uselevel;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * 是否镶嵌
	 */
	public boolean isInlay() {
		return isInlay;
	}

	public void setInlay(boolean isInlay) {
		this.isInlay = isInlay;
	}

	public boolean isPunch() {
		return isPunch;
	}

	/**
	 * 是否开孔
	 */
	public void setPunch(boolean isPunch) {
		this.isPunch = isPunch;
	}

	public boolean isTopUp() {
		return isTopUp;
	}

	/**
	 * 是否可以镶嵌
	 */
	public void setTopUp(boolean isTopUp) {
		this.isTopUp = isTopUp;
	}

	public byte getKongId() {
		return kongId;
	}

	/**
	 * 镶嵌宝石的id，小于0说明没有镶嵌宝石
	 */
	public void setKongId(byte kongId) {
		this.kongId = kongId;
	}

	/**
	 * Static: reads the one flag shared by every instance, not a per-slot value.
	 */
	public static boolean isExchangeSuccess() {
		return exchangeSuccess;
	}

	/**
	 * 替换宝石是否成功
	 */
	public static void setExchangeSuccess(boolean exchangeSuccess) {
		InlayData.exchangeSuccess = exchangeSuccess;
	}

	public int gold;

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	/**
	 * 镶嵌赋值区
	 */
	public int itemId;// 物品ID
	public int punchId;// 打孔ID
	public int uselevel;// 使用等级
	public int position;// 装备位置
	
    //以下是点击后设置的
	public boolean isInlay = false;// 是否镶嵌
	public boolean isPunch = false;// 是否开孔
	public boolean isTopUp = false;// 能否镶嵌宝石
	public byte kongId = -1;// 镶嵌的宝石ID，小于0表示没有镶嵌
	public static boolean exchangeSuccess = false;// 替换宝石是否成功标志
	
	/**
	 * Stone ids repeat every 14: id 15 gives (14)%14 = 0, the same type as id 1. An id of 0 or
	 * below gives a negative remainder, which no switch case matches, so names and properties come
	 * out empty.
	 */
	public static int getStonetype(byte stoneId) {
		return (stoneId - 1) % 14;
	}

	/**
	 * 
	 * @param stoneId
	 * @return 宝石等级
	 */
	public static int getStoneLevel(byte stoneId) {
		// Integer division makes ids 1..14 level 1 and 15..28 level 2; for example, id 28 gives
		// 27/14+1 = 2.
		return (stoneId - 1) / 14 + 1;
	}
	
	/**
	 * Converts an item id to a stone id the same way as getStoneIdByItemId, then requires 20 per
	 * level: item 374 gives stone 15, level 2, use level 40.
	 */
	public int getStoneUseLevel(int goodId){
		int stoneId=goodId-359;
		int stoneLevel=getStoneLevel((byte) stoneId);
		return stoneLevel*20;
	}

	/**
	 * 根据宝石等级得到宝石名称颜色
	 * 
	 * @param stoneLevel
	 * @return
	 */
	public static LColor getStoneColor(int stoneLevel) {
		// Levels 1..3 map to colour ids 0..2, and every level from 4 up shares colour id 3. A
		// level below 1 passes a negative id through.
		int colorId = 0;
		if (stoneLevel < 4) {
			colorId = stoneLevel - 1;
		} else if (stoneLevel >= 4) {
			colorId = 3;
		}
		return PreciousKingLayer.getGdsNameColorById(colorId);
	}

	/**
	 * 根据道具换宝石id
	 * 
	 * @param itemId
	 * @return
	 */
	public static byte getStoneIdByItemId(int itemId) {
		// The cast to byte keeps only the low 8 bits of the difference.
		return (byte) (itemId - 359);
	}

	public static String getStoneName(byte stoneId) {
		String stoneName = "";
		int stoneLevel = getStoneLevel(stoneId);
		switch (getStonetype(stoneId)) {
		case 0:
			stoneName = stoneLevel + "级生命宝石";
			break;
		case 1:
			stoneName = stoneLevel + "级物攻宝石";
			break;
		case 2:
			stoneName = stoneLevel + "级物防宝石";
			break;
		case 3:
			stoneName = stoneLevel + "级绝攻宝石";
			break;
		case 4:
			stoneName = stoneLevel + "级绝防宝石";
			break;
		case 5:
			stoneName = stoneLevel + "级法攻宝石";
			break;
		case 6:
			stoneName = stoneLevel + "级法防宝石";
			break;
		case 7:
			stoneName = stoneLevel + "级暴击宝石";
			break;
		case 8:
			stoneName = stoneLevel + "级闪避宝石";
			break;
		case 9:
			stoneName = stoneLevel + "级破击宝石";
			break;
		case 10:
			stoneName = stoneLevel + "级反击宝石";
			break;
		case 11:
			stoneName = stoneLevel + "级格挡宝石";
			break;
		case 12:
			stoneName = stoneLevel + "级命中宝石";
			break;
		case 13:
			stoneName = stoneLevel + "级韧性宝石";
			break;
		default:
			break;
		}
		return stoneName;
	}

	/**
	 * 
	 * @param stoneLevel 宝石等级
	 * @return 累计差值，最小值为零
	 */
	public static int getGapNum(int stoneLevel) {
		int gapNum = 0;
		if (stoneLevel <= 2) {
			gapNum = 0;
		} else {
			for (int i = 1; i <= (stoneLevel - 2); i++) {
				gapNum += i;
			}
		}
		return gapNum;
	}

	/**
	 * 
	 * @param stoneLevel
	 *            //宝石等级
	 * @param cut
	 *            //分段
	 * @return
	 */
	public static int getValue(int stoneLevel, float cut) {
		// The compound *= truncates each scaled value back to int. With cut 0.7, the base is 140
		// and the gap 70. Level 3 at cut 1 gives 200*3 + 1*100 = 700; at cut 0.7 it gives 140*3 +
		// 1*70 = 490.
		int value = 0;
		int fixedValue = 200;// 初定值
		int gapValue = 100;// 差值
		fixedValue *= cut;
		gapValue *= cut;
		int gapNum = getGapNum(stoneLevel);
		value = fixedValue * stoneLevel + gapNum * gapValue;
		return value;
	}

	public static String getStoneProperty(byte stoneId) {
		String stoneProperty = "";
		int stoneLevel = getStoneLevel(stoneId);
		switch (getStonetype(stoneId)) {
		case 0:
			// Types 0..6 use getValue with a per-type scale (3.0, 1 or 0.7). Types 7..13 show the
			// level itself as a percentage.
			stoneProperty = "生命+" + getValue(stoneLevel, 3.0f);
			break;
		case 1:
			stoneProperty = "物攻+" + getValue(stoneLevel, 1f);
			break;
		case 2:
			stoneProperty = "物防+" + getValue(stoneLevel, 0.7f);
			break;
		case 3:
			stoneProperty = "绝攻+" + getValue(stoneLevel, 1f);
			break;
		case 4:
			stoneProperty = "绝防+" + getValue(stoneLevel, 0.7f);
			break;
		case 5:
			stoneProperty = "法攻+" + getValue(stoneLevel, 1f);
			break;
		case 6:
			stoneProperty = "法防+" + getValue(stoneLevel, 0.7f);
			break;
		case 7:
			stoneProperty = "暴击+" + stoneLevel + "%";
			break;
		case 8:
			stoneProperty = "闪避+" + stoneLevel + "%";
			break;
		case 9:
			stoneProperty = "破击+" + stoneLevel + "%";
			break;
		case 10:
			stoneProperty = "反击+" + stoneLevel + "%";
			break;
		case 11:
			stoneProperty = "格挡+" + stoneLevel + "%";
			break;
		case 12:
			stoneProperty = "命中+" + stoneLevel + "%";
			break;
		case 13:
			stoneProperty = "韧性+" + stoneLevel + "%";
			break;
		default:
			break;
		}
		return stoneProperty;
	}

}
