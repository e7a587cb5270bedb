package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.data.ServerData;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.PlatformUtils;

/**
 * Server choice: a tap on a server makes it the selected server and goes back to the log-in
 * layer; the close button goes back without changing it.
 */
public class ServersLayer extends LLayer {

	protected LoginScreen screenLogin;
	protected KkServersSelectNode allServers;
	private KkButton buttonClose;

	/** Calls init(), which subclasses override. */
	public ServersLayer(int w, int h, LoginScreen screenLogin) {
		super(w, h);
		this.screenLogin = screenLogin;
		init();
	}

	public void init() {
		add(new KkBackground(getWidth(), getHeight(), 2));
		KkLabel title = new KkLabel(LFont.font26, "选择服务器", 0, 30, getWidth(), 40);
		title.setColor(LColor.buttonColor);
		title.drawStroke = true;
		add(title);
		KkServersSelectNode.resetServerList();
		allServers = new KkServersSelectNode(getWidth() - 80, getHeight() - 120);
		add(allServers);
		allServers.setLocation(40, 90);
		buttonClose = new KkButton(6, "", 2, 1, true);
		if (buttonClose.getImageUI() == null) {
			buttonClose.setText("关闭");
		}
		add(buttonClose);
		buttonClose.setLocation(getWidth() - buttonClose.getWidth() - 15, 15);
	}

	/** Handles a tap (called by the log-in screen). */
	public void onClick() {
		if (screenLogin.onClick(buttonClose)) {
			back();
		} else if (screenLogin.onClick(allServers)) {
			ServerData data = allServers.onClick((int) (screenLogin.getTouchX() - getX()),
					(int) (screenLogin.getTouchY() - getY()));
			if (data != null) {
				Database.selectServerData = data;
				back();
			}
		}
	}

	private void back() {
		setVisible(false);
		PlatformUtils.openPlatformLoginLayer();
	}

	/** Where the layer was opened from; only 0 (the log-in layer) is used. */
	public void setType(byte type) {
	}
}
