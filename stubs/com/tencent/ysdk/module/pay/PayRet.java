/** Stand-in for the vendor SDK class com.tencent.ysdk.module.pay.PayRet: only the members the game calls; it does nothing. */
package com.tencent.ysdk.module.pay;

public class PayRet {

	public int ret;
	public int flag;
	public int payState;
	public int realSaveNum;
	public String ysdkExtInfo;
}
