package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.data.StringDraw;

/**
 * 选择伙伴
 */
public class RoleSelectLayer extends LLayer {
	/** 操作奖励的提示，第1段为操作，第3段为奖励 */
	public static StringDraw priseStringDraw;

	public RoleSelectLayer(int w, int h) {
		super(w, h);
	}
}
