/** Stand-in for the vendor SDK class com.skymobi.freesky.basic.BasicAppUpdataInfo: only the members the game calls; it does nothing. */
package com.skymobi.freesky.basic;

public class BasicAppUpdataInfo {

	public String appUrl;
	public int appVerCode;
	public String appVerName;
}
