/** Stand-in for the vendor SDK class com.tencent.unipay.plugsdk.IUnipayServiceCallBack: only the members the game calls; it does nothing. */
package com.tencent.unipay.plugsdk;

import android.os.RemoteException;

public interface IUnipayServiceCallBack {

	void UnipayNeedLogin() throws RemoteException;

	void UnipayCallBack(int resultCode, int payChannel, int payState, int providerState, int saveNum,
			String resultMsg, String extendInfo) throws RemoteException;

	abstract class Stub implements IUnipayServiceCallBack {
	}
}
