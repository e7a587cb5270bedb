/*
 * Connects the game to QQ login and to buying in-game currency, through the MSDK WGPlatform and
 * the Unipay plugin. init registers the app credentials and platformObserver. A login notification
 * with flag 0 reaches letUserLogin, which reads the stored login record on the UI thread, caches
 * the open id, access token, pay token, pf and pfKey, and reports success to the login listener.
 * recharge runs getData on a worker thread, which sends those cached values to the game server and
 * passes the returned url_params to tqRecharge to open the Unipay purchase. onStart must have
 * created and bound unipayAPI before any recharge, and onStop unbinds it.
 */
package cn.kk.xyj.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.widget.Toast;

import cn.kk.game.core.LSystem;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.msdk.tools.Logger;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilsQtTq extends UtilsBase {
	protected static UtilsQtTq sInst;

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static UtilsQtTq getInstance() {
		if (sInst == null) {
			sInst = new UtilsQtTq();
		}
		return sInst;
	}

	/**
	 * Created in onStart and unbound in onStop, so it stays null until the first onStart.
	 */
	private UnipayPlugAPI unipayAPI = null;

	private String mAppid = "YOUR_QQ_APP_ID";
	private String mAppkey = "YOUR_QQ_APP_KEY";
	/**
	 * These five fields are set only by letUserLogin for a QQ login record, and getData and
	 * tqRecharge read them, so they stay null until such a login.
	 */
	private String userId;
	private String acToken;
	private String userKey;
	private String pfKey;
	private String pf;

	@Override
	public void init() {
		MsdkBaseInfo baseInfo = new MsdkBaseInfo();
		baseInfo.qqAppId = mAppid;
		baseInfo.qqAppKey = mAppkey;
		baseInfo.offerId = mAppid;
		// Initialized must come before the permission, observer and callback calls. The observer
		// is set before handleCallback, so any result the launch intent carries can reach
		// platformObserver.
		WGPlatform.Initialized(LSystem.getActivity(), baseInfo);
		WGPlatform.WGSetPermission(16777215);
		WGPlatform.WGSetObserver(platformObserver);
		WGPlatform.handleCallback(LSystem.getActivity().getIntent());
	}
	
	@Override
	public boolean openLoginLayer() {
		// Switches the login screen to its QT login layer and always reports true.
		Database.screenLogin.toLoginQtldLayer();
		return true;
	}

	@Override
	public void login(PlatformUtils.LoginCallBack cb) {
		// cb is not kept; the outcome arrives later through platformObserver.OnLoginNotify and
		// goes to getLoginListener() instead.
		WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
	}

	private void letUserLogin() {
		// Runs on the UI thread because the failure branch shows a Toast and the listener is
		// called from here.
		LSystem.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				LoginRet ret = new LoginRet();
				WGPlatform.WGGetLoginRecord(ret);
				PlatformUtils.LoginCallBack loginCb = getLoginListener();
				// With no listener registered, nothing is cached and the login result is dropped.
				if (null != loginCb) {
					if (ret.platform == WeGame.QQPLATID) {
						userId = ret.open_id;
						acToken = ret.getAccessToken();
						// The type-2 token becomes userKey, which getData sends as pay_token and
						// tqRecharge passes to SaveGoods.
						userKey = ret.getTokenByType(2);
						pfKey = WGPlatform.WGGetPfKey();
						pf = WGPlatform.WGGetPf("");
						loginCb.loginSuccess(userId, acToken);
					} else {
						loginCb.loginFailed("");
						Toast.makeText(LSystem.getActivity(),
								"letUserLogin error!!!", Toast.LENGTH_LONG)
								.show();
					}
				}
			}
		});
	}

	@Override
	public void changeAccount() {
	}

	@Override
	public void recharge() {
		// getData catches its checked exceptions, so hideWait still runs on the worker after any
		// of those failures, such as a non-200 reply.
		StatusUtils.showWait();
		new Thread(new Runnable() {
			@Override
			public void run() {
				getData();
				StatusUtils.hideWait();
			}
		}).start();
	}

	/**
	 * Fills the intent from the current login record; the userKey and session fields are added
	 * only when the record is a QQ login.
	 */
	private void debugLaunchPaySample() {
		Intent i = new Intent("com.tencent.pay.sdksample.AndroidPaySample");

		// 赋值用户信息
		LoginRet lr = new LoginRet();
		WGPlatform.WGGetLoginRecord(lr);
		i.putExtra("userId", lr.open_id);
		i.putExtra("offerId", WeGame.getInstance().offerId);

		if (lr.platform == WeGame.QQPLATID) {
			i.putExtra("userKey", lr.getTokenByType(2));
			i.putExtra("sessionType", "kp_actoken");
			i.putExtra("sessionId", "openid");
		}

		i.putExtra("pf", WGPlatform.WGGetPf(""));
		i.putExtra("zoneId", "1");
		i.putExtra("pfKey", WGPlatform.WGGetPfKey());
		i.putExtra("acctType", "common");
		i.putExtra("saveValue", "60");
		i.putExtra("msdk", true);

		LSystem.getActivity().startActivity(i);
	}

	@SuppressWarnings("deprecation")
	private void getData() {
		try {
			// Server id and role id are joined with "A", e.g. server 3 and role 1024 give
			// "3A1024", which is sent as app_metadata.
			String extraInfo = Database.selectServerData.serverId + "A" + Database.me.roleId;

			// toHost is applied only to the fixed prefix, and the query values are appended after
			// it as they are.
			String url = Database.toHost("http://203.0.113.10:8888/passport/qt_qq_get_token.jsp?openid=")
					+ userId
					+ "&openkey="
					+ acToken
					+ "&pay_token="
					+ userKey
					+ "&zoneid=1&pfkey="
					+ pfKey
					+ "&pf="
					+ pf
					+ "&app_metadata=" + extraInfo;
			HttpGet httpGet = new HttpGet(url);
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
			// Any other status skips the purchase without a message, while recharge still hides
			// the wait indicator.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(httpResponse.getEntity());
				JSONObject json = new JSONObject(result);
				// getString throws JSONException when url_params is missing; the catch below turns
				// that into no purchase.
				String params = json.getString("url_params");
				tqRecharge(params);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called on the worker thread and needs unipayAPI already created by onStart. The
	 * sample_yuanbao drawable is re-encoded to PNG bytes for SaveGoods, and only the SaveGoods
	 * call itself is posted to the UI thread.
	 */
	private void tqRecharge(final String tokenUrl) {
		unipayAPI.setEnv("release");
		unipayAPI.setOfferId(mAppid);
		// 需要传给SDK的游戏相关信息
		int resId = LSystem
				.getActivity()
				.getResources()
				.getIdentifier("sample_yuanbao", "drawable",
						LSystem.getPackageName());
		Bitmap bmp = BitmapFactory.decodeResource(LSystem.getActivity()
				.getResources(), resId);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		final byte[] appResData = baos.toByteArray();
		LSystem.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The server's url_params string is passed as the token URL, and the server id
					// is passed as the zone argument.
					unipayAPI.SaveGoods(userId, userKey, "openid",
							"kp_actoken", Database.selectServerData.serverId + "", pf,
							pfKey, tokenUrl, appResData, "");
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

	}

	@Override
	public void logout() {
		WGPlatform.WGLogout();
	}

	@Override
	public void onStart() {
		// Builds a new UnipayPlugAPI on every start and attaches the callback before binding.
		unipayAPI = new UnipayPlugAPI(LSystem.getActivity());
		unipayAPI.setCallBack(unipayStubCallBack);
		unipayAPI.bindUnipayService();
		super.onStart();
	}

	@Override
	public void onStop() {
		unipayAPI.unbindUnipayService();
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Logs out of the platform after the base class has run its destroy handling.
		logout();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public String getQQGroup() {
		return "客服QQ：123456789";
	}

	WGPlatformObserver platformObserver = new WGPlatformObserver() {
		@Override
		public void OnLoginNotify(LoginRet ret) {
			Logger.d("called" + ret.platform);
			Logger.d("ret.flag" + ret.flag + " " + ret.desc);
			// Only flag 0 leads to letUserLogin; every other flag is ignored, so the login
			// listener never hears of a failure from here.
			switch (ret.flag) {
			case 0:
				letUserLogin();
				break;
			default:
				break;
			}
		}

		@Override
		public void OnWakeupNotify(WakeupRet ret) {

		}

		@Override
		public void OnShareNotify(ShareRet ret) {

		}

		@Override
		public void OnRelationNotify(RelationRet ret) {

		}

		@Override
		public void OnLocationNotify(RelationRet ret) {

		}

		@Override
		public void OnFeedbackNotify(int flag, String desc) {
		}

		@Override
		public String OnCrashExtMessageNotify() {
			return null;
		}
	};

	/**
	 * Both callbacks are empty, so purchase results are not acted on in this class.
	 */
	IUnipayServiceCallBack.Stub unipayStubCallBack = new IUnipayServiceCallBack.Stub() {

		@Override
		public void UnipayNeedLogin() throws RemoteException {
		}

		@Override
		public void UnipayCallBack(int resultCode, int payChannel, int payState,
				int providerState, int saveNum, String resultMsg, String extendInfo)
				throws RemoteException {
		}

	};

}
