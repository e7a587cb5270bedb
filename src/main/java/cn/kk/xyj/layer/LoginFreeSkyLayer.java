/*
 * Logs in through the Sky channel: building the layer calls UtilsSky.init, and the static login
 * moves the current channel login layer on to server selection.
 */
package cn.kk.xyj.layer;

import com.skymobi.free.account.FreeAccount;

import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.UtilsSky;

/**
 * 斯凯渠道的登录层：打开时初始化斯凯SDK，其账号登录后（UtilsSky）进入选服
 */
public class LoginFreeSkyLayer extends ChannelLoginLayer {
	public static FreeAccount freeAccount;

	public LoginFreeSkyLayer(int w, int h, LoginScreen screen) {
		super(w, h, screen);
		UtilsSky.init();
	}

	/** 用渠道账号登录：通行证登录（Game.login）之后打开选服层 */
	public static void login() {
		// Does nothing unless the login screen exists and its base layer is a ChannelLoginLayer.
		if (Database.screenLogin != null && Database.screenLogin.layerBaseLogin instanceof ChannelLoginLayer) {
			((ChannelLoginLayer) Database.screenLogin.layerBaseLogin).toServers();
		}
	}
}
