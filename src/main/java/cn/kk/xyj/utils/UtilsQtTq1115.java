/*
 * Connects the game to QQ login and recharge through YSDKApi, and forwards the activity lifecycle
 * hooks to it. init registers this object as both user and Bugly listener. OnLoginNotify sends
 * flag 0 to onUserLoginSuccess, which caches the open id and access token, and any other flag to
 * onUserLoginFail. recharge runs onRecharge on a worker thread to open the YSDK payment. A
 * successful payment notice starts sendRequest on another thread, which posts the order, extra
 * info, amount and an MD5 signature to the game server.
 */
package cn.kk.xyj.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import cn.kk.game.core.LSystem;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class UtilsQtTq1115 extends UtilsBase implements UserListener, BuglyListener {
	protected static UtilsQtTq1115 sInst;

	public static UtilsQtTq1115 getInstance() {
		if (sInst == null) {
			sInst = new UtilsQtTq1115();
		}
		return sInst;
	}

	/**
	 * Set only by onUserLoginSuccess when a listener is registered; sendRequest posts them and
	 * includes them in its signature.
	 */
	private String userId;
	private String acToken;
	
	@Override
	public void init() {
		// 初始化前设置监听
		YSDKApi.setBuglyListener(this);
		YSDKApi.setUserListener(this);
	}
	
	@Override
	public boolean openLoginLayer() {
		Database.screenLogin.toLoginQtldLayer();
		return true;
	}

	@Override
	public void login(PlatformUtils.LoginCallBack cb) {
		// cb is not kept; the result comes back through OnLoginNotify and is delivered to
		// getLoginListener().
		YSDKApi.login(ePlatform.QQ);
	}

	private void onUserLoginSuccess() {
		LSystem.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				UserLoginRet ret = new UserLoginRet();
				YSDKApi.getLoginRecord(ret);
				PlatformUtils.LoginCallBack loginCb = getLoginListener();
				// With no listener registered, the ids are not cached and the result is dropped.
				if (null != loginCb) {
					userId = ret.open_id;
					acToken = ret.getAccessToken();
					loginCb.loginSuccess(userId, acToken);
				}
			}
		});
	}
	
	private void onUserLoginFail() {
		LSystem.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				PlatformUtils.LoginCallBack loginCb = getLoginListener();
				if (null != loginCb) {
					loginCb.loginFailed("");
				}
			}
		});
	}
	
	@Override
	public void changeAccount() {
	}

	@Override
	public void recharge() {
		// onRecharge only starts the payment and returns, so the wait indicator is hidden before
		// the player finishes paying.
		StatusUtils.showWait();
		new Thread(new Runnable() {
			@Override
			public void run() {
				onRecharge();
				StatusUtils.hideWait();
			}
		}).start();
	}
	
	private void onRecharge() {
		// The zone "1" and amount "100" are fixed here, not taken from the player's server.
		String zoneId = "1";
		String saveValue = "100";
		boolean isCanChange = true;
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
		//透传信息进行UTF-8编码转换
		String ysdkExt = Database.selectServerData.serverId + "A" + Database.me.roleId;
		try {
			// If encoding throws, ysdkExt keeps its unencoded value.
			ysdkExt = URLEncoder.encode(ysdkExt, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 
		// The order id is made before payment starts and captured by the listener, so the later
		// server post carries the same id.
		final String orderId = GetByCondition.getEasyOrderId();
		YSDKApi.recharge(zoneId, saveValue, isCanChange, appResData, ysdkExt, new PayListener() {
			
			@Override
			public void OnPayNotify(PayRet ret) {
				Log.d(TAG, ret.toString());
				// The only path that reaches the server is ret 0 with payState 0; any other
				// payState with ret 0 is ignored.
				if (ret.ret == 0) {
					switch (ret.payState) {
					case 0:
						sendRequestInThread(orderId, ret.ysdkExtInfo, ret.realSaveNum);
						break;
					default:
						break;
					}
				} else {
					// On failure, flag 3100 asks the player to log in again, 4001 and 4002 show
					// nothing, and every other flag shows a generic payment error.
					switch (ret.flag) {
					case 3100:
						sendResult("登录过期，请重新登录");
						break;
					case 4001:
					case 4002:
						break;
					default:
						sendResult("支付异常");
						break;
					}
				}
			}
		});
	}
	
	private void sendResult (final String log) {
		// Posts the toast through runOnUiThread, so it can be called from the payment callback on
		// any thread.
		LSystem.getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(LSystem.getActivity(), log, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void logout() {
		YSDKApi.logout();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The base class runs first, then YSDK receives the activity; the other forwarded hooks
		// use the same order.
		YSDKApi.onCreate(LSystem.getActivity());
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		YSDKApi.onRestart(LSystem.getActivity());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		YSDKApi.onResume(LSystem.getActivity());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		YSDKApi.onPause(LSystem.getActivity());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		YSDKApi.onStop(LSystem.getActivity());
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Forwards each new intent to YSDK after the base class has handled it.
		YSDKApi.handleIntent(intent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		YSDKApi.onDestroy(LSystem.getActivity());
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		YSDKApi.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public String getQQGroup() {
		return "客服QQ：123456789";
	}

	// 用户登录回调
	public void OnLoginNotify(UserLoginRet ret) {
		Log.d(TAG, "called");
		Log.d(TAG, "ret.flag" + ret.flag);
		Log.d(TAG, "called");
		Log.d(TAG, "ret.flag" + ret.flag);
		Log.d(TAG, ret.toString());
		// Flag 0 counts as success; every other flag is reported as a failure to the listener.
		switch (ret.flag) {
		case 0:
			onUserLoginSuccess();
			break;
		default:
			onUserLoginFail();
			break;
		}
	}

	private static final String TAG = UtilsQtTq1115.class.getSimpleName();

	public void OnWakeupNotify(WakeupRet ret) {
		Log.d(TAG, "called");
		Log.d(TAG, "flag:" + ret.flag);
		Log.d(TAG, "msg:" + ret.msg);
		Log.d(TAG, "platform:" + ret.platform);
		// Flag 3302 does nothing; 3303, 3301 and any other flag all reopen the login layer, and
		// only the log text differs.
		if (3302 != ret.flag) {
			if (ret.flag == 3303) {
				Log.d(TAG, "diff account");
				openLoginLayer();
			} else if (ret.flag == 3301) {
				Log.d(TAG, "need login");
				openLoginLayer();
			} else {
				Log.d(TAG, "logout");
				openLoginLayer();
			}
		}
	}

	public void OnRelationNotify(UserRelationRet ret) {

	}

	// 应用宝发货请求
	private void sendRequestInThread(final String orderId, final String extInfo, final int money) {
		// Starts a new thread because sendRequest blocks on network I/O.
		new Thread(new Runnable() {
			@Override
			public void run() {
				sendRequest(orderId, extInfo, money);
			}
		}).start();
	}

	private void sendRequest(String orderId, String extInfo, int money) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(Database.toHost("http://203.0.113.10/passport/test3.jsp"));
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("orderId", orderId));
		params.add(new BasicNameValuePair("extInfo", extInfo));
		// amt is the received amount times 10, e.g. realSaveNum 60 gives "600".
		params.add(new BasicNameValuePair("amt", "" + (money * 10)));
		params.add(new BasicNameValuePair("openid", userId));
		params.add(new BasicNameValuePair("token", acToken));
		
		String md5_des = "YOUR_SIGN_KEY";
		// Concatenates orderId, extInfo, userId, acToken and the key in that order with no
		// separators. Whoever checks msg must build the same string to compare digests.
		String content = orderId + extInfo + userId + acToken + md5_des;
		String md5 = MD5.md5(content);
		
		params.add(new BasicNameValuePair("msg", md5));
		
		// Connect and read timeouts are both 30000 ms and are set before execute.
		httpClient.getParams().setParameter("http.connection.timeout", 30000);// 请求超时
		httpClient.getParams().setParameter("http.socket.timeout", 30000);// 读取超时
		
		HttpResponse httpResp;
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpResp = httpClient.execute(httpPost);
			httpResp.getStatusLine().getStatusCode();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ConnectException e) {
			// ConnectException and SocketTimeoutException are subclasses of IOException, so they
			// have to be caught before the general IOException clause.
			Log.e(TAG, "连接超时::" + e.getLocalizedMessage());
		} catch (SocketTimeoutException e) {
			Log.e(TAG, "读取超时::" + e.getLocalizedMessage());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public byte[] OnCrashExtDataNotify() {
		return null;
	}
	
    @Override
    public String OnCrashExtMessageNotify() {
        return null;
    }
}
