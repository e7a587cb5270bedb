/*
 * Shows a floating card above one tapped fighter with name, level, HP, rage, skill and profession.
 * setFighter chooses the fighter, and every draw path stays silent while there is no fighter, the
 * card is hidden, or the fighter is dead and its death animation has finished. Each frame,
 * createCustomUI copies the fighter's current values into the labels and bars and moves the card
 * so it sits centred on top of the fighter's sprite. The HP and rage bar images are cut once into
 * static fields and shared by every card.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LBitmap;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.game.core.graphics.component.LProgress;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.fight.Fighter;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.GetByCondition;
import cn.kk.xyj.utils.Images;

/**
 * 点击战斗人物所显示的详情
 */
public class FighterDetailLayer extends LLayer {

	private Fighter fighter;
	private KkLabel nameLabel;
	private KkLabel levelLabel;
	private KkLabel hpLabel;
	private KkLabel pfLabel;
	private KkLabel skillName;
	private LProgress progressHp;
	private LProgress progressPf;
	/**
	 * Static, and cut only on the first construction. Later cards reuse the same images.
	 */
	public static LImage imageHp;
	public static LImage imagePf;
	private KkLabel zhiYeMingZi;

	public FighterDetailLayer(int width, int height) {
		super(width, height);
		this.init();
	}

	private void init() {
		KkBackground bg = new KkBackground(super.getWidth(), super.getHeight(), 1);
		super.add(bg);

		// 姓名
		nameLabel = new KkLabel("", 96, 25);
		super.add(nameLabel);
		nameLabel.setLeft(true);
		nameLabel.setLocation(0, 0);
		nameLabel.setFont(LFont.getFont(18));

		// 等级
		levelLabel = new KkLabel("", 50, 22);
		super.add(levelLabel);
		levelLabel.setLocation(96, 0);
		levelLabel.setFont(LFont.getFont(18));

		if (imageHp == null || imagePf == null) {
			LBitmap image = new LBitmap(Images.getInstance().getForeImage(6));
			// Both bars come from one sheet: the HP bar is the 115×10 block at row 0 and the rage
			// bar is the block starting at row 11.
			imageHp = image.getImageFromBitmap(0, 0, 115, 10);
			imagePf = image.getImageFromBitmap(0, 11, 115, 10);
			image.dispose();
		}

		// 血条
		progressHp = new LProgress(100, 77, 37, imageHp.getWidth(), imageHp.getHeight(), imageHp);
		super.add(progressHp);
		// Starting values only. createCustomUI replaces the bar percentages and the text with the
		// chosen fighter's data on every draw.
		progressHp.percent(100);
		progressHp.setLocation(43, 29);

		// 怒气条
		progressPf = new LProgress(100, 77, 52, imagePf.getWidth(), imagePf.getHeight(), imagePf);
		super.add(progressPf);
		progressPf.percent(80);
		progressPf.setLocation(43, 50);

		// 血
		hpLabel = new KkLabel(imageHp.getWidth(), imageHp.getHeight());
		super.add(hpLabel);
		hpLabel.setLocation(43, 29);
		hpLabel.setFont(LFont.getFont(14));
		hpLabel.setLabel(GetByCondition.getHp(Database.me.hp));
		// Brought in front of progressHp, which sits at the same spot, so the HP text shows over
		// the bar.
		super.sendToFront(hpLabel);

		// 怒
		pfLabel = new KkLabel(imagePf.getWidth(), imagePf.getHeight());
		super.add(pfLabel);
		pfLabel.setLocation(43, 50);
		pfLabel.setFont(LFont.getFont(14));
		pfLabel.setLabel("");
		super.sendToFront(pfLabel);

		// 生命
		KkLabel shengMing = new KkLabel("生命", 34, 20);
		super.add(shengMing);
		shengMing.setLocation(7, 27);
		shengMing.setFont(LFont.getFont(18));

		// 怒气
		KkLabel nuQi = new KkLabel("怒气", 34, 20);
		super.add(nuQi);
		nuQi.setLocation(7, 44);
		nuQi.setFont(LFont.getFont(18));

		// 技能
		KkLabel jiNeng = new KkLabel("技能", 34, 20);
		super.add(jiNeng);
		jiNeng.setLocation(7, 63);
		jiNeng.setFont(LFont.getFont(18));

		skillName = new KkLabel("", 79, 20);
		super.add(skillName);
		skillName.setLocation(47, 63);
		skillName.setFont(LFont.getFont(18));

		// 职业
		KkLabel zhiYe = new KkLabel("职业", 34, 20);
		super.add(zhiYe);
		zhiYe.setLocation(7, 83);
		zhiYe.setFont(LFont.getFont(18));

		zhiYeMingZi = new KkLabel("", 79, 20);
		super.add(zhiYeMingZi);
		zhiYeMingZi.setLocation(47, 83);
		zhiYeMingZi.setFont(LFont.getFont(18));
	}

