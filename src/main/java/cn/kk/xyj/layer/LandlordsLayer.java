/*
 * Shows the full-screen land and laborers window. Opening it sends land request 210 with 2. Each
 * draw lays one reused KkLandFarmerNode per entry of allRoleList in rows 120 apart, over the
 * background and the log node. Taps go to close or to every row node, and drags over the log
 * scroll it. operate120CMD sends an action on one laborer and asks for the land again when the
 * action succeeds.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkLandDetailInfoNode;
import cn.kk.game.core.graphics.component.KkLandFarmerNode;
import cn.kk.game.core.graphics.component.KkLayer;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.LandRoleData;
import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.LayerData;

import java.util.ArrayList;

/**
 * 领地和苦工：全屏，左边每个苦工一行（KkLandFarmerNode），右边是领地的记录（拖动滚动）。打开时发领地请求（210），
 * 每次操作成功后再发一次，行和记录随之重画。
 */
public class LandlordsLayer extends KkLayer implements XYJScreen.Dragged {
	/** 使唤苦工的选项：第i个发操作4+i */
	public static String[] shiHuanType = new String[3];
	/** 加速的选项：操作12和13 */
	public static String[] speedUpType = { "加速30分钟（10元宝）", "立即完成（每分钟1元宝）" };
	/** 苦工，领地请求的回复放在这里 */
	public static ArrayList<LandRoleData> allRoleList = new ArrayList<LandRoleData>();
	/**
	 * Row i is drawn at x 20, y 60 + 120 * i, so the third row (i 2) starts at y 300.
	 */
	static final int ROW_X = 20, ROW_Y = 60, ROW_GAP = 120;

	static {
		// Options use entries 1 to 3 of useSth and rewardSth; entry 0 is not read here.
		for (int i = 0; i < shiHuanType.length; i++) {
			shiHuanType[i] = LandRoleData.useSth[i + 1] + "（" + LandRoleData.rewardSth[i + 1] + "）";
		}
	}

	private final XYJScreen screen;
	private final KkButton buttonClose;
	private final ArrayList<KkLandFarmerNode> nodes = new ArrayList<KkLandFarmerNode>();
	public final KkLandDetailInfoNode nodeLog;
	private int lastY;

	public LandlordsLayer(int w, int h, XYJScreen screen) {
		super(w, h);
		this.screen = screen;
		buttonClose = LayerData.addFullBgAndClose(this);
		nodeLog = new KkLandDetailInfoNode(300, 400);
		nodeLog.setLocation(490, 60);
		add(nodeLog);
		CommandUtils.operate210CMD((byte) 2);
	}

	/** 对苦工roleId的操作op，成功时返回true，并重新请求领地 */
	public static boolean operate120CMD(int op, int roleId) {
		boolean ok = CommandUtils.operate120CMD((byte) 0, op, roleId);
		if (ok) {
			CommandUtils.operate210CMD((byte) 2);
		}
		return ok;
	}

	/** 背景和记录之上，每个苦工一行 */
	@Override
	public void createUI(LGraphics g) {
		super.createUI(g);
		// Nodes are added as the list grows and are never removed, so a shorter list leaves spare
		// nodes undrawn; a hidden layer draws no rows.
		for (int i = 0; visible && i < allRoleList.size(); i++) {
			if (nodes.size() <= i) {
				nodes.add(new KkLandFarmerNode());
			}
			KkLandFarmerNode node = nodes.get(i);
			node.setData(allRoleList.get(i));
			node.createUI(g, ROW_X, ROW_Y + ROW_GAP * i, node, null);
		}
	}

	@Override
	public void touchDown(int x, int y) {
		lastY = y;
	}

	@Override
	public void touchMove(int x, int y) {
		// The log scrolls only while the touch is over it, but lastY is updated either way, so the
		// next step is measured from this move.
		if (screen.onClick(nodeLog)) {
			nodeLog.moveStep(y - lastY);
		}
		lastY = y;
	}

	public void onClick(int x, int y) {
		if (screen.onClick(buttonClose)) {
			screen.removeComponent(this);
			screen.layerLand = null;
			screen.setFullComponent(null, false);
			return;
		}
		// The size check on both lists skips spare nodes left from a longer earlier list.
		for (int i = 0; i < nodes.size() && i < allRoleList.size(); i++) {
			nodes.get(i).onClick(x, y);
		}
	}
}
