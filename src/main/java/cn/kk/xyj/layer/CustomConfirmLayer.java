/*
 * Reusable confirm dialog. show creates it on first use, centres it, sets the callback and
 * message, and makes it visible on top. setActionComponent decides how many buttons show and
 * spaces them evenly along the bottom, and onClick hides the dialog before calling back.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.Screen;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.LLayer;

/**
 * 登录场景和主场景的确认框。确定时回调action.onClickType(1)，取消时回调onClickType(0)，
 * “不再提示”时回调onClickType(-1)；action为null时只是提示，只有确定按钮。
 */
public class CustomConfirmLayer extends LLayer {
	private Screen screen;
	private LComponent action;
	private KkLabel labelMessage;
	private KkButton buttonOk;
	private KkButton buttonCancel;
	private KkButton buttonNoTips;

	public CustomConfirmLayer(int w, int h, Screen screen) {
		super(w, h);
		this.screen = screen;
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
		buttonNoTips = new KkButton(1, "不再提示", 2, 1, true);
		add(buttonNoTips);
	}

	/** 显示确认框（没有时先建一个），返回它 */
	public static CustomConfirmLayer show(CustomConfirmLayer layer, Screen screen, LComponent action, String message,
			boolean noMoreTips) {
		if (layer == null) {
			// The default 361x150 size is used only when no existing layer is passed in.
			layer = new CustomConfirmLayer(361, 150, screen);
		}
		screen.centerOn(layer);
		// The action is set before the message and before visibility, so the buttons are already
		// laid out when the box appears.
		layer.setActionComponent(action, noMoreTips);
		layer.setMessage(message);
		layer.setVisible(true);
		return layer;
	}

	public void setActionComponent(LComponent action) {
		setActionComponent(action, false);
	}

	/** 按钮从左到右：确定、取消、不再提示（有时） */
	public void setActionComponent(LComponent action, boolean noMoreTips) {
		this.action = action;
		// Without an action only OK shows; No-more-tips needs both an action and the flag.
		buttonCancel.setVisible(action != null);
		buttonNoTips.setVisible(action != null && noMoreTips);
		KkButton[] buttons = { buttonOk, buttonCancel, buttonNoTips };
		// n is 1, 2 or 3, and each shown button is centred in its own 1/n slice of the width: with
		// width 361 and n=2 the centres are 90 and 270.
		int n = action == null ? 1 : noMoreTips ? 3 : 2;
		for (int i = 0; i < n; i++) {
			int center = getWidth() * (2 * i + 1) / (2 * n);
			// Each button's bottom sits 12 pixels above the dialog's bottom edge.
			buttons[i].setLocation(center - buttons[i].getWidth() / 2, getHeight() - buttons[i].getHeight() - 12);
		}
	}

	/** 显示时放到场景的最上层 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			// Removing first keeps the layer from being added twice, and re-adding places it after
			// every other component.
			screen.remove(this);
			screen.add(this);
		}
	}

	public void setMessage(String message) {
		labelMessage.setLabel(message);
	}

	/** 先关闭自己再回调，回调里可以再次打开确认框 */
	public void onClick(int x, int y) {
		if (screen.onClick(buttonOk)) {
			setVisible(false);
			if (action != null) {
				action.onClickType(1);
			}
		} else if (screen.onClick(buttonCancel)) {
			setVisible(false);
			// Cancel and No-more-tips are shown only when action is set, and these calls depend on
			// that.
			action.onClickType(0);
		} else if (screen.onClick(buttonNoTips)) {
			setVisible(false);
			action.onClickType(-1);
		}
	}
}
