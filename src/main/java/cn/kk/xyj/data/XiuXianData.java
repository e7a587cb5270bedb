/*
 * Describes one map node: its position, unlock requirements, status, and a single affix that is
 * either a stat bonus or a skill. getRect lazily builds a square box centred on x and y. setDetail
 * stores the affix and refreshes detail through getDescribe, which for skill affixes fills the
 * skill fields instead of returning text.
 */
package cn.kk.xyj.data;

import cn.kk.game.core.geom.RectBox;

/**
 * 仙魂数据类
 *
 */
public class XiuXianData {
	public int id;
	public int x;
	public int y;
	public byte status;
	public int index;
	public int needXianHun;
	public int needLevel;
	public boolean isSkill;
	public byte affixType;
	public short affixValue;
	public String detail;
	public String skillDetail;
	public String skill;
	public short iconId;
	/**
	 * Half the box size: getRect spans 2*pointWidth by 2*pointHeight around the point.
	 */
	public static int pointWidth = 32;
	public static int pointHeight = 32;
	/**从地图上看到的状态*/
	public static String[] stringStatus = {"未激活","待激活","已激活"};
	
	public static String[] stringLevels = {"散仙","天仙","大罗金仙","罗上天仙","九天玄仙","六界仙帝"};
	public RectBox rect;//首次获取时才会生成，但是x,y在其之前就要设置
	/**
	 * The box is cached after the first call, so later changes to x, y or the point sizes do not
	 * move it. Example: x 100 and y 80 give a 64 by 64 box at 68,48.
	 */
	public RectBox getRect(){
		if(rect == null){
			rect = new RectBox(x - pointWidth,y - pointHeight,pointWidth * 2,pointHeight * 2);
		}
		return rect;
	}
	public boolean isNeedRequest(){
		return needXianHun <= 0;
	}
	public void setDetail(byte affixType,short value){
		this.affixType = affixType;
		this.affixValue = value;
		detail = getDescribe();
	}
	/**
	 * Types 1 to 18 give text, with a percent sign for 8 to 14. Type 19 fills skill, iconId and
	 * skillDetail and returns an empty string, so detail ends up empty. Any other type also
	 * returns empty.
	 */
	public String getDescribe(){
		String describe = "";
		switch(affixType){
		case 1:describe += "增加生命上限:+" + affixValue;break;
		case 2:describe += "增加物理攻击:+" + affixValue;break;
		case 3:describe += "增加物理防御:+" + affixValue;break;
		case 4:describe += "增加绝技攻击:+" + affixValue;break;
		case 5:describe += "增加绝技防御:+" + affixValue;break;
		case 6:describe += "增加法术攻击:+" + affixValue;break;
		case 7:describe += "增加法术防御:+" + affixValue;break;
		case 8:describe += "增加爆击:+" + affixValue + "%";break;
		case 9:describe += "增加闪避:+" + affixValue + "%";break;
		case 10:describe += "增加破击:+" + affixValue + "%";break;
		case 11:describe += "增加反击:+" + affixValue + "%";break;
		case 12:describe += "增加格挡:+" + affixValue + "%";break;
		case 13:describe += "增加命中:+" + affixValue + "%";break;
		case 14:describe += "增加韧性:+" + affixValue + "%";break;
		case 15:describe += "增加初始怒气:+" + affixValue;break;
		case 16:describe += "增加初始武力:+" + affixValue;break;
		case 17:describe += "增加初始绝技:+" + affixValue;break;
		case 18:describe += "增加初始智力:+" + affixValue;break;
		case 19:
			// 技能类词缀：affixValue为技能id
			SkillData skillData = SkillData.getSkillById(affixValue);
			skill = skillData.name;
			iconId = skillData.headId;
			skillDetail = skillData.detail;
			break;
		}
		return describe;
	}
}
