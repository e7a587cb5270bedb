/** Stand-in for the vendor SDK class com.tencent.unipay.plugsdk.UnipayPlugAPI (Tencent Unipay): only the members the game calls; SaveGoods pays nothing (com.channel.ChannelSdk prints it) and calls back unpaid on the main thread. */
package com.tencent.unipay.plugsdk;

import android.app.Activity;
import android.os.RemoteException;
import com.channel.ChannelSdk;

public class UnipayPlugAPI {

	private IUnipayServiceCallBack callBack;

	public UnipayPlugAPI(Activity activity) {
	}

	public void setCallBack(IUnipayServiceCallBack callBack) {
		this.callBack = callBack;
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
		ChannelSdk.pay("unipay", 0, userId + " " + zoneId + " " + tokenUrl);
		ChannelSdk.post(() -> {
			try {
				callBack.UnipayCallBack(-1, 0, -1, 0, 0, "unpaid", "");
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		});
	}
}
