/*
 * Channel login layer. It shows a background that depends on the platform and a centred login
 * button, and sets up the platform SDK at most once while the class stays loaded. A click on the
 * button starts the channel SDK login. On success the callback stores the user id and token in
 * Database, calls Game.login, and then toServers opens the server list, but only if
 * Game.hasLoginPassport is already true.
 */
package cn.kk.xyj.layer;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.kk.game.core.LSystem;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkSysBgNode;
import cn.kk.xyj.Game;
import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.LayerData;
import cn.kk.xyj.utils.PlatformUtils;
import cn.kk.xyj.utils.StatusUtils;

/**
 * 渠道登录层：渠道SDK登录（登录按钮），成功后到通行证登录并打开选服层
 */
public class ChannelLoginLayer extends BaseLoginLayer {
	public LoginScreen screenLogin;
	protected KkButton buttonLogin;
	// 平台SDK是否已初始化
	private static boolean hasInit = false;

	public ChannelLoginLayer(int w, int h, LoginScreen screen) {
		super(w, h);
		this.screenLogin = screen;
		if (PlatformUtils.isQtldPlatform()) {
			QtldLoginBgNode bg = QtldLoginBgNode.getInstance();
			bg.setShowContent(true);
			add(bg);
		} else {
			KkSysBgNode sysbg = LayerData.getSysbg();
			sysbg.setShowBg(true);
			sysbg.setShowName(true);
			add(sysbg);
		}
		buttonLogin = new KkButton(1, "登录", 2, 1, true);
		buttonLogin.setFont(LFont.getFont(18));
		buttonLogin.setLocation((w - buttonLogin.getWidth()) / 2, 340);
		add(buttonLogin);
		// The static flag makes later instances skip the setup. It is set before the posted task
		// runs, so a second layer built in the meantime does not post the task again.
		if (!hasInit) {
			hasInit = true;
			// initPlatform is queued on the Android main looper, so it runs on the main thread
			// later rather than inline in this constructor.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					PlatformUtils.initPlatform();
				}
			});
		}
	}

	public void onClick() {
		// A new callback object is built by getLoginListener on every successful click.
		if (screenLogin.onClick(buttonLogin)) {
			PlatformUtils.login(getLoginListener());
		}
	}

	/** 通行证登录成功后打开选服层 */
	public void toServers() {
		// If the passport flag is not true yet, nothing happens here and this layer stays visible.
		if (Game.hasLoginPassport) {
			setVisible(false);
			screenLogin.layerServers = new QtldLoginServersLayer(screenLogin.getWidth(), screenLogin.getHeight(), screenLogin);
			screenLogin.add(screenLogin.layerServers);
		}
	}

	public PlatformUtils.LoginCallBack getLoginListener() {
		return new PlatformUtils.LoginCallBack() {
			public void loginSuccess(String userId, String token) {
				// The same id and token fill both the username/passwd pair and the
				// userId/userToken pair.
				Database.username = userId;
				Database.passwd = token;
				Database.userId = userId;
				Database.userToken = token;
				Database.platform = LSystem.getPackageName();
				Game.login();
				toServers();
			}

			public void loginFailed(String desc) {
				// TextUtils.isEmpty covers both null and "", so such failures show no tip.
				if (!TextUtils.isEmpty(desc)) {
					StatusUtils.showTipsType(desc);
				}
			}
		};
	}
}
