package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.pk.BattleFormation;

/**
 * 战斗中双方的坐骑和宠物信息
 */
public class FightHorsePetDetailLayer extends LLayer {

	public FightHorsePetDetailLayer(int w, int h, BattleFormation left, BattleFormation right) {
		super(w, h);
	}
}
