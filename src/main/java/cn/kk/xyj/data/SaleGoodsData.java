/*
 * Holds one shop goods entry with its price, count and currency type, and builds the price label
 * shown for it.
 */
package cn.kk.xyj.data;

//物品和售价

public class SaleGoodsData {
	public static boolean initMysticalShop = false;//是否初始化神秘商店
	// 物品ID
	public int goodsId;
	// 物品ICON
	public short iconId;
	// 物品名字
	public String name;
	// 售价
	public int saleValue;
	//出售数量
	public byte num;
	//是否可以购买,主要用于神秘商人
	public boolean canBuy = true;
	private byte saleType;//出售方式：0：铜钱，1：元宝，2：积分

	public byte getSaleType() {
		return saleType;
	}

	public void setSaleType(byte saleType) {
		this.saleType = saleType;
	}

	public String getSaleDetail() {
		if (!canBuy) {
			return "已购买";
		}
		StringBuilder sb = new StringBuilder();
		// An unknown saleType adds no currency prefix.
		switch (saleType) {
		case 0:
			sb.append("铜钱");
			break;
		case 1:
			sb.append("元宝 ");
			break;
		case 2:
			sb.append("积分");
			break;
		}
		int resultValue;
		// The price is the unit price times num when num is positive, else the unit price alone.
		// For example, saleValue 5000 and num 3 give 15000, which is shown as 1 with the
		// ten-thousand suffix.
		if (num > 0) {
			resultValue = saleValue * num;
		} else {
			resultValue = saleValue;
		}
		// Large values are cut down to whole hundred-millions or ten-thousands, not rounded.
		if (resultValue >= 100000000) {
			sb.append((int) (resultValue / 1E08) + "亿");
		} else {
			if (resultValue >= 10000) {
				sb.append((int) (resultValue / 10000.0) + "万");
			} else {
				sb.append(resultValue);
			}
		}
		return sb.toString();
	}
}
