package cn.kk.game.core.graphics.component;

import cn.kk.xyj.utils.GetByCondition;

/** A goods slot of the bag; the bag itself is the static goodsInfo (null for an empty slot). */
public class KkGoodsNode {

	/** The bag's slots; only the first Database.me.bagSize are open. */
	public static KkGoodsNode[] goodsInfo = new KkGoodsNode[200];
	public int id;
	public short num;
	/** 7 marks a slot outside the system bag. */
	public byte goodsType;
	public short iconId;
	public byte attr;

	/** Number of empty open slots. */
	public static int leftPacksackNum() {
		return GetByCondition.leftPacksackNum();
	}

	public static void setGoodsInfoByPosition(int index, int id, short num, byte goodsType, short iconId, byte attr) {
		KkGoodsNode node = new KkGoodsNode();
		node.id = id;
		node.num = num;
		node.goodsType = goodsType;
		node.iconId = iconId;
		node.attr = attr;
		goodsInfo[index] = node;
	}
}
