/*
 * Extends the land role record with the fields of the role's lord, and formats the lord's name
 * with level and its profession label the same way the base class formats the role's own.
 */
package cn.kk.xyj.data;

import cn.kk.xyj.utils.GetByCondition;

public class LandFarmerData extends LandRoleData {
	public int lordsZhanLi;// 地主战力
	public byte lordsProfession;// 地主职业
	public int lordsId;
	public int lordsArenaRank;

	public String lordsName;// 地主名字

	public short lordsLevel;// 地主等级
	public String lordsGuildName;// 地主帮派名

	public String getLordsName() {
		return lordsName + "(Lv" + lordsLevel + ")";
	}

	public String getLordsProfession() {
		return "职业：" + GetByCondition.getProfessionNames(lordsProfession);
	}

	public short lordsIcon;

}
