/*
 * Keeps one upgrade map per grade in a static table, with xiuXianGrade selecting the current one.
 * Each static lookup reads the map for xiuXianGrade. When that grade has no entry, the lookups
 * fall back to -1, an empty name, null or false. getStepName turns a zero-based step into a
 * Chinese numeral.
 */
package cn.kk.xyj.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 仙魂全部的升级关系数据类
 *
 */
public class XiuXianMutiData {
	public String name = "";
	public ArrayList<XiuXianData> oneMap = new ArrayList<XiuXianData>();
	/**key代表几转仙魂（从0开始）*/
	public static Map<Byte, XiuXianMutiData> allXiuXianInfo = new HashMap<Byte, XiuXianMutiData>();
	/**若数据没成功获取，直接读这些值可能为－1*/
	public static byte xiuXianGrade = -1,xiuXianMaxGrade = -1;
	public static byte sendGrade,sendStep;
	/**
	 * Matches by reference, not equals, within the current grade's map and returns -1 when absent.
	 * The index is cast to byte.
	 */
	public static byte getIndexByData(XiuXianData data){
		XiuXianMutiData item = XiuXianMutiData.allXiuXianInfo.get(xiuXianGrade);
		if(item != null){
			for(int i=0; i<item.oneMap.size(); i++){
				if(data == item.oneMap.get(i)){
					return (byte)i;
				}
			}
			return -1;
		}
		return -1;
	}
	public static String numToZh[] = {"零","一","二","三","四","五","六","七","八","九"};
	
	public static String getGradeName(){
		XiuXianMutiData item = XiuXianMutiData.allXiuXianInfo.get(xiuXianGrade);
		return item == null ? "" : item.name;
	}
	/**
	 * The step is zero-based: 0 gives 一, 9 gives 十, and 12 gives 十三. Above ten, the code prefixes
	 * 十 to the units digit.
	 */
	public static String getStepName(byte step){
		step += 1;
		String stepName = "";
		if (step > 10) {
			stepName = "十";
		} else if (step == 10) {
			return "十";
		}
		stepName += numToZh[step % 10];
		return stepName;
	}
	/**
	 * @return null if no that index data
	 */
	public static XiuXianData getDataByIndex(int index){
		XiuXianMutiData item = XiuXianMutiData.allXiuXianInfo.get(xiuXianGrade);
		// Also returns null when the current grade has no map.
		if(item == null || index >= item.oneMap.size() || index < 0) return null;
		return item.oneMap.get(index);
	}
	/**
	 * True for the last index and any beyond it. With five entries, 4 and 7 are true and 3 is
	 * false; an empty map makes every index from -1 up true.
	 */
	public static boolean isIndexLast(int index){
		XiuXianMutiData item = XiuXianMutiData.allXiuXianInfo.get(xiuXianGrade);
		if(item == null || index < item.oneMap.size() - 1) return false;
		return true;
	}
}
