package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LImage;

/** A currency icon with its amount, sized by the icon. */
public class KkMoneyNode extends KkImageTextNode {

	public KkMoneyNode(LImage icon) {
		super((icon == null ? 0 : icon.getWidth()) + 104, Math.max(24, icon == null ? 0 : icon.getHeight()), icon);
	}
}
