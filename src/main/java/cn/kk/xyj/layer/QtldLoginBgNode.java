package cn.kk.xyj.layer;

import cn.kk.game.core.LSystem;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;

/**
 * Qtld渠道登录界面共用的全屏背景
 */
public class QtldLoginBgNode extends LComponent {
	private static QtldLoginBgNode instance;

	private QtldLoginBgNode() {
		super(0, 0, LSystem.SCREEN_WIDTH, LSystem.SCREEN_HEIGHT);
	}

	public static QtldLoginBgNode getInstance() {
		if (instance == null) {
			instance = new QtldLoginBgNode();
		}
		return instance;
	}

	/** 是否显示背景上的内容（标题等） */
	public void setShowContent(boolean show) {
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] buttonImage) {
	}

	@Override
	public String getUIName() {
		return null;
	}
}
