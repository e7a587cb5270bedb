/*
 * Choice dialog whose height grows with the number of choices. The constructor builds the buttons
 * and centres the dialog, and onClick closes the dialog before reporting the choice.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.XYJScreen;

/**
 * 主场景的选择框（StatusUtils.openCustomChoose）：每个选项一个按钮，下面是取消。选第i个时先关闭自己，
 * 再回调action.onClickType(100 + i)；取消只关闭。
 */
public class CustomChooseLayer extends LLayer {
	static final int W = 361, GAP = 50;
	private final XYJScreen screen;
	private final LComponent action;
	private final KkButton[] buttons;

	public CustomChooseLayer(XYJScreen screen, LComponent action, String[] choices) {
		// Height is 20 + (n+1)*50, so three choices give 220 pixels.
		super(W, 20 + (choices.length + 1) * GAP);
		this.screen = screen;
		this.action = action;
		add(new KkBackground(getWidth(), getHeight(), 1));
		// The extra last button, at index choices.length, is Cancel.
		buttons = new KkButton[choices.length + 1];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new KkButton(null, null, i < choices.length ? choices[i] : "取消", 1, 1, true);
			buttons[i].setWidth(W - 60);
			buttons[i].setLocation(30, 15 + i * GAP);
			add(buttons[i]);
		}
		screen.centerOn(this);
	}

	public void onClick(int x, int y) {
		for (int i = 0; i < buttons.length; i++) {
			if (screen.onClick(buttons[i])) {
				// The dialog is removed and screen.layerCustomChoose cleared before the callback,
				// so the callback runs with the dialog already gone.
				screen.removeComponent(this);
				screen.layerCustomChoose = null;
				// Only non-Cancel indices call back; the second choice sends 101.
				if (i < buttons.length - 1) {
					action.onClickType(100 + i);
				}
				return;
			}
		}
	}
}
