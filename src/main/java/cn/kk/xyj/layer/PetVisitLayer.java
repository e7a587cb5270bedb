package cn.kk.xyj.layer;

import java.util.ArrayList;

import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.data.Partner;

/**
 * 拜访好友的伙伴
 */
public class PetVisitLayer extends LLayer {
	/** 好友的伙伴 */
	public static ArrayList<Partner> friendPartners = new ArrayList<Partner>();

	public PetVisitLayer(int w, int h) {
		super(w, h);
	}

	public void updateInfo() {
	}
}
