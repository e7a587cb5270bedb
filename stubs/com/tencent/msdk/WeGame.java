/** Stand-in for the vendor SDK class com.tencent.msdk.WeGame: only the members the game calls; it does nothing. */
package com.tencent.msdk;

public class WeGame {

	public static final int QQPLATID = 1;

	private static WeGame sInst;

	public String offerId;

	public static WeGame getInstance() {
		if (sInst == null) {
			sInst = new WeGame();
		}
		return sInst;
	}
}
