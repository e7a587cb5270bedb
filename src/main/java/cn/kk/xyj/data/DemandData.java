/*
 * Holds a trade demand's name, icon, city ids and counts; with name "Tea", num 3 and maxNum 5,
 * toString gives "Tea3/5".
 */
package cn.kk.xyj.data;

/**
 * 交易的需求数据
 * 
 *
 */
public class DemandData {
	public String name; // 名称
	public short iconId; // 图标
	public byte num; // 当前数量
	public byte maxNum; // 最大数量
	public short homeCityId; // 原始城市ID
	public short targetCityId;

	public String toString() {
		return name + num + "/" + maxNum;
	}

	public String getNumDetail() {
		return num + "/" + maxNum;
	}
}
