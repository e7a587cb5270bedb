/*
 * Holds one strategy entry and labels it with its name, the profession name looked up in Database
 * and its level.
 */
package cn.kk.xyj.data;

import cn.kk.xyj.utils.Database;

//攻略
public class StrategyData {
	public long id;
	public String name;//名字
	public byte profession; // 职业
	public short level; // 等级

	public String getDetailString() {
		return name + "(" + Database.professionNames[profession]
				+ ":" + level +"级)";
	}
}
