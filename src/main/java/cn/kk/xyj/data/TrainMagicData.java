/*
 * Holds one trainable magic item. A static template table, allMagics, keyed by id supplies display
 * stats, and the per-instance expEat drives a ten-level experience curve. setId copies template
 * fields from allMagics, so the table must be filled before instances get ids. The level, level-up
 * and progress methods all read one curve from allExps. For ids 32 to 38 that curve is caidaoExp;
 * for other ids it is allExp scaled by 2 to the power quality minus 1. The describe methods turn
 * type, initVal and incVal into display text.
 */
package cn.kk.xyj.data;

import cn.kk.game.core.graphics.LColor;

import java.util.HashMap;

public class TrainMagicData {
	public byte id;
	public short icon;
	public String name;
	public byte quality;
	public byte type;
	public short incVal;
	public short initVal;
	public short price;
	public int expEat;
	public short exp;
	public byte position;
	/**
	 * Template records keyed by id. An id with no entry leaves an instance's fields untouched when
	 * setDataById runs.
	 */
	public static HashMap<Byte, TrainMagicData> allMagics = new HashMap<Byte, TrainMagicData>();
	public static boolean magicBagInit = false;
	/**
	 * Cumulative experience per level: entry i is the total needed to reach level i+1, so index 0
	 * is 0 and index 9 gates level 10. For example, quality 3 needs 4*480 = 1920 to reach level 4.
	 */
	public static int[] allExp = {0,120,240,480,960,1920,3840,7680,11520,15360};
	/**
	 * Same layout as allExp, but used unscaled for ids 32 to 38.
	 */
	public static int[] caidaoExp = {0,2880,5760,11520,23040,46080,92160,184320,276480,368640};
	public short needSmash = 50;
	public TrainMagicData(){
		
	}
	public byte getId() {
		return id;
	}
	public void setId(byte id) {
		this.id = id;
		setDataById(id);
	}

	/**
	 * Qualities 1 to 3 each get a distinct color and 4 and 5 share one. Anything else, including 0
	 * or negative, falls back to gray.
	 */
	public LColor getColorByQuality(){
		switch (quality) {
		case 1:
			return LColor.magicGreenColor;
		case 2:
			return LColor.magicBlueColor;
		case 3:
			return LColor.magicPurpleColor;
		case 4:
		case 5:
			return LColor.magicYellowColor;
		default:
			return LColor.gray;
		}
	}
	/**
	 * Copies only the template display fields. id, price, expEat, position and needSmash keep
	 * their values on this instance.
	 */
	public void setDataById(byte id){
		TrainMagicData data = TrainMagicData.allMagics.get(id);
		if(data != null){
			this.icon = data.icon;
			this.name = data.name;
			this.quality = data.quality;
			this.type = data.type;
			this.incVal = data.incVal;
			this.initVal = data.initVal;
			this.exp = data.exp;
		}
	}
	/**
	 * Returns the highest i whose threshold allExps(i-1) is at most expEat, checking from the top
	 * down. Example at quality 1 with expEat 300: allExps(3) = 480 fails and allExps(2) = 240
	 * passes, so the level is 3. At quality 2 the same 300 only reaches level 2, because
	 * allExps(2) = 480. Non-positive quality and ids 21 and 22 always report 0.
	 */
	public int getLevel() {
		if (quality <= 0 ||id == 21|| id == 22)
			return 0;
		if (expEat == 0)
			return 1;
		if (expEat >= allExps(9)) {
			return 10;
		}
		for (int i = 9 ;i >= 1 ;i--) {
			if (expEat >= allExps(i - 1)) {
				return i;
			}
		}
		// Reached only for negative expEat, since allExps(0) is 0 and the loop otherwise returns
		// by i = 1.
		return 1;
	}
	/**
	 * Uses the same curve as getLevel but for a given total, so isLevelUp can test expEat plus
	 * incoming experience without changing state.
	 */
	public int getLevel(int exp) {
		if (quality <= 0 ||id == 21|| id == 22)
			return 0;
		if (exp == 0)
			return 1;
		if (exp >= allExps(9)) {
			return 10;
		}
		for (int i = 9 ;i >= 1 ;i--) {
			if (exp >= allExps(i - 1)) {
				return i;
			}
		}
		return 1;
	}
	public boolean isColorMagic(){
		return (id >= 32 && id <= 38);
	}
	/**
	 * True when this instance is consumed by data. Never when data is null or has id 21. Always
	 * when this has id 21. Otherwise true when this has lower quality, or equal quality and a
	 * lower level.
	 */
	public boolean isBeEated(TrainMagicData data) {
		if(data == null || data.id == 21) return false;
		return id == 21 || (quality<data.quality)||
			(quality<=data.quality && getLevel() < data.getLevel());
	}
	
