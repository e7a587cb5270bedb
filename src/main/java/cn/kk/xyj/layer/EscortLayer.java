/*
 * Builds the escort screen: close, 保镖 and 劫镖 buttons above a background view that carries a hint
 * label. Pressing 保镖 or 劫镖 builds the matching EscortTeamLayer on first use, hides the view, shows
 * that list and hides the other list. openYaBiao and openJieBiao put text into the view's label
 * and show the view again. The static myEscortData and yabiaoTeam are public state that openYaBiao
 * compares. onClick acts on the first hit in order: close, the two buttons, then whichever list
 * was hit.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkLayer;
import cn.kk.game.core.graphics.component.KkTipsLabel;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.WolkData;
import cn.kk.xyj.utils.LayerData;

/**
 * 押镖和劫镖：保镖 shows the protect teams' list, 劫镖 the rob teams'; joining one (EscortListNode)
 * closes the list and shows the 押镖 view (the team's cart and members) or the 劫镖 view.
 */
public class EscortLayer extends KkLayer {
	/** 我的押镖和劫镖状态 */
	public static WolkData.MyEscortData myEscortData = new WolkData.MyEscortData();
	/** The protect team of the last 139 reply. */
	public static WolkData.EscortTeamData yabiaoTeam;
	/** 押镖队伍列表 */
	public EscortTeamLayer layerEscortTeam;
	/** 劫镖队伍列表 */
	public EscortTeamLayer layerRobTeam;

	private final XYJScreen screen;
	private final KkButton buttonClose, buttonProtect, buttonRob;
	/** The 押镖 or 劫镖 view. */
	private final KkBackground viewBg;
	public final KkTipsLabel labelView;

	public EscortLayer(int w, int h, XYJScreen screen) {
		super(w, h);
		this.screen = screen;
		buttonClose = LayerData.addFullBgAndClose(this);
		buttonProtect = new KkButton(1, "保镖", 2, 1, 50, 10, true);
		buttonProtect.setFontColor(LColor.buttonColor);
		add(buttonProtect);
		buttonRob = new KkButton(1, "劫镖", 2, 1, 180, 10, true);
		buttonRob.setFontColor(LColor.buttonColor);
		add(buttonRob);
		viewBg = new KkBackground(400, 300, 1);
		viewBg.setLocation(200, 90);
		add(viewBg);
		labelView = new KkTipsLabel(360, 260);
		labelView.setLocation(220, 110);
		labelView.setLabel("保镖：加入他人的押镖队伍\n劫镖：加入劫镖队伍");
		add(labelView);
	}

	/** Shows the protect (true) or the rob teams' list, over the view. */
	private void showTeams(boolean protect) {
		// Each list is built once, on its first press, and kept for later presses; both are 700 by
		// 370 and placed at 50, 60.
		if (protect && layerEscortTeam == null) {
			add(layerEscortTeam = new EscortTeamLayer(700, 370, true));
		} else if (!protect && layerRobTeam == null) {
			add(layerRobTeam = new EscortTeamLayer(700, 370, false));
		}
		// While a list shows, the view and its label stay hidden; only openYaBiao or openJieBiao
		// show them again.
		setViewVisible(false);
		(protect ? layerEscortTeam : layerRobTeam).setLocation(50, 60);
		(protect ? layerEscortTeam : layerRobTeam).setVisible(true);
		// Hiding the other list keeps at most one list visible; the other list is null if its
		// button has never been pressed.
		EscortTeamLayer other = protect ? layerRobTeam : layerEscortTeam;
		if (other != null) {
			other.setVisible(false);
		}
	}

	private void setViewVisible(boolean visible) {
		viewBg.setVisible(visible);
		labelView.setVisible(visible);
	}

	/** 打开押镖界面 */
	public void openYaBiao() {
		WolkData.EscortTeamData team = yabiaoTeam;
		// The detail shows only for the team the player joined; with no reply yet, or a reply for
		// another team, the view is left as it was.
		if (team != null && team.teamId == myEscortData.teamYabiaoId) {
			labelView.setLabel(team.getTeamDetail());
			setViewVisible(true);
		}
	}

	/** 打开劫镖界面 */
	public void openJieBiao() {
		labelView.setLabel("已加入劫镖队伍，等待队长带队劫镖");
		setViewVisible(true);
	}

	public void onClick(int x, int y) {
		// Closing removes this layer, clears screen.layerEscort and releases the full-screen slot,
		// so a new EscortLayer is needed to show it again.
		if (screen.onClick(buttonClose)) {
			screen.removeComponent(this);
			screen.layerEscort = null;
			screen.setFullComponent(null, false);
		} else if (screen.onClick(buttonProtect)) {
			showTeams(true);
		} else if (screen.onClick(buttonRob)) {
			showTeams(false);
		} else if (screen.onClick(layerEscortTeam)) {
			layerEscortTeam.onClick(x, y);
		} else if (screen.onClick(layerRobTeam)) {
			layerRobTeam.onClick(x, y);
		}
	}
}
