package cn.kk.xyj.layer;

import cn.kk.xyj.LoginScreen;
/**
 * 360渠道的登录层
 */
public class Login360Layer extends ChannelLoginLayer {

	public Login360Layer(int w, int h, LoginScreen screen) {
		super(w, h, screen);
	}

	/** 用授权码换取access token并登录 */
	public static void getAccessToken(String authorizationCode) {
	}
}
