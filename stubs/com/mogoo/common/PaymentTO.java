/** Stand-in for the vendor SDK class com.mogoo.common.PaymentTO: only the members the game calls; it does nothing. */
package com.mogoo.common;

public class PaymentTO {

	public String uid;
	public String usn;
	public String gid;
	public String sid;
	public String eif;
	public String nickname;
	public String fixedmoney;
	public String paymoney;
}
