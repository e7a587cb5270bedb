/*
 * Builds a player status panel from Database.me, with the head, name, level, VIP tag, two currency
 * counters and two progress bars with text overlays, all placed at fixed pixel positions. createUI
 * refreshes the HP text from Database.me on every draw. The other values are set once, at
 * construction. isOnClick tells whether a touch falls in any active zone. onClick tests the same
 * zones in the same order and returns a code for the first one hit, opening a confirm dialog for
 * the currency nodes.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.geom.RectBox;
import cn.kk.game.core.graphics.LBitmap;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkImageTextNode;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.KkNameLabelNode;
import cn.kk.game.core.graphics.component.LButton;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.game.core.graphics.component.LProgress;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.GetByCondition;
import cn.kk.xyj.utils.Images;
import cn.kk.xyj.utils.PlatformUtils;
import cn.kk.xyj.utils.StatusUtils;

public class RoleLayer extends LLayer {
	/**
	 * Reference size used only by getRateWidth and getRateHeight; the layout itself uses raw pixel
	 * values.
	 */
	int widthOri = 350;
	int heightOri = 140;
	LButton buttonBg;
	LButton buttonHead;
	public KkNameLabelNode labelName;
	LButton buttonLevel;
	public KkLabel labelLevel;
	LButton buttonRecharge;// 充值按钮
	public KkImageTextNode yuanbaoNode;// 元宝
	public KkImageTextNode copperMoneyNode;// 铜钱
	public KkLabel labelVip;
	LButton buttonHp;
	LButton buttonCC;
	LButton buttonIngot;
	public KkLabel labelCC;
	public KkLabel labelIngot;
	public KkLabel hpLabel;
	public KkLabel pfLabel;
	public LProgress progressHp;
	public LProgress progressPf;
	private KkButton buttonAdd;// 可点击

	public RoleLayer(int w, int h) {
		super(w, h);
		addElement();
	}

	private void addElement() {
		this.elastic = false;
		buttonBg = new LButton(Images.getInstance().getForeImage(3), "", 0, 0);
		add(buttonBg);
		buttonHead = new LButton(StatusUtils.getRoleHead(), "", 0, 0);
		add(buttonHead);
		buttonHead.setLocation(getWidth(8), 0);
		labelName = new KkNameLabelNode(Database.me.nickname, getWidth(80), getHeight(22));
		add(labelName);
		labelName.setLocation(getWidth(67), getHeight(5));
		buttonLevel = new LButton(Images.getInstance().getForeImage(4), "",
				0, 0); // 等级底色
		add(buttonLevel);
		labelLevel = new KkLabel(Database.me.level + "",
				getWidth(18), getHeight(25));
		add(labelLevel);
		labelLevel.setFont(LFont.getFont(20)); 
		labelLevel.drawStroke = true;
		// The level number is moved down from y = 3 by three quarters of its font height. setFont
		// must run first so that getFont returns the size-20 font.
		labelLevel.setLocation(getWidth(3), getHeight(3)
				+ labelLevel.getFont().getHeight() * 3 / 4);
		buttonRecharge = new LButton(Images.getInstance().getForeImage(10), "", 0, 0);
		if(PlatformUtils.isQtldPingShenVersion()){
			//添加不处理，屏审版隐藏充值按钮
		}
		else {
			add(buttonRecharge);
		}
		// The location is set whether or not the button was added.
		buttonRecharge.setLocation(getWidth(6), getHeight(78));
		yuanbaoNode = new KkImageTextNode(100, 22, Images.getInstance().getForeImage(7));
		add(yuanbaoNode);
		yuanbaoNode.textLabel.setColor(new LColor(244, 241, 0));
		yuanbaoNode.setLocation(getWidth(170), getHeight(3));
		yuanbaoNode.textLabel.setLabel(GetByCondition.getMoneyOrGold(Database.me.gold));
		
		copperMoneyNode = new KkImageTextNode(100,22,Images.getInstance().getForeImage(1));
		add(copperMoneyNode);
		copperMoneyNode.setLocation(getWidth(260), getHeight(3));
		copperMoneyNode.textLabel.setLabel(GetByCondition.getMoneyOrGold(Database.me.money));
		labelVip = new KkLabel("V" + Database.me.vipLevel, this.getWidth(28),
				this.getHeight(15));
		add(labelVip);
		labelVip.setFont(LFont.getFont(18));
		labelVip.setColor(LColor.yellow);
		labelVip.setLocation(getWidth(71), getHeight(67));

		// One image holds both bar fills: a 115 x 10 strip at y = 0 for the HP bar and another at
		// y = 11 for the second bar. Both strips are cut out before the source bitmap is disposed.
		LBitmap oldHp = new LBitmap(Images.getInstance().getForeImage(6));
		LImage imageHp = oldHp.getImageFromBitmap(0, 0, 115, 10);
		LImage imagePf = oldHp.getImageFromBitmap(0, 11, 115, 10);
		oldHp.dispose();
		progressHp = new LProgress(100, 77, 37, imageHp.getWidth(),
				imageHp.getHeight(), imageHp);
		add(progressHp);
		// The HP bar starts full and is not updated anywhere in this class; only hpLabel's text
		// follows Database.me.hp.
		progressHp.percent(100);
		progressPf = new LProgress(100, 77, 52, imagePf.getWidth(),
				imagePf.getHeight(), imagePf);
		add(progressPf);
		// Integer math against a fixed maximum of 200: huoLi 150 gives 75 percent and 199 gives
		// 99. The same 200 appears in pfLabel's text, so both must change together.
		progressPf.percent(Database.me.huoLi * 100 / 200);
		hpLabel = new KkLabel(imageHp.getWidth(), imageHp.getHeight());
		add(hpLabel);
		hpLabel.setLocation(77, 35);
		hpLabel.setFont(LFont.getFont(14));
		hpLabel.setLabel(GetByCondition.getHp(Database.me.hp));
		// Raised so the text stays above the bar it overlaps, with the label at y 35 and the bar
		// at y 37.
		sendToFront(hpLabel);

		pfLabel = new KkLabel(imagePf.getWidth(), imagePf.getHeight());
		add(pfLabel);
		pfLabel.setLocation(77, 50);
		pfLabel.setFont(LFont.getFont(14));
		pfLabel.setLabel(Database.me.huoLi + "/200");
		sendToFront(pfLabel);

		buttonAdd = new KkButton(20,"",2, 1, true);
		add(buttonAdd);
		buttonAdd.setLocation(188, 50);
	}
	
	


	@Override
	public void createUI(LGraphics g) {
		// Refreshes the HP text before the parent draws, so the label tracks Database.me.hp on
		// each frame. The null checks skip the refresh when the label or the player is not set.
		if (hpLabel != null) {
			if (Database.me != null)
				hpLabel.setLabel(GetByCondition.getHp(Database.me.hp));
		}
		super.createUI(g);
	}

	public float getRateWidth(int width) {
		return width * 1.0F / widthOri;
	}

	public float getRateHeight(int height) {
		return height * 1.0F / heightOri;
	}

	/**
	 * Identity mapping: positions pass through unscaled, so getWidth(8) returns 8. The same holds
	 * for getHeight.
	 */
	public int getWidth(int width) {
		return width;
	}

	public int getHeight(int height) {
		return height;
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}

	/**
	 * Must test the same zones as onClick. The zones are derived from the collision box height.
	 * With a height of 140, the first zone covers 110 x 70 from the left edge starting at screenY
	 * + 70. The second covers 73 x 93 starting 146 to the right and 46 down.
	 */
	public boolean isOnClick(int x, int y) {
		int height = this.getCollisionBox().height;
		RectBox start = new RectBox(screenX,
				screenY + height / 2, 110, height / 2);
		if (start.contains(x, y)) {
			return true;
		}
		RectBox end = new RectBox(screenX + 146, screenY + height / 3, 73,
				height * 2 / 3);
		if (end.contains(x, y)) {
			return true;
		}
		if (StatusUtils.isClick(copperMoneyNode)) {
			return true;
		}
		if (StatusUtils.isClick(yuanbaoNode)) {
			return true;
		}
		if (StatusUtils.isClick(buttonHead)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns 1 or 2 for the two computed zones, 3 after opening a dialog for a currency node, 0
	 * for the head and -1 otherwise. The checks run in this order, so a point inside both a zone
	 * and a node gets the zone's code.
	 */
	public int onClick(int x, int y) {
		int height = this.getCollisionBox().height;
		RectBox start = new RectBox(screenX,
				screenY + height / 2, 110, height / 2);
		if (start.contains(x, y)) {
			return 1;
		}
		RectBox end = new RectBox(screenX + 146, screenY + height / 3, 73,
				height * 2 / 3);
		if (end.contains(x, y)) {
			return 2;
		}
		if (StatusUtils.isClick(copperMoneyNode)) {
			StatusUtils.openCustomConfirm(null,"铜钱："+ Database.me.money);
			return 3;
		}
		if (StatusUtils.isClick(yuanbaoNode)) {
			StatusUtils.openCustomConfirm(null,"元宝："+ Database.me.gold);
			return 3;
		}
		if (StatusUtils.isClick(buttonHead)) {
			return 0;
		}
		return -1;
	}

}
