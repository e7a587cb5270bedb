package cn.kk.xyj.layer;

/**
 * 360渠道的登录层
 */
public class Login360Layer extends BaseLoginLayer {

	public Login360Layer(int w, int h) {
		super(w, h);
	}

	/** 用授权码换取access token并登录 */
	public static void getAccessToken(String authorizationCode) {
	}
}
