package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.data.WolkData;

/**
 * 押镖和劫镖
 */
public class EscortLayer extends LLayer {
	/** 我的押镖和劫镖状态 */
	public static WolkData.MyEscortData myEscortData = new WolkData.MyEscortData();
	/** 押镖队伍列表 */
	public EscortTeamLayer layerEscortTeam;
	/** 劫镖队伍列表 */
	public EscortTeamLayer layerRobTeam;

	public EscortLayer(int w, int h) {
		super(w, h);
	}

	/** 打开押镖界面 */
	public void openYaBiao() {
	}

	/** 打开劫镖界面 */
	public void openJieBiao() {
	}
}
