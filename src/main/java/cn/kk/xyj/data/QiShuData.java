/*
 * One status-skill or formation entry. The constructor fixes icon, kind and id; name, level, memo
 * and requirements are filled in later through public fields.
 */
package cn.kk.xyj.data;

import cn.kk.xyj.utils.Database;

/**
 * 奇术
 */
public class QiShuData {
	public short iconId;
	/** 状态奇术为true，阵法为false */
	public boolean isStatus;
	/** 0-6状态奇术，7-10阵法 */
	public byte id;
	public String name;
	public int level;
	public String memo;
	public int needLevel;
	public int needWuXing;

	public QiShuData(short iconId, boolean isStatus, byte id) {
		this.iconId = iconId;
		this.isStatus = isStatus;
		this.id = id;
	}

	/** 主角等级和悟性是否够升级 */
	public boolean isCanUpgrade() {
		// Both checks are inclusive, so needLevel 30 passes at level 30. Database.me must be set,
		// or this throws.
		return Database.me.level >= needLevel && Database.me.wuXing >= needWuXing;
	}
}
