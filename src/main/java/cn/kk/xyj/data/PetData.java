/*
 * A static description of one pet kind.
 */
package cn.kk.xyj.data;

/**
 * 宠物种类
 */
public class PetData {
	public short icon;
	/** 购买的元宝 */
	public int price;
	/** 每阶的名字 */
	public String[] names;
	/** 特性 */
	public String feature;
	/** 幻化加成 */
	public String enType;

	public String getName(byte phase) {
		// phase indexes names directly. It must lie between 0 and names.length-1, otherwise the
		// array access throws, and a null names array throws as well.
		return names[phase];
	}

	public String getPetFeature() {
		return feature;
	}

	public String getPetEnType() {
		return enType;
	}
}
