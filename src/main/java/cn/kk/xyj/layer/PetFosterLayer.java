/*
 * Builds the pet training screen: a pet figure, current and next bonus panels, daily training
 * count, coin cost, an experience bar and three buttons for feeding, boosting and training.
 * onClick sends each tap to whichever child dialog is visible, otherwise to the buttons, which
 * open PetFeedLayer, open TfmjFosterLayer or send the train command. Static fields hold food
 * counts, boost level, boost fees and a crit flag shared with the nested dialogs. updateInfo and
 * updateTfmjBtn redraw labels after that data changes, and createUI plays a crit animation while
 * the flag is set.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkExpNode;
import cn.kk.game.core.graphics.component.KkPetShadeNode;
import cn.kk.game.core.graphics.component.KkRadioSelectNode;
import cn.kk.game.core.graphics.component.KkTipsLabel;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.Pet;
import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.DrawUtils;
import cn.kk.xyj.utils.GetByCondition;
import cn.kk.xyj.utils.StatusUtils;

public class PetFosterLayer extends LLayer {

	public TfmjFosterLayer layerTfmjFoster;
	public PetFeedLayer layerPetFeed;
	private KkButton feedBtn;
	private KkButton tfmjBtn;
	private KkButton fosterBtn;

	public boolean baoJi = false;
	private KkExpNode exp;
	private KkTipsLabel explainFst;
	private KkTipsLabel explainSnd;
	public KkPetShadeNode petFigure;

	private KkTipsLabel titleCur;
	private KkTipsLabel titleNext;

	private KkTipsLabel tqCost;
	private KkTipsLabel trainTip;
	private KkTipsLabel petInfoCur;
	private KkTipsLabel petInfoNext;
	private KkTipsLabel tfmjTypeInfo;

	/**
	 * Food counts are only read when PetFeedLayer.updateFoodInfo builds its labels, so changing
	 * them does not redraw anything by itself.
	 */
	public static short petfood1 = 0;
	public static short petfood2 = 0;
	public static short petfood3 = 0;
	public static short petfood4 = 0;

	/**
	 * 0 means no boost is active and 1 to 3 pick the boost level. The two label builders and
	 * TfmjFosterLayer.resetTfmjButton all read it.
	 */
	public static byte tfmjType = 0;
	/**
	 * Fees are read only in the TfmjFosterLayer constructor, and that dialog is built once, so its
	 * option texts keep the fees from its first opening.
	 */
	public static short tfmjFee1 = 0;
	public static short tfmjFee2 = 0;
	public static short tfmjFee3 = 0;

	/**
	 * Set from outside this class and latched into the instance field baoJi by createUI.
	 */
	public static boolean isBaoJi = false;

	public PetFosterLayer(int width, int height) {
		super(width, height);
		init();
	}

	/**
	 * The figure is placed before py is computed from its position, and both backgrounds are
	 * placed before the labels that are positioned relative to them.
	 */
	private void init() {

		petFigure = new KkPetShadeNode(116, 190, GetByCondition.getCopyPet());
		petFigure.setLocation(30, 60);
		add(petFigure);

		KkBackground bgCur = new KkBackground(160, 120, 10);
		bgCur.setLocation(180, 60);
		add(bgCur);

		KkBackground bgNext = new KkBackground(160, 120, 10);
		bgNext.setLocation(380, 60);
		add(bgNext);

		titleCur = new KkTipsLabel(this.getWidth(), this.getHeight());
		titleCur.setLabel("本级属性");
		titleCur.setFontColor(LColor.white);
		titleCur.setMessageFont(LFont.font24);
		titleCur.setLocation(210, 40);
		add(titleCur);

		titleNext = new KkTipsLabel(this.getWidth(), this.getHeight());
		titleNext.setLabel("下级属性");
		titleNext.setFontColor(LColor.green);
		titleNext.setMessageFont(LFont.font24);
		titleNext.setLocation(410, 40);
		add(titleNext);

		petInfoCur = new KkTipsLabel(this.getWidth(), this.getHeight());
		petInfoCur.setLabel(getPetCurStr());
		petInfoCur.setFontColor(LColor.white);
		petInfoCur.setMessageFont(LFont.font18);
		petInfoCur.setLocation(bgCur.getLocation().x() + 8, bgCur.getLocation().y() + 20);
		add(petInfoCur);

		petInfoNext = new KkTipsLabel(this.getWidth(), this.getHeight());
		petInfoNext.setLabel(getPetNextStr());
		petInfoNext.setFontColor(LColor.green);
		petInfoNext.setMessageFont(LFont.font18);
		petInfoNext.setLocation(bgNext.getLocation().x() + 8, bgNext.getLocation().y() + 20);
		add(petInfoNext);

		explainFst = new KkTipsLabel(this.getWidth(), this.getHeight());
		explainFst.setLabel("(注：增加属性对所有伙伴有效)");
		explainFst.setFontColor(LColor.yellow);
		explainFst.setMessageFont(LFont.font18);
		explainFst.setLocation(bgCur.getLocation().x() + 40 + 15, bgCur.getLocation().y() + bgCur.getHeight() - 18);
		add(explainFst);

		explainSnd = new KkTipsLabel(this.getWidth(), this.getHeight());
		explainSnd.setLabel("宠物等级不可超过主角等级");
		explainSnd.setFontColor(LColor.red);
		explainSnd.setMessageFont(LFont.font20);
		explainSnd.setLocation(bgCur.getLocation().x() + 40 + 20, bgCur.getLocation().y() + bgCur.getHeight() + 5);
		add(explainSnd);

		// 培养次数显示
		trainTip = new KkTipsLabel(this.getWidth(), this.getHeight());
		trainTip.setLabel("今日培养次数：" + PetLayer.pet.trainLeft);
		trainTip.setFontColor(LColor.white);
		trainTip.setMessageFont(LFont.font20);
		trainTip.setLocation(bgCur.getLocation().x() + 40 + 60, bgCur.getLocation().y() + bgCur.getHeight() + 33);
		add(trainTip);

		// If the figure keeps the 190 height it was built with, py is 60 + 190 + 45 = 295, so the
		// feed button sits at y 275 and the other two at y 295.
		int py = petFigure.getLocation().y() + petFigure.getHeight() + 45;

		feedBtn = new KkButton(1, "喂养", 2, 1, 40, py - 20, true);
		add(feedBtn);
		tfmjBtn = new KkButton(28, getTfmjBtnString(), 2, 1, 207, py, true);
		add(tfmjBtn);
		fosterBtn = new KkButton(28, "培养", 2, 1, 407, py, true);
		add(fosterBtn);

		// 培养类型显示
		tfmjTypeInfo = new KkTipsLabel(this.getWidth(), this.getHeight());
		tfmjTypeInfo.setLabel(getTfmjTipString());
		tfmjTypeInfo.setFontColor(LColor.yellow);
		tfmjTypeInfo.setMessageFont(LFont.font16);
		tfmjTypeInfo.setLocation(tfmjBtn.x() - 20, tfmjBtn.y() - 35);
		add(tfmjTypeInfo);

		// The tip is longer while a boost is active, so it is moved 30 pixels further left, the
		// same offset that updateTfmjBtn uses.
		if (tfmjType > 0)
			tfmjTypeInfo.setLocation(tfmjBtn.x() - 50, tfmjBtn.y() - 35);

		tqCost = new KkTipsLabel(this.getWidth(), this.getHeight());
		tqCost.setLabel("本次" + PetLayer.pet.trainMoney + "铜钱");
		tqCost.setFontColor(LColor.white);
		tqCost.setMessageFont(LFont.font18);
		tqCost.setLocation(fosterBtn.x(), fosterBtn.y() - 40);
		add(tqCost);

		// 培养经验条
		exp = new KkExpNode(523, 20);
		exp.currVal = PetLayer.pet.currExp;
		exp.maxVal = PetLayer.pet.maxExp;
		exp.setLocation(20, py + 52);
		// Integer arithmetic: currExp 150 and maxExp 400 give 15000 / 400 = 37 percent. A maxExp
		// of zero makes this division throw.
		exp.percent(PetLayer.getCurrExp() * 100 / PetLayer.pet.maxExp);
		add(exp);
		exp.setShowDetail(true);

	}

	/**
	 * Rows are joined with newlines so the label draws three lines; getPetNextStr does the same
	 * for the next level.
	 */
	private String getPetCurStr() {
		return "物攻加成 " + PetLayer.pet.currAttackAffix + "\n"
				+ "绝攻加成 " + PetLayer.pet.currAttackAffix + "\n"
				+ "法攻加成 " + PetLayer.pet.currAttackAffix;
	}

	private String getPetNextStr() {
		return "物攻加成 " + PetLayer.pet.nextAttackAffix + "\n"
				+ "绝攻加成 " + PetLayer.pet.nextAttackAffix + "\n"
				+ "法攻加成 " + PetLayer.pet.nextAttackAffix;
	}

	/**
	 * The dialog is built and centred once, for example (width - 420) >> 1, and is then only made
	 * visible again, so it keeps its state between openings.
	 */
	private void openLayerFastFoster() {
		int width = 420;
		int height = 260;
		if (layerTfmjFoster != null) {
			layerTfmjFoster.setVisible(true);
		} else {
			layerTfmjFoster = new TfmjFosterLayer(width, height, this);
			layerTfmjFoster.setLocation((getWidth() - width) >> 1, (getHeight() - height) >> 1);
			add(layerTfmjFoster);
		}
	}

	private void openLayerPetFeed() {
		int width = 400;
		int height = 260;
		if (layerPetFeed != null) {
			layerPetFeed.setVisible(true);
		} else {
			layerPetFeed = new PetFeedLayer(width, height);
			layerPetFeed.setLocation((getWidth() - width) >> 1, (getHeight() - height) >> 1);
			add(layerPetFeed);
		}
		// 更新仙果数量
		CommandUtils.operate158CMD((byte) 1, (byte) 0);
	}

	/**
	 * Priority order: the boost dialog takes taps first, then the feed dialog, and only when
	 * neither is visible are this layer's buttons checked. x and y are used only by the dialogs.
	 */
	public void onClick(int x, int y) {
		if (layerTfmjFoster != null && layerTfmjFoster.isVisible()) {
			layerTfmjFoster.onClick(x, y);
		} else if (layerPetFeed != null && layerPetFeed.isVisible()) {
			layerPetFeed.onClick(x, y);
		} else {
			if (StatusUtils.isClick(feedBtn)) {
				openLayerPetFeed();
			} else if (StatusUtils.isClick(tfmjBtn)) {
				// 突飞加成
				openLayerFastFoster();
			} else if (StatusUtils.isClick(fosterBtn)) {
				// 宠物培养
				if (PetLayer.pet.trainLeft > 0) {
					// The local trainLeft is not reduced here; the label changes only when
					// updateInfo runs again.
					CommandUtils.operate154CMD((byte) 1, (byte) 0);
				} else {
					StatusUtils.openCustomConfirm(null, "今日培养次数已用完");
				}
			}
		}
	}

	/**
	 * Re-reads PetLayer.pet and Database.me for every label, the bar and the figure. Call it after
	 * those values change, because nothing is refreshed automatically.
	 */
	public void updateInfo() {
		exp.currVal = PetLayer.pet.currExp;
		exp.maxVal = PetLayer.pet.maxExp;
		exp.percent(PetLayer.getCurrExp() * 100 / PetLayer.pet.maxExp);
		trainTip.setLabel("今日培养次数：" + PetLayer.pet.trainLeft);
		tqCost.setLabel("本次" + PetLayer.pet.trainMoney + "铜钱");

		petInfoCur.setLabel(getPetCurStr());
		petInfoNext.setLabel(getPetNextStr());

		// 刷新宠物形象和级别
		petFigure.partner.nickname = GetByCondition.getPetName(Database.me.petIndexId, Database.me.petPhase);
		petFigure.partner.ra.actionFileId = Database.me.petId;
		petFigure.partner.level = Database.me.getPet().getLevel();
		// Each phase uses every second action id, so phase 3 gives action 6.
		petFigure.partner.ra.actionId = (short) (Database.me.petPhase * 2);

	}

	/**
	 * Stores the chosen level in the shared static field, then redraws the button, the tip and the
	 * dialog radios. The last step expects the boost dialog to exist, which holds when that dialog
	 * is the caller.
	 */
	public void updateTfmjBtn(byte select) {
		tfmjType = select;
		if (tfmjBtn != null)
			tfmjBtn.setText(getTfmjBtnString());
		if (tfmjTypeInfo != null) {
			tfmjTypeInfo.setLabel(getTfmjTipString());
			tfmjTypeInfo.setLocation(tfmjBtn.x() - 50, tfmjBtn.y() - 35);
		}
		layerTfmjFoster.resetTfmjButton();
	}

	/**
	 * Any value other than 1 to 3, 0 included, falls to the default, which shows the same text as
	 * level 2.
	 */
	public String getTfmjBtnString() {
		String info;
		switch (tfmjType) {
		case 1:
			info = "突飞小进";
			break;
		case 2:
			info = "突飞猛进";
			break;
		case 3:
			info = "突飞跃进";
			break;
		default:
			info = "突飞猛进";
			break;
		}
		return info;
	}

	public String getTfmjTipString() {
		String info;
		switch (tfmjType) {
		case 1:
			info = "突飞小进中，增加20%的培养经验";
			break;
		case 2:
			info = "突飞猛进中，增加100%的培养经验";
			break;
		case 3:
			info = "突飞跃进中，增加300%的培养经验";
			break;
		default:
			info = "突飞猛进可增加培养经验";
			break;
		}
		return info;
	}

	/**
	 * baoJi latches once isBaoJi turns true. drawBaoJiAction returns true when the animation is
	 * over, and only then are both flags cleared, so the animation plays across frames until it
	 * ends.
	 */
	@Override
	public void createUI(LGraphics g) {
		super.createUI(g);
		if (!baoJi) {
			baoJi = isBaoJi;
		}

		if (baoJi) {
			boolean over = DrawUtils.drawBaoJiAction(g, (int) (getX() + 355), (int) (getY() + 245));
			if (over) {
				baoJi = false;
				isBaoJi = false;
			}
		}

	}

	/**
	 * Dialog for choosing a boost level. The choice is sent as a command and pushed back to the
	 * parent layer.
	 */
	public static class TfmjFosterLayer extends LLayer {
		/**
		 * Zero-based index of the highlighted option; commands and the parent receive select + 1.
		 */
		private byte select;

		private PetFosterLayer layerFoster;
		private KkButton buttonClose, buttonOk;
		private KkRadioSelectNode[] appointType;

		public TfmjFosterLayer(int width, int height, PetFosterLayer layerFoster) {
			super(width, height);
			this.layerFoster = layerFoster;
			KkBackground bg = new KkBackground(width, height, 5);
			add(bg);

			buttonClose = new KkButton(6, "", 2, 1, true);
			add(buttonClose);
			buttonClose.setLocation(getWidth() - buttonClose.getWidth(), 0);

			buttonOk = new KkButton(1, "确定", 2, 1, true);
			add(buttonOk);
			buttonOk.setLocation((getWidth() - buttonOk.getWidth()) >> 1, getHeight() - buttonOk.getHeight() - 10);

			KkTipsLabel title;
			title = new KkTipsLabel(this.getWidth(), this.getHeight());
			title.setLabel("突飞加成当日有效");
			title.setFontColor(LColor.white);
			title.setMessageFont(LFont.font24);
			title.setLocation(90, 0);
			add(title);

			int sx = 10, sy = 70;
			int gapy = 45;
			appointType = new KkRadioSelectNode[3];
			for (int i = 0; i < appointType.length; i++) {
				appointType[i] = new KkRadioSelectNode(getWidth() - 20, 30);
				this.add(appointType[i]);
				appointType[i].setLocation(sx, i * gapy + sy);

				switch (i) {
				case 0:
					appointType[i].describeLabel.setLabel("突飞小进（" + tfmjFee1 + "元宝增加20%培养经验）");
					break;
				case 1:
					appointType[i].describeLabel.setLabel("突飞猛进（" + tfmjFee2 + "元宝增加100%培养经验）");
					break;
				case 2:
					appointType[i].describeLabel.setLabel("突飞跃进（" + tfmjFee3 + "元宝增加300%培养经验）");
					break;
				}
			}

			resetTfmjButton();

		}

		/**
		 * Clears all options, then greys every level at or below the active one and selects the
		 * next higher one. With tfmjType 1, index 0 is greyed and index 1 is selected before
		 * returning. With 3, all three are greyed and select ends at 2. With 0, index 0 is
		 * selected.
		 */
		public void resetTfmjButton() {
			for (int i = 0; i < 3; i++) {
				appointType[i].setGrayColor(false);
				appointType[i].setSelectId(false);
			}
			if (tfmjType != 0) {
				for (int i = 0; i < 3; i++) {
					if (tfmjType < i + 1) {
						select = (byte) i;
						appointType[select].setSelectId(true);
						return;
					} else {
						appointType[i].setGrayColor(true);
					}
				}
				select = 2;
			} else {
				select = 0;
			}
			appointType[select].setSelectId(true);
		}

		public void onClick(int x, int y) {
			if (StatusUtils.isClick(buttonClose)) {
				setVisible(false);
			} else if (StatusUtils.isClick(buttonOk)) {
				// The parent is updated and the dialog hidden only when the command reports
				// success. On failure the dialog stays open with the same selection.
				boolean ok = CommandUtils.operate120CMD((byte) 0, 34, select + 1);
				if (ok) {
					layerFoster.updateTfmjBtn((byte) (select + 1));
					setVisible(false);
				}
			} else {
				// The first option hit that differs from the current one takes the selection, and
				// the method returns at once.
				for (byte i = 0; i < appointType.length; i++) {
					if (StatusUtils.isClick(appointType[i]) && select != i) {
						appointType[select].setSelectId(false);
						appointType[i].setSelectId(true);
						select = i;
						return;
					}
				}
			}
		}
	}

	/**
	 * Dialog listing four fruit types with their remaining counts; the chosen fruit is sent as a
	 * feed command.
	 */
	public static class PetFeedLayer extends LLayer {

		private KkRadioSelectNode[] appointType;
		private KkButton buttonClose, buttonOk;
		private byte select = 0;

		public PetFeedLayer(int width, int height) {
			super(width, height);
			KkBackground bg = new KkBackground(width, height, 5);
			this.add(bg);

			buttonClose = new KkButton(6, "", 2, 1, true);
			this.add(buttonClose);
			buttonClose.setLocation(getWidth() - buttonClose.getWidth(), 0);

			buttonOk = new KkButton(1, "确定", 2, 1, true);
			this.add(buttonOk);
			buttonOk.setLocation((getWidth() - buttonOk.getWidth()) >> 1, getHeight() - buttonOk.getHeight() - 10);

			int sx = 15, sy = 30;
			int gapy = 45;
			appointType = new KkRadioSelectNode[4];
			for (int i = 0; i < appointType.length; i++) {
				appointType[i] = new KkRadioSelectNode(getWidth() - 30, 30);
				this.add(appointType[i]);
				appointType[i].setLocation(sx, i * gapy + sy);
				// Each entry is stored in the array before updateFoodInfo runs, because that
				// method writes to the entry's label.
				updateFoodInfo(i);
			}
			appointType[select].setSelect(true);

		}

		/**
		 * Indexes outside 0 to 3 do nothing. The counts come from the static petfood fields, so
		 * call this again after they change.
		 */
		public void updateFoodInfo(int index) {
			if (appointType != null) {
				switch (index) {
				case 0:
					appointType[index].describeLabel.setLabel("绿色仙果（增加200经验）剩余" + petfood1 + "个");
					break;
				case 1:
					appointType[index].describeLabel.setLabel("蓝色仙果（增加500经验）剩余" + petfood2 + "个");
					break;
				case 2:
					appointType[index].describeLabel.setLabel("紫色仙果（增加2000经验）剩余" + petfood3 + "个");
					break;
				case 3:
					appointType[index].describeLabel.setLabel("金色仙果（增加10000经验）剩余" + petfood4 + "个");
					break;
				}
			}
		}

		public void onClick(int x, int y) {
			if (StatusUtils.isClick(buttonClose)) {
				setVisible(false);
			} else if (StatusUtils.isClick(buttonOk)) {
				// The fruit kind is sent as 1 to 4, and the dialog closes only when the command
				// succeeds.
				boolean ok = CommandUtils.operate158CMD((byte) 0, (byte) (select + 1));
				if (ok) {
					setVisible(false);
				}
			} else {
				// There is no early return, so the loop keeps checking after a hit, comparing
				// later options against the updated select.
				for (byte i = 0; i < appointType.length; i++) {
					if (StatusUtils.isClick(appointType[i]) && select != i) {
						appointType[select].setSelect(false);
						appointType[i].setSelect(true);
						select = i;
					}
				}
			}
		}
	}
}
