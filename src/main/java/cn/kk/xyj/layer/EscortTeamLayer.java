package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.EscortListNode;
import cn.kk.game.core.graphics.component.LLayer;

/**
 * 押镖或劫镖的队伍列表: one EscortListNode in protect or rob mode.
 */
public class EscortTeamLayer extends LLayer {

	private final boolean protect;
	private final EscortListNode nodeList;

	public EscortTeamLayer(int w, int h, boolean protect) {
		super(w, h);
		this.protect = protect;
		EscortListNode.isProtect = protect;
		nodeList = new EscortListNode(w, h);
		add(nodeList);
		super.setVisible(false);
	}

	/** Showing sets the list's mode and shows the node, which goes to 附近 and asks for its page. */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			EscortListNode.isProtect = protect;
			nodeList.setVisible(true);
		}
	}

	/** A tap at screen x, y: the node takes it in this layer's coordinates. */
	public void onClick(int x, int y) {
		nodeList.onClick(x - getScreenX(), y - getScreenY());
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
