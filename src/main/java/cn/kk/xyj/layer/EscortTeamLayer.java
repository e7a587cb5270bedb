package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.LLayer;

/**
 * 押镖或劫镖的队伍列表
 */
public class EscortTeamLayer extends LLayer {

	public EscortTeamLayer(int w, int h) {
		super(w, h);
	}

	/** 一支押镖队伍 */
	public static class EscortData {
		public int teamId;
		/** 队长 */
		public String teamHeadName;
		public int teamHeadLevel;
		/** 镖车等级 */
		public int escortLevel;
		public String gangName;
		public int escortHeadLevel;
		/** 队伍成员 */
		public String teamRole;

		public String getTeamRole() {
			return teamRole;
		}
	}
}
