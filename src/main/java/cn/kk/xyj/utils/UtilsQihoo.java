/*
 * Static helpers for the imported SDK's recharge and login screens. charge360 fills an Intent with
 * recharge extras and starts the SDK's container activity, taking role id, user id and access
 * token from the game's Database. onActivityResult handles the login reply for request code 101:
 * it reads an authorization code out of JSON, shows a wait indicator and passes the code to
 * Login360Layer to fetch an access token. The app key, the private key and the SDK's onDestroy are
 * all reached through reflection on Matrix's declared methods.
 */
package cn.kk.xyj.utils;

import android.content.Intent;

import cn.kk.game.core.LSystem;
import cn.kk.xyj.layer.Login360Layer;

import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 360平台接口封装
 */
public class UtilsQihoo {
	
	/**
	 * 
	 * @Title: charge360
	 * @Description: 调用360充值对话框
	 * @return: void
	 */
	public static void charge360() {
		// Started with startActivity and no request code, so recharge results never reach
		// onActivityResult.
		final Intent intent = new Intent(LSystem.getActivity(),
				ContainerActivity.class);

		// 充值： 2  调用360的充值界面
		intent.putExtra("function_code", 2);
		// 充值平台名称 可传入中文
		String productname = "元宝";
		intent.putExtra("product_name", productname);
		// 充值的金额
		String amount = "0";
		intent.putExtra("amount", amount);
		intent.putExtra("app_user_name", "斗神诀OL");
		// App开发商传入的 游戏名称信息
		intent.putExtra("app_name", "斗神诀OL");
		// App开发商传入的 游戏内的充值实体的ID
		intent.putExtra("app_user_id", String.valueOf(Database.me.roleId));
		// App开发商传入的 360 的USRID

		intent.putExtra("qihoo_user_id", Database.userId);
		// 360API提供的 不知道请联系360
		intent.putExtra("product_id", "200325501");
		// 360API提供的 不知道请联系360
		intent.putExtra("notify_uri", "http://203.0.113.10/passport/callback_qihoo.jsp");
		// 360API提供的 不知道请联系360
		intent.putExtra("app_key", getAppkey());
		// 360API提供的 不知道请联系360
		intent.putExtra("private_key", getPrivatekey());
		// App开发商传入的 webview传入的ext1
		intent.putExtra("app_ext_1", GetByCondition.getEasyOrderId());
		// App开发商传入的 webview传入的ext2
		intent.putExtra("app_ext_2", GetByCondition.getEasyOrderId());
		// 调用360充值界面必传
		//就是 上面的 userToken
		intent.putExtra("access_token", Database.userToken);
		// App开发商传入的的订单号
		intent.putExtra("app_order_id", "");
		// 充值比率
		intent.putExtra("rate", "10");
		LSystem.getActivity().startActivity(intent);
		
	}
	
	/**
	 * 
	 * @Title: onActivityResult
	 * @Description: 页面返回值处理
	 * @param: requestCode 
	 *             用来获取360传递过来的内容
	 * @param: resultCode
	 * @param: data 
	 *             具体的返回值内容
	 * @return: void
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null Intent is ignored for every request code.
		if (data != null)
			switch (requestCode) {
			case 101:
				// 登陆的情况下 只需关注360传递过来的内容就可以
				String result = data.getStringExtra("login_result_back");
				// A reply that is not valid JSON or has no "code" throws JSONException. The
				// exception is printed, and neither the wait indicator nor the token request
				// happens.
				try {
					String mAuthorizationCode = new JSONObject(result).getString("code");
					StatusUtils.showWait();
					Login360Layer.getAccessToken(mAuthorizationCode);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}	
	}
	
	public static void onDestroy() {
		//360退出界面必须调用
		try {
	        // Looked up by name and invoked with the class object as the receiver. Any reflection
	        // failure is caught and printed.
	        Method method = Matrix.class.getDeclaredMethod("onDestroy");
	        method.invoke(Matrix.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @Title: getAppkey
	 * @Description: 通过反射获取360中提供的appkey
	 */
	public static String getAppkey() {
		// appKey is assigned only after a successful invoke, so any failure returns null.
		String appKey = null;
		try {
			Method method = Matrix.class.getDeclaredMethod("getAppkey");
			Object value = method.invoke(Matrix.class);
			appKey = value.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appKey;
	}
	
	/**
	 * 
	 * @Title: getPrivatekey
	 * @Description: 通过反射获取360中提供的秘钥
	 */
	public static String getPrivatekey() {
		// As in getAppkey, any reflection failure leaves the result null.
		String privatekey = null;
		try {
			Method methodGetPrivatekey = Matrix.class
					.getDeclaredMethod("getPrivatekey");
			Object value = methodGetPrivatekey.invoke(Matrix.class);
			privatekey = value.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return privatekey;
	}
}
