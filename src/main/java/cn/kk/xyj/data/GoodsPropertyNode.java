package cn.kk.xyj.data;

/**
 * 物品属性
 */
public class GoodsPropertyNode {
	/** 职业限制 */
	public short profession;
}
