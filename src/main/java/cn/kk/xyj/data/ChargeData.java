/*
 * Keeps charge options and a paged purchase history in static state shared by all callers. Each
 * ChargeData parses its pipe-separated money string into chargeNum through setMoney, and
 * getMoneyByIndex reads those amounts back with fallbacks. getDefaultData returns the current
 * selection: it takes the first loaded option, or calls CommandUtils when nothing is loaded, and
 * setDefaultData overrides the selection. HistoryData rows format an index and a date, and
 * replaceOrAdd writes them into historyDatas at a given position.
 */
package cn.kk.xyj.data;

import cn.kk.xyj.utils.CommandUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChargeData {

	public String title = "";
	public String money = "";

	public short chargeId; // 充值ID
	public String memo = "";// 描述

	public static final short onPageNum = 5;
	/**
	 * getDefaultData takes entry 0 of this list as the selection when currentData is unset.
	 */
	public static ArrayList<ChargeData> allChargeDatas = new ArrayList<ChargeData>();

	private static ChargeData currentData = null;

	public static int selectMoney = 10;

	/**
	 * 充值的金额，如果有多种，会用｜隔开
	 */
	public ArrayList<Integer> chargeNum = new ArrayList<Integer>();

	public static short currPage = 1;
	public static short maxPage = 1;
	public static ArrayList<HistoryData> historyDatas = new ArrayList<HistoryData>();

	static {
		// Seeds historyDatas with one fixed entry when the class loads, so the list is non-empty
		// before any record is written.
		HistoryData tmp = new HistoryData();
		tmp.historyTime = "xxxxx";
		tmp.money = "2323";
		tmp.status = "312321";
		historyDatas.add(tmp);
	}

	public static class HistoryData {
		public String money;
		public String historyTime;
		public String status;

		public void setHistory(int index, long time) {
			Date date = new Date(time);
			try {
				// The text is the index, a dot, then the date as yyyy-MM-dd, so index 3 yields
				// "3." followed by the formatted date.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

				historyTime = index + "."; // 第几条记录
				historyTime += sdf.format(date); // 具体时间
			} catch (Exception e) {

				// The fallback builds the text from Date getters, which give years since 1900, a
				// zero-based month and the day of the week.
				historyTime = index + "."; // 第几条记录
				historyTime += (date.getYear() + "-");
				historyTime += (date.getMonth() + "-");
				historyTime += (date.getDay());
			}
		}
	}

	// 约定消息：返回的money中包含的是整数的充值金额数字
	public void setMoney() {
		// A null or empty money leaves chargeNum as it was.
		if (money == null || money.length() == 0) {
			return;
		}

		// Strips every "?" and splits on a literal '|' (the character class avoids regex
		// alternation), so "10|30|?50" becomes 10, 30 and 50.
		String moneys[] = money.replace("?", "").split("[|]");
		if (moneys == null || moneys.length == 0) {
			return;
		} else {
			chargeNum.clear();
			for (int i = 0; i < moneys.length; i++) {
				try {
					// A piece that does not parse, such as "abc", is skipped, so chargeNum can end
					// up shorter than the split.
					chargeNum.add(Integer.parseInt(moneys[i]));
				} catch (Exception e) {

				}

			}
		}
	}

	/**
	 * 如果值为空或i<0，则返回默认值50块钱
	 * 
	 * @param i 第几个值，如果i超出范围，返回chargeNum.get(0)
	 * @return
	 */
	public int getMoneyByIndex(int i) {
		// With chargeNum [10, 30], i=1 gives 30, i=5 falls back to entry 0 and gives 10, and i=-1
		// gives 50.
		if (chargeNum.size() == 0 || i < 0)
			return 50;

		if (i >= chargeNum.size()) {
			return chargeNum.get(0);
		} else {
			return chargeNum.get(i);
		}

	}

	// 以下的全局的数据用于记录当前购买的记录数据
	public static ChargeData getDefaultData() {
		// With nothing loaded, it calls operate135CMD and then rechecks currentData; if that is
		// still null, it returns a new unstored ChargeData, so callers never get null.
		if (currentData == null && allChargeDatas.size() == 0) {
			CommandUtils.operate135CMD((byte) 0); // 获得充值信息
			if (currentData == null) {
				return new ChargeData();
			}
			return currentData;
		} else if (currentData == null && allChargeDatas.size() > 0) {
			currentData = allChargeDatas.get(0);
		}
		return currentData;
	}

	public static void setDefaultData(ChargeData data) {
		currentData = data;
	}

	public static HistoryData replaceOrAdd(HistoryData historyData, int pos) {
		if (historyData == null) {
			return null;
		} else {
			// Pads with empty HistoryData until pos is a valid index, so the entry at pos is
			// always swapped out and returned; with size 1 and pos 3, three blanks are added and
			// the blank at 3 is returned.
			while (historyDatas.size() <= pos) {
				historyDatas.add(new HistoryData());
			}
			if (historyDatas.size() <= pos) {
				historyDatas.add(historyData);
				return null;
			} else {
				HistoryData tmpData = historyDatas.remove(pos);
				historyDatas.add(pos, historyData);
				return tmpData;
			}
		}
	}
}
