/*
 * An NPC shop layer whose constructor only sets the size, ignoring screen, npcId and shopType;
 * operShopType has an empty body.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.XYJScreen;

/**
 * NPC商店
 */
public class NormalShopLayer extends LLayer {

	public NormalShopLayer(int w, int h, XYJScreen screen, short npcId, byte shopType) {
		super(w, h);
	}

	/** 切换商店类型，3为积分商店 */
	public void operShopType(byte shopType) {
	}
}
