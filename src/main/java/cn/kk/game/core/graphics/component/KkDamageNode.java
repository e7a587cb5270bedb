/*
 * Draws a collapsible damage ranking panel: a toggle icon, the player's own damage line and, when
 * open, ten rows of names beside a column of damage values. Icons and placeholder rows are built
 * once in the constructor. The list is refilled by resetTop10Info followed by paired addTop10Name
 * and addTop10Damage calls. onClick flips the open state that createUI reads on each draw, and
 * isOnClick runs the same hit test without flipping it.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.geom.RectBox;
import cn.kk.game.core.graphics.LBitmap;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.ColorText;
import cn.kk.xyj.data.StringDraw;
import cn.kk.xyj.utils.ImagesPacksack;

public class KkDamageNode extends LComponent {
	public static final LFont damageFont = LFont.font16;
	public static final LColor damageColor = LColor.white;
	private boolean isSwitchOpen; // 伤害排行榜是否开启
	public SpecialLabelNode playerNames; // 玩家名称
	public SpecialLabelNode playerDamages; // 玩家伤害和百分比
	SpecialLabelNode myNameNode; // 个人伤害百分比信息和名称
	LImage switchBtnPlus;// "+"
	LImage switchBtnReduce;// ”-“
	int myDamage = 0;
	int myPerct = 0;

	public KkDamageNode(int x, int y, int w, int h) {
		super(x, y, w, h);
		init();
	}

	private void init() {
		LImage sheet = new LImage(ImagesPacksack.getInstance().getEctypeImage(64));
		LBitmap bmp = new LBitmap(sheet);
		// Each icon is a quarter of the sheet's width: plus from the left edge, minus from the
		// halfway point, skipping the second quarter.
		switchBtnPlus = bmp.createBitmap(0, 0, bmp.getWidth() >> 2, bmp.getHeight());
		switchBtnReduce = bmp.createBitmap(bmp.getWidth() >> 1, 0, bmp.getWidth() >> 2, bmp.getHeight());

		StringDraw myDraw = new StringDraw("我的输出:伤害", damageColor, damageFont);
		// setMyDamage later replaces textList entry 1, which it expects to be this damage text.
		myDraw.add(this.getDamageTxt(this.myDamage, this.myPerct));

		// 个人伤害
		this.myNameNode = new SpecialLabelNode(300, 200, myDraw);

		StringDraw namesDraw = new StringDraw("", damageColor, damageFont);
		int i;
		// Placeholder rows numbered 1 to 10 with empty names give the list its full height before
		// any ranking arrives.
		for (i = 1; i < 11; i++) {
			ColorText nameTxt = getPlayerNameTxt("", i);
			namesDraw.add(nameTxt);
		}

		this.playerNames = new SpecialLabelNode(2 + 168, 2 + 178, namesDraw);

		StringDraw damagesDraw = new StringDraw("", damageColor, damageFont);
		ColorText emptyDamage = getDamageTxt(0, 0);
		// One ColorText instance fills all ten placeholder damage rows, each an empty line because
		// damage is 0.
		for (i = 1; i < 11; i++) {
			damagesDraw.add(emptyDamage);
		}

		this.playerDamages = new SpecialLabelNode(2 + 168, 2 + 178, damagesDraw);
	}

	/**
	 * percent is in hundredths of a percent: damage 1500 with percent 2534 gives 1500(25.34%)
	 * followed by a newline.
	 */
	public ColorText getDamageTxt(int damage, int percent) {
		String str = new String();
		// Zero or negative damage yields an empty line, so the row shows only its label or number.
		if (damage <= 0) {
			str = "\n";
		} else {
			str += damage;
			str += "(";
			str += (1.0f * percent / 100F);
			str += "%)\n";
		}

		return new ColorText(str, damageColor, damageFont);
	}

	public ColorText getPlayerNameTxt(String str, int index) {
		String strTmp = new String();
		strTmp += index;
		strTmp += ".";
		strTmp += str;
		strTmp += "\n";

		return new ColorText(strTmp, damageColor, damageFont);
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] buttonImage) {
		if (this.isSwitchOpen) {
			g.drawImage(switchBtnReduce, x, y);
		} else {
			g.drawImage(switchBtnPlus, x, y);
		}

		int textX = x + 27;
		myNameNode.createUI(g, textX, y, null, null);

		// The ranking starts one font line plus 2 pixels below the personal line, and damages sit
		// 140 pixels right of the names so both columns line up row by row.
		int offy = 2 + myNameNode.getFont().getHeight();
		if (this.isSwitchOpen) {
			playerNames.createUI(g, textX, y + offy, null, null);
			playerDamages.createUI(g, textX + 140, y + offy, null, null);
		}

	}

	@Override
	public String getUIName() {
		return null;
	}

	public void setIsSwitchOpen(boolean isSwitchOpen) {
		this.isSwitchOpen = isSwitchOpen;
	}

	public boolean getIsSwitchOpen() {
		return this.isSwitchOpen;
	}

	/** 返回是否点击了排行榜开关按钮，点击时切换开关状态 */
	public boolean onClick(int x, int y) {
		boolean hit = false;
		if (this.switchBtnReduce != null) {
			final RectBox rect = this.getSwitchCollisionBox();
			// The box is built from screenX and screenY rather than the position passed to
			// createUI, so those fields must match where the icon is drawn.
			if (rect.contains(x, y) || rect.intersects(x, y)) {
				this.isSwitchOpen = !this.isSwitchOpen;
				hit = true;
			}
		}

		return hit;
	}

	public boolean isOnClick(int x, int y) {
		boolean hit = false;
		if (this.switchBtnReduce != null) {
			final RectBox rect = this.getSwitchCollisionBox();
			if (rect.contains(x, y) || rect.intersects(x, y)) {
				hit = true;
			}
		}

		return hit;
	}

	public RectBox getSwitchCollisionBox() {
		// Pads the minus icon's size by 10 pixels on every side for an easier touch target; that
		// size serves for both icon states.
		return new RectBox(this.screenX - 10, this.screenY - 10,
				this.switchBtnReduce.getWidth() + 20, this.switchBtnReduce.getHeight() + 20);
	}

	public void setMyDamage(int damage, int percent) {
		if (this.myNameNode != null) {
			myNameNode.stringDraw.textList.set(1, getDamageTxt(damage, percent));
		}
	}

	/** 清理战报信息 */
	public void resetTop10Info() {
		// Both columns stay empty until rows are added again; each name call needs a matching
		// damage call or the columns drift out of line.
		this.playerNames.stringDraw.textList.clear();
		this.playerDamages.stringDraw.textList.clear();
	}

	/** 排名从1开始算 */
	public void addTop10Name(String str, int index) {
		StringDraw sdraw = this.playerNames.stringDraw;
		// index is zero-based here, so index 0 is shown as 1.
		ColorText txt = getPlayerNameTxt(str, index + 1);
		sdraw.add(txt);
	}

	public void addTop10Damage(int num, int percent) {
		StringDraw sdraw = this.playerDamages.stringDraw;
		ColorText txt = getDamageTxt(num, percent);
		sdraw.add(txt);
	}

}
