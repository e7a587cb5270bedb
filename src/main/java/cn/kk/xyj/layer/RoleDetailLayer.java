/*
 * Shows one partner's details as a stack of two-part rows on a framed background, where each row
 * pairs a fixed caption with a value text. The constructor builds every row with default values.
 * setChange then stores a Partner and overwrites each value text from it, so the rows must be
 * built before it is called.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkImageTwoText;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.data.Partner;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.ImagesPacksack;

public class RoleDetailLayer extends LLayer {

	private KkBackground bgImg;
	private KkImageTwoText positionName;
	private KkImageTwoText labelLv;
	private KkImageTwoText labelVocation;
	private KkImageTwoText labelSkillString;
	private KkImageTwoText labelLive;
	private KkImageTwoText labelForce;
	private KkImageTwoText labelSkillValue;
	private KkImageTwoText labelBrains;
	private KkButton buttonInvite;
	/**
	 * Last partner passed to setChange; null until setChange has run.
	 */
	public Partner partner;

	public RoleDetailLayer(int w, int h) {
		super(w, h);
		init();
	}

	/**
	 * All rows share x = 5 and are stacked from y = 5 downward, each offset by gapy (26) from the
	 * one above. For example, the eighth row, labelBrains, sits at 5 + 7 * 26 = 187. Each box is
	 * 32 high, so neighbouring boxes overlap by 6 pixels.
	 */
	private void init() {
		bgImg = new KkBackground(getWidth(), getHeight(), 5);
		add(bgImg);
		int gapy = 26;
		int startx = 5;
		int offsety = 0;
		// The title row has an empty caption, so only the green name text shows in it.
		positionName = new KkImageTwoText(166, 32, null);
		add(positionName);
		positionName.setLocation(startx, 5);
		positionName.preLabel.setLabel("");
		positionName.afterLabel.setLabel("猪八戒");
		positionName.afterLabel.setColor(LColor.green);
		positionName.setFont(LFont.getFont(16));

		// offsety is raised before each row is placed, so the first value row lands at y = 5 + 26
		// = 31.
		offsety = offsety + gapy;
		labelLv = new KkImageTwoText(166, 32, null);
		add(labelLv);
		labelLv.setLocation(startx, 5 + offsety);
		labelLv.preLabel.setLabel("等级：");
		labelLv.afterLabel.setLabel("1级");
		labelLv.setFont(LFont.getFont(16));
		labelLv.afterLabel.setColor(LColor.white);

		// Same pattern for every following row: caption and white value text at size 16, and only
		// the y offset changes.
		offsety = offsety + gapy;
		labelVocation = new KkImageTwoText(166, 32, null);
		add(labelVocation);
		labelVocation.setLocation(startx, 5 + offsety);
		labelVocation.preLabel.setLabel("职业：");
		labelVocation.afterLabel.setLabel("猪信");
		labelVocation.setFont(LFont.getFont(16));
		labelVocation.afterLabel.setColor(LColor.white);

		offsety = offsety + gapy;
		labelSkillString = new KkImageTwoText(166, 32, null);
		add(labelSkillString);
		labelSkillString.setLocation(startx, 5 + offsety);
		labelSkillString.preLabel.setLabel("技能：");
		labelSkillString.afterLabel.setLabel("");
		labelSkillString.setFont(LFont.getFont(16));
		labelSkillString.afterLabel.setColor(LColor.white);

		offsety = offsety + gapy;
		labelLive = new KkImageTwoText(166, 32, null);
		add(labelLive);
		labelLive.setLocation(startx, 5 + offsety);
		labelLive.preLabel.setLabel("生命：");
		labelLive.afterLabel.setLabel("550");
		labelLive.setFont(LFont.getFont(16));
		labelLive.afterLabel.setColor(LColor.white);

		offsety = offsety + gapy;
		labelForce = new KkImageTwoText(166, 32, null);
		add(labelForce);
		labelForce.setLocation(startx, 5 + offsety);
		labelForce.preLabel.setLabel("武力：");
		labelForce.afterLabel.setLabel("550");
		labelForce.setFont(LFont.getFont(16));
		labelForce.afterLabel.setColor(LColor.white);

		offsety = offsety + gapy;
		labelSkillValue = new KkImageTwoText(166, 32, null);
		add(labelSkillValue);
		labelSkillValue.setLocation(startx, 5 + offsety);
		labelSkillValue.preLabel.setLabel("绝技：");
		labelSkillValue.afterLabel.setLabel("550");
		labelSkillValue.setFont(LFont.getFont(16));
		labelSkillValue.afterLabel.setColor(LColor.white);

		offsety = offsety + gapy;
		labelBrains = new KkImageTwoText(166, 32, null);
		add(labelBrains);
		labelBrains.setLocation(startx, 5 + offsety);
		labelBrains.preLabel.setLabel("智力：");
		labelBrains.afterLabel.setLabel("200");
		labelBrains.setFont(LFont.getFont(16));
		labelBrains.afterLabel.setColor(LColor.white);

		// 邀请按钮
		LImage buttonBg = ImagesPacksack.getInstance().getImage(1);
		LImage[] buttonBgs = ImagesPacksack.getInstance().getImage(1, 2, 1);
		buttonInvite = new KkButton(buttonBg, buttonBgs,"邀请", 2, 1, 0,0, true);
		buttonInvite.setFontColor(LColor.buttonColor);
		buttonInvite.setDrawStroke(true);
		buttonInvite.setOffsetTop(-buttonInvite.getHeight() / 10);
	}

	/**
	 * Requires a non-null partner whose profession is a valid index into Database.professionNames,
	 * otherwise the lookup throws. The rows and their order are fixed in init, so this only swaps
	 * value texts. The level gets a 级 suffix, so level 12 shows as 12级.
	 */
	public void setChange(Partner partner) {
		this.partner = partner;
		positionName.afterLabel.setLabel(partner.nickname);
		labelLv.afterLabel.setLabel(partner.level+"级");// 等级
		labelVocation.afterLabel.setLabel(Database.professionNames[partner.profession]);
		labelSkillString.afterLabel.setLabel(partner.getSkill()); // 技能
		labelLive.afterLabel.setLabel(partner.hp); // 生命
		labelSkillValue.afterLabel.setLabel(partner.jueJi); // 绝技
		labelForce.afterLabel.setLabel(partner.wuLi); // 武力
		labelBrains.afterLabel.setLabel(partner.zhiLi); // 智力
	}

	public void onClick(int x, int y) {

	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}
}
