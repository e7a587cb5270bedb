/*
 * Draws the top strip of a gang city, 150 high: a background, an info label and a 回城 button. It
 * counts as visible only while Database.cityId is one of CITY_IDS. Each draw recomputes that and,
 * when visible, refreshes the label from GangData: all rob records when isShowMySelf is set,
 * otherwise the current rob's detail.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkTipsLabel;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.GangData;
import cn.kk.xyj.data.GangRankData;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.Images;

/**
 * 帮派城市的顶部：本帮的被掠夺记录，或掠夺其他帮派的进度；回城回到主城
 */
public class GangCityLayer extends LLayer {
	/**
	 * Read once, when the class loads, from the cityIds of a new GangRankData.
	 */
	private static final short[] CITY_IDS = new GangRankData().cityIds;

	public KkButton buttonGoCity;
	private KkTipsLabel labelInfo;

	public GangCityLayer(int w) {
		super(0, 0, w, 150);
		KkBackground bg = new KkBackground(330, 140, 1);
		add(bg);
		bg.setLocation(360, 5);
		labelInfo = new KkTipsLabel(310, 130);
		labelInfo.setFont(LFont.font16);
		add(labelInfo);
		labelInfo.setLocation(370, 12);
		buttonGoCity = new KkButton(Images.getInstance().getImage(20), "回城", w - 74, 76); // 系统按钮之下
		add(buttonGoCity);
	}

	/** 只在帮派城市显示 */
	@Override
	public boolean isVisible() {
		for (short id : CITY_IDS) {
			if (id == Database.cityId) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void createUI(LGraphics g) {
		// Visibility is stored before drawing so super.createUI sees the current city; the label
		// text is only built while shown.
		visible = isVisible();
		if (visible) {
			labelInfo.setLabel(GangData.isShowMySelf ? GangData.getAllRobData() : GangData.dataGangRob.getDetailString());
		}
		super.createUI(g);
	}
}
