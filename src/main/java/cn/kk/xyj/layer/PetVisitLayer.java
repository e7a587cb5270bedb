/*
 * Shows the visit tab: one KkAskForOtherPetNode, 260 wide and 40 shorter than the layer, placed 20
 * down. Construction and each updateInfo send command 153 with 1, 0 and 0. Taps and drags go
 * straight to the node.
 */
package cn.kk.xyj.layer;

import java.util.ArrayList;

import cn.kk.game.core.graphics.component.KkAskForOtherPetNode;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.data.Partner;
import cn.kk.xyj.utils.CommandUtils;

/**
 * 拜访好友的伙伴
 */
public class PetVisitLayer extends LLayer {
	/** 好友的伙伴 */
	public static ArrayList<Partner> friendPartners = new ArrayList<Partner>();
	public KkAskForOtherPetNode nodeVisit;

	public PetVisitLayer(int w, int h) {
		super(w, h);
		nodeVisit = new KkAskForOtherPetNode(260, h - 40);
		// With w 600, x is (600 - 250) / 2 = 175.
		nodeVisit.setLocation((w - 250) / 2, 20);
		add(nodeVisit);
		updateInfo();
	}

	/** 向服务器要好友列表 */
	public void updateInfo() {
		CommandUtils.operate153CMD((byte) 1, (byte) 0, 0);
	}

	public void onClick(int x, int y) {
		nodeVisit.onClick(x, y);
	}

	public void moveStep(int interval) {
		nodeVisit.moveStep(interval);
	}
}
