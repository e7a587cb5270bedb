package cn.kk.xyj.layer;

import com.skymobi.free.account.FreeAccount;

import cn.kk.xyj.LoginScreen;

/**
 * 斯凯渠道的登录层
 */
public class LoginFreeSkyLayer extends ChannelLoginLayer {
	public static FreeAccount freeAccount;

	public LoginFreeSkyLayer(int w, int h, LoginScreen screen) {
		super(w, h, screen);
	}

	/** 用渠道账号登录 */
	public static void login() {
	}
}