	/**
	 * Returns the level reached after adding exp to expEat, or -1 if no level is gained; the
	 * parameter exp shadows the field exp. Example at quality 1, level 3 with expEat 300, adding
	 * 200: needExp = allExps(3) = 480, 500 passes, and getLevel(500) gives 4. Taking the max with
	 * level+1 guarantees at least one level once the threshold is met.
	 */
	public int isLevelUp(int exp){
		int level = getLevel();
		if(quality <= 0 ||level == 10)return -1;
		// getLevelUpNeed(level + 1) resolves to allExps(level), the cumulative total for the next
		// level.
		int needExp = getLevelUpNeed(level + 1);
		
		if(expEat + exp >= needExp){
			return Math.max(getLevel(exp + expEat), level + 1);
		}
		return -1;
	}
	/**获取已有的经验*/
	public int getExpHave(){
		return expEat + exp;
	}
	/**
	 * Experience span of a single level: the cumulative threshold at index minus the one at
	 * index-1, so index must be 1 to 9. Example at quality 1, index 4: 960 - 480 = 480.
	 */
	public int exps(int index){
		return isColorMagic() ? caidaoExp[index] - caidaoExp[index - 1] : (int)(Math.pow(2, quality - 1) * (allExp[index] - allExp[index - 1]));
	}
	public int allExps(int index){
		return isColorMagic() ? caidaoExp[index] : (int)(Math.pow(2, quality - 1) * allExp[index]);
	}
	/**
	 * Clamps the level to 1..9, so level 0 uses the first span and level 10 reuses the ninth.
	 */
	public int getExpNeed(){
		int level = getLevel();
		level = Math.min(Math.max(level, 1), 9);
		return exps(level);
	}
	public int getExpNeed(int level){
		level = Math.min(Math.max(level, 1), 9);
		return exps(level);
	}
	/**
	 * Cumulative total needed to stand at level, i.e. allExps(level-1) with the index clamped to
	 * 0..9. Level 1 or below gives 0; level 4 at quality 1 gives 480.
	 */
	public int getLevelUpNeed(int level){
		--level;
		if(level >= 10) level = 9;
		return allExps(level < 0 ? 0 : level);
	}
	/**
	 * Progress inside the current level. Example at quality 1 with expEat 300: level 3, threshold
	 * 240, so 60.
	 */
	public int getCurrentHave(){
		int level = getLevel();
		int need = getLevelUpNeed(level);
		return expEat - need;
	}
	public String getExpDetail(){
		if(id == 21) return "";
		int level = getLevel();
		if(quality <= 0) return "";
		// Shows expEat against the total for the next level, capped at 10, e.g. 300/480 at quality
		// 1. At level 10 the denominator is allExps(9).
		return expEat + "/" + getLevelUpNeed(Math.min(level + 1,10));
	}
	
