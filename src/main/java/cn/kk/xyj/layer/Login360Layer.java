/*
 * Logs in through the 360 channel. The login button opens the SDK's ContainerActivity with
 * function_code 1 and request code 101. getAccessToken hands the code it receives to the base
 * login layer's listener.
 */
package cn.kk.xyj.layer;

import android.content.Intent;

import com.qihoopay.insdk.activity.ContainerActivity;

import cn.kk.game.core.LSystem;
import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.StatusUtils;
/**
 * 360渠道的登录层
 */
public class Login360Layer extends ChannelLoginLayer {

	public Login360Layer(int w, int h, LoginScreen screen) {
		super(w, h, screen);
	}

	/** 登录：打开360的登录界面，结果（请求码101）由UtilsQihoo.onActivityResult处理 */
	public void onClick() {
		if (screenLogin.onClick(buttonLogin)) {
			Intent intent = new Intent(LSystem.getActivity(), ContainerActivity.class);
			intent.putExtra("function_code", 1);
			LSystem.getActivity().startActivityForResult(intent, 101);
		}
	}

	/** 用授权码换取access token并登录 */
	public static void getAccessToken(String authorizationCode) {
		// The wait indicator is hidden first; if the login screen or its base layer is null, the
		// code is dropped. The code is passed as both arguments of loginSuccess.
		StatusUtils.hideWait();
		if (Database.screenLogin != null && Database.screenLogin.layerBaseLogin != null) {
			Database.screenLogin.layerBaseLogin.getLoginListener().loginSuccess(authorizationCode, authorizationCode);
		}
	}
}
