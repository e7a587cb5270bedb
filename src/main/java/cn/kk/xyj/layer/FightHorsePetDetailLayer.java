/*
 * Draws a battle's mount and pet summary: a background, then for each of the two sides a title
 * and, when that side's formation is given, its attack, defense and horse texts as 170 by 100
 * labels.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.game.core.graphics.component.SpecialLabelNode;
import cn.kk.xyj.data.StringDraw;
import cn.kk.xyj.pk.BattleFormation;

/**
 * 战斗中双方的坐骑和宠物信息：每方一半，宠物的攻击和防御加成，下面是坐骑
 */
public class FightHorsePetDetailLayer extends LLayer {

	public FightHorsePetDetailLayer(int w, int h, BattleFormation left, BattleFormation right) {
		super(w, h);
		add(new KkBackground(w, h, 1));
		BattleFormation[] sides = { left, right };
		String[] titles = { "我方", "对方" };
		for (int i = 0; i < sides.length; i++) {
			// Each side takes half the width: with w 800, 我方 starts at x 15 and 对方 at 15 + 400 =
			// 415; defense sits 170 to the right of attack.
			int x = 15 + i * w / 2;
			addText(titles[i], LColor.yellow, x, 8);
			// A null formation leaves only its title.
			if (sides[i] != null) {
				addText(sides[i].getAttackString(), LColor.white, x, 36);
				addText(sides[i].getDefenseString(), LColor.white, x + 170, 36);
				addText(sides[i].getHorseString(), LColor.green, x, 140);
			}
		}
	}

	private void addText(String text, LColor color, int x, int y) {
		SpecialLabelNode node = new SpecialLabelNode(170, 100, new StringDraw(text, color));
		node.setFont(LFont.getFont(18));
		node.setLocation(x, y);
		add(node);
	}
}