	/**
	 * Only ids 32 to 38 produce text, each quoting needSmash; any other id returns an empty
	 * string.
	 */
	public String getColorMagicNeed(){
		String need = "";
		switch(id){
		case 32:
			need += "需10级恸天贯日+"+needSmash+"碎片";
			break;
		case 33:
			need += "需10级雷音伏魔+"+needSmash+"碎片";
			break;
		case 34:
			need += "需10级九转归一+"+needSmash+"碎片";
			break;
		case 35:
			need += "需10级天魔附体+"+needSmash+"碎片";
			break;
		case 36:
			need += "需10级火眼金睛+"+needSmash+"碎片";
			break;
		case 37:
			need += "需10级黄龙天翔+"+needSmash+"碎片";
			break;
		case 38:
			need += "需10级不灭金身+"+needSmash+"碎片";
			break;
		}
		return need;
	}
	
	/**
	 * Recognises types 1 to 15, and 8 to 14 append a percent sign. Any other type returns an empty
	 * string.
	 */
	public String getEveryLevelAdd(){
		String describe = "";
		switch(type){
		case 1://气血
			describe += "每级增加生命上限"+incVal;
			break;
		case 2:
			describe += "每级增加物理攻击"+incVal;
			break;
		case 3:
			describe += "每级增加物理防御"+incVal;
			break;
		case 4:
			describe += "每级增加绝技攻击"+incVal;
			break;
		case 5:
			describe += "每级增加绝技防御"+incVal;
			break;
		case 6:
			describe += "每级增加法术攻击"+incVal;
			break;
		case 7:
			describe += "每级增加法术防御"+incVal;
			break;
		case 8:
			describe += "每级增加爆击机率"+incVal+"%";
			break;
		case 9:
			describe += "每级增加闪避机率"+incVal+"%";
			break;
		case 10:
			describe += "每级增加破击机率"+incVal+"%";
			break;
		case 11:
			describe += "每级增加反击机率"+incVal+"%";
			break;
		case 12:
			describe += "每级增加格挡机率"+incVal+"%";
			break;
		case 13:
			describe += "每级增加命中机率"+incVal+"%";
			break;
		case 14:
			describe += "每级增加韧性机率"+incVal+"%";
			break;
		case 15:
			describe += "每级增加初始怒气"+incVal;
			break;
		}
		return describe;
	}
	
	public String getDescribe(){
		String describe = "";
		if(id == 21){//经验丹
			describe = "吞噬后增加600经验";
		}else{
			// The bonus is initVal plus incVal for each level above 1, e.g. initVal 100 and incVal
			// 20 at level 3 show 140. At level 0 the multiplier becomes -1.
			int level = getLevel() - 1;
			switch(type){
			case 1://气血
				describe += "增加生命上限:"+(initVal + incVal * level);
				break;
			case 2:
				describe += "增加物理攻击:"+(initVal + incVal * level);
				break;
			case 3:
				describe += "增加物理防御:"+(initVal + incVal * level);
				break;
			case 4:
				describe += "增加绝技攻击:"+(initVal + incVal * level);
				break;
			case 5:
				describe += "增加绝技防御:"+(initVal + incVal * level);
				break;
			case 6:
				describe += "增加法术攻击:"+(initVal + incVal * level);
				break;
			case 7:
				describe += "增加法术防御:"+(initVal + incVal * level);
				break;
			case 8:
				describe += "增加爆击机率:"+(initVal + incVal * level)+"%";
				break;
			case 9:
				describe += "增加闪避机率:"+(initVal + incVal * level)+"%";
				break;
			case 10:
				describe += "增加破击机率:"+(initVal + incVal * level)+"%";
				break;
			case 11:
				describe += "增加反击机率:"+(initVal + incVal * level)+"%";
				break;
			case 12:
				describe += "增加格挡机率:"+(initVal + incVal * level)+"%";
				break;
			case 13:
				describe += "增加命中机率:"+(initVal + incVal * level)+"%";
				break;
			case 14:
				describe += "增加韧性机率:"+(initVal + incVal * level)+"%";
				break;
			case 15:
				describe += "增加初始怒气:"+(initVal + incVal * level);
				break;
			}
		}
		return describe;
	}
}
