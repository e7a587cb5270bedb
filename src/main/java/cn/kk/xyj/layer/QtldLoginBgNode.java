/*
 * Provides one full-screen background shared by the Qtld login screens, built on the first
 * getInstance call. Each draw stretches image 0 from ImagesPacksack over the node's bounds. When
 * showContent is set, it also draws image 1 centered horizontally, 60 below the top. A null image
 * is skipped.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.LSystem;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.utils.ImagesPacksack;

/**
 * Qtld渠道登录界面共用的全屏背景
 */
public class QtldLoginBgNode extends LComponent {
	private static QtldLoginBgNode instance;
	private boolean showContent;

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
		showContent = show;
	}

	/** 背景（res/qtld/0.png铺满）和内容（res/qtld/1.png居中偏上） */
	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] buttonImage) {
		LImage bg = ImagesPacksack.getInstance().getQtldLoginImage(0);
		if (bg != null) {
			g.drawImage(bg, x, y, getWidth(), getHeight());
		}
		LImage content = ImagesPacksack.getInstance().getQtldLoginImage(1);
		if (showContent && content != null) {
			// Centering uses the image's own width: a 300-wide image on an 800-wide node starts at
			// x + 250.
			g.drawImage(content, x + (getWidth() - content.getWidth()) / 2, y + 60);
		}
	}

	@Override
	public String getUIName() {
		return null;
	}
}
