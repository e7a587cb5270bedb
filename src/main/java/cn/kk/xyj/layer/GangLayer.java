/*
 * Shows the gang window: a left panel for my gang and a right panel with one ranking page of PAGE
 * rows, each row with a 掠夺 button, plus 上一页, 下一页 and a page label. The constructor requests page 1
 * with command 224 and fills the labels. Paging sends 224 for the neighbour page and redraws from
 * the static GangRankData fields currPage, maxPage and allGangList. When 225 for a row returns
 * true, the window closes and the arena fight layer is shown. close clears screen.layerGang and
 * releases the full-screen slot.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkTipsLabel;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.GangData;
import cn.kk.xyj.data.GangRankData;
import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.LayerData;

/**
 * 帮派：我的帮派（进入帮派）和帮派排行（翻页，掠夺其他帮派）
 */
public class GangLayer extends LLayer {
	/** 我所在的帮派 */
	public static GangRankData myCurrentGang;
	/** 排行每页的帮派数 */
	public static final int PAGE = 5;

	private XYJScreen xyjScreen;
	private KkTipsLabel labelMyGang;
	private KkButton buttonEnter;
	private KkButton buttonClose;
	private KkButton buttonPrev;
	private KkButton buttonNext;
	private KkTipsLabel labelPage;
	private KkTipsLabel[] labelRows = new KkTipsLabel[PAGE];
	private KkButton[] buttonRobs = new KkButton[PAGE];

	/**
	 * Builds only the bare layer: no buttons, labels or screen are set.
	 */
	public GangLayer(int w, int h) {
		super(w, h);
	}

	public GangLayer(int w, int h, XYJScreen xyjScreen) {
		super(w, h);
		this.xyjScreen = xyjScreen;
		buttonClose = LayerData.addFullBgAndClose(this);
		KkBackground bgMy = new KkBackground(280, 380, 0);
		add(bgMy);
		bgMy.setLocation(20, 50);
		labelMyGang = new KkTipsLabel(260, 300);
		labelMyGang.setFont(LFont.font18);
		add(labelMyGang);
		labelMyGang.setLocation(32, 62);
		buttonEnter = new KkButton(1, "进入帮派", 2, 1, 96, 370, true);
		add(buttonEnter);
		KkBackground bgRank = new KkBackground(460, 380, 0);
		add(bgRank);
		bgRank.setLocation(315, 50);
		for (int i = 0; i < PAGE; i++) {
			labelRows[i] = new KkTipsLabel(320, 50);
			add(labelRows[i]);
			labelRows[i].setLocation(327, 70 + i * 56);
			buttonRobs[i] = new KkButton(1, "掠夺", 2, 1, 640, 66 + i * 56, true);
			add(buttonRobs[i]);
		}
		buttonPrev = new KkButton(1, "上一页", 2, 1, 340, 370, true);
		add(buttonPrev);
		labelPage = new KkTipsLabel(80, 30);
		add(labelPage);
		labelPage.setLocation(510, 380);
		buttonNext = new KkButton(1, "下一页", 2, 1, 600, 370, true);
		add(buttonNext);
		// Asks for page 1 before updateInfo reads the ranking; updateInfo uses whatever
		// allGangList and currPage hold once the call returns.
		CommandUtils.operate224CMD((short) 1);
		updateInfo();
	}

	/** 我的帮派和排行的当前页 */
	public void updateInfo() {
		GangRankData my = GangData.getMyGangData();
		// Shows 没有帮派 when getMyGangData returns null; otherwise shows name, level, rank, leader,
		// members, funds, deed and times left.
		labelMyGang.setLabel(my == null ? "没有帮派" : "<y" + my.name + "/>(" + my.level + "级)\n排名：" + my.rank + "\n帮主："
				+ my.bangZhu + "\n成员：" + my.currentRole + "/" + my.maxRole + "\n资材：" + my.getMoney() + "\n贡献："
				+ my.deed + "/" + my.allDeed + "\n掠夺次数：" + my.robTimesLeft + "\n防守次数：" + my.defenceTimesLeft
				+ "\n公告：" + my.bulletin);
		for (int i = 0; i < PAGE; i++) {
			GangRankData g = getRow(i);
			labelRows[i].setLabel(g == null ? "" : "第" + g.rank + "名 <g" + g.name + "/> " + g.level + "级\n帮主：" + g.bangZhu
					+ " 成员：" + g.currentRole + "/" + g.maxRole);
			// The rob button hides on an empty row and on the player's own gang, that is, where
			// gangId equals Database.me.guildId.
			buttonRobs[i].setVisible(g != null && g.gangId != Database.me.guildId);
		}
		labelPage.setLabel(GangRankData.currPage + "/" + GangRankData.maxPage);
	}

	/** 当前页的第i个帮派，没有时为null */
	private GangRankData getRow(int i) {
		// Rows are read at (currPage - 1) * PAGE + 1 + i, so list index 0 is never shown: page 2,
		// row 0 reads index 5 + 1 + 0 = 6. An index at or past the list's size gives null.
		int index = (GangRankData.currPage - 1) * PAGE + 1 + i;
		return index < GangRankData.allGangList.size() ? GangRankData.allGangList.get(index) : null;
	}

	public void onClick(int x, int y) {
		if (xyjScreen.onClick(buttonClose)) {
			close();
		} else if (xyjScreen.onClick(buttonEnter)) {
			close();
			GangData.openInMyGang();
		} else if (xyjScreen.onClick(buttonPrev) && GangRankData.currPage > 1) {
			CommandUtils.operate224CMD((short) (GangRankData.currPage - 1));
			updateInfo();
		} else if (xyjScreen.onClick(buttonNext) && GangRankData.currPage < GangRankData.maxPage) {
			CommandUtils.operate224CMD((short) (GangRankData.currPage + 1));
			updateInfo();
		} else {
			for (int i = 0; i < PAGE; i++) {
				// operate225CMD is called only for the tapped row, and the window closes and the
				// fight shows only when it returns true.
				if (xyjScreen.onClick(buttonRobs[i]) && CommandUtils.operate225CMD(getRow(i).gangId)) {
					// 掠夺的战斗在ArenaFightLayer中播放，胜则它在结束时（:101）进入被掠夺帮派的城市
					close();
					xyjScreen.setFullComponent(xyjScreen.layerArenaFight, true);
				}
			}
		}
	}

	private void close() {
		// Drops the screen's reference as well as the component and releases the full-screen slot.
		xyjScreen.removeComponent(this);
		xyjScreen.layerGang = null;
		xyjScreen.setFullComponent(null, false);
	}
}
