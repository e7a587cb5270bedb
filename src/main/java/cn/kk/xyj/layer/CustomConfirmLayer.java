package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.LoginScreen;

/**
 * 登录场景的确认框。确定时回调action.onClickType(1)，取消时回调onClickType(0)；
 * action为null时只是提示，只有确定按钮。
 */
public class CustomConfirmLayer extends LLayer {
	private LoginScreen screenLogin;
	private LComponent action;
	private KkLabel labelMessage;
	private KkButton buttonOk;
	private KkButton buttonCancel;

	public CustomConfirmLayer(int w, int h, LoginScreen screen) {
		super(w, h);
		this.screenLogin = screen;
		add(new KkBackground(w, h, 1));
		labelMessage = new KkLabel("", w - 40, h - 70);
		labelMessage.autoCenter = true;
		labelMessage.setFont(LFont.getFont(16));
		labelMessage.setLocation(20, 15);
		add(labelMessage);
		buttonOk = new KkButton(1, "确定", 2, 1, true);
		add(buttonOk);
		buttonCancel = new KkButton(1, "取消", 2, 1, true);
		add(buttonCancel);
		buttonCancel.setLocation(w * 3 / 4 - buttonCancel.getWidth() / 2, h - buttonCancel.getHeight() - 12);
	}

	public void setActionComponent(LComponent action) {
		this.action = action;
		buttonCancel.setVisible(action != null);
		int center = action == null ? getWidth() / 2 : getWidth() / 4;
		buttonOk.setLocation(center - buttonOk.getWidth() / 2, getHeight() - buttonOk.getHeight() - 12);
	}

	/** 显示时放到登录场景的最上层 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			screenLogin.remove(this);
			screenLogin.add(this);
		}
	}

	public void setMessage(String message) {
		labelMessage.setLabel(message);
	}

	/** 先关闭自己再回调，回调里可以再次打开确认框 */
	public void onClick(int x, int y) {
		if (screenLogin.onClick(buttonOk)) {
			setVisible(false);
			if (action != null) {
				action.onClickType(1);
			}
		} else if (screenLogin.onClick(buttonCancel)) {
			setVisible(false);
			action.onClickType(0);
		}
	}
}
