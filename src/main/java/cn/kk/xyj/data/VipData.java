/*
 * Stores VIP tiers in a static table; setDetails formats a tier's powers into two numbered text
 * blocks.
 */
package cn.kk.xyj.data;

import java.util.ArrayList;
import java.util.HashMap;

public class VipData {

	public static HashMap<Byte, VipData> vipDatas = new HashMap<Byte, VipData>();
	
	public byte currVip;
	
	public int maxGold;
	
	public static byte maxVip;
	
	public ArrayList<String> powers = new ArrayList<String>();

	public String details1;
	public String details2;
	
	/**
	 * Splits powers after the fifth. Items 1 to 5 go to details1; the rest, numbered on from 6, go
	 * to details2. With five or fewer powers, details2 is empty.
	 */
	public void setDetails(){
		details1 = "";
		details2 = "";
		StringBuilder sb = new StringBuilder();
		int back = 5;
		for(int i=0; i<powers.size() && i<back; i++){
			sb.append(i+1 + "." + powers.get(i) + "\n");
		}
		details1 = sb.toString();
		
		sb = new StringBuilder();
		for(int i=back; i<powers.size(); i++){
			sb.append(i+1 + "." + powers.get(i) + "\n");
		}
		details2 = sb.toString();
	}
}
