/** Stand-in for the vendor SDK class com.tencent.unipay.plugsdk.UnipayPlugAPI: only the members the game calls; it does nothing and never calls back, so nothing is paid. */
package com.tencent.unipay.plugsdk;

import android.app.Activity;
import android.os.RemoteException;

public class UnipayPlugAPI {

	public UnipayPlugAPI(Activity activity) {
	}

	public void setCallBack(IUnipayServiceCallBack callBack) {
	}

	public void bindUnipayService() {
	}

	public void unbindUnipayService() {
	}

	public void setEnv(String env) {
	}

	public void setOfferId(String offerId) {
	}

	public void SaveGoods(String userId, String userKey, String sessionId, String sessionType, String zoneId,
			String pf, String pfKey, String tokenUrl, byte[] resData, String reserve) throws RemoteException {
	}
}
