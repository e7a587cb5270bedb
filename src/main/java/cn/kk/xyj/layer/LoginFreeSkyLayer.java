package cn.kk.xyj.layer;

import com.skymobi.free.account.FreeAccount;

/**
 * 斯凯渠道的登录层
 */
public class LoginFreeSkyLayer extends BaseLoginLayer {
	public static FreeAccount freeAccount;

	public LoginFreeSkyLayer(int w, int h) {
		super(w, h);
	}

	/** 用渠道账号登录 */
	public static void login() {
	}
}