	// 重写画自己&&自己组件
	@Override
	public void createUI(LGraphics g, int x, int y, LComponent parent, LImage[] buttonImage) {
		if (fighter != null && !(fighter.dead() && fighter.isDeadAnimationEnd)
				&& isVisible()) {
			// Centres the card horizontally on the fighter and places its bottom at the sprite's
			// top. A 150×120 card over a fighter at (300, 400) with minY -120 is drawn at (225,
			// 160).
			int drawX = fighter.x - getWidth() / 2;
			int drawY = fighter.y + fighter.ra.getMinY() - getHeight();
			super.createUI(g, drawX, drawY, parent, buttonImage);
		}
	}

	// 重写画自己&&自己组件
	@Override
	public void createUI(LGraphics g) {
		if (fighter != null && !(fighter.dead() && fighter.isDeadAnimationEnd)
				&& isVisible()) {
			super.createUI(g);
			// When elastic is set, child components are clipped to the card's own bounds, and the
			// earlier clip is restored afterwards so later drawing is not cut off.
			if (elastic) {
				oldClip = g.getClip();
				g.clipRect(getScreenX(), getScreenY(), getWidth(), getHeight());
			}
			super.renderComponents(g);
			if (elastic) {
				g.setClip(oldClip);
			}
		}
	}

	@Override
	public void createCustomUI(LGraphics g, int x_, int y_, int w, int h) {
		if (fighter != null && !(fighter.dead() && fighter.isDeadAnimationEnd)
				&& isVisible()) {
			int drawX = fighter.x - getWidth() / 2;
			int drawY = fighter.y + fighter.ra.getMinY() - getHeight();

			nameLabel.setLabel(fighter.name);
			levelLabel.setLabel(fighter.level + "");
			// HP is capped at maxHp before display. Above 100000 only the current value is shown,
			// without "/max".
			int currentHp = Math.min(fighter.getCurrentHp(), fighter.maxHp);
			if (currentHp > 100000) {
				hpLabel.setLabel(GetByCondition.getHp(currentHp));
			} else {
				hpLabel.setLabel(GetByCondition.getHp(currentHp) + "/" + GetByCondition.getHp(fighter.maxHp));
			}
			// Integer percentage. For example, 5000 of 8000 HP gives 500000 / 8000 = 62.
			progressHp.percent(currentHp * 100 / fighter.maxHp);
			// The rage value is used directly as a percentage, which matches the "/100" shown in
			// its label.
			progressPf.percent(fighter.getNuQi());
			pfLabel.setLabel(fighter.getNuQi() + "/100");
			skillName.setLabel(fighter.skill);
			zhiYeMingZi.setLabel(GetByCondition.getProfessionNames(fighter.profession));
			// The stored location is updated as well, so hit tests and clipping based on screen
			// position follow the fighter.
			super.setLocation(drawX, drawY);
			super.createCustomUI(g, drawX, drawY, w, h);
		}
	}

	public Fighter getFighter() {
		return fighter;
	}

	public void setFighter(Fighter fighter) {
		this.fighter = fighter;
	}
}
