/*
 * Draws an opponent card: the portrait node centred horizontally at the top, then name, level and
 * rank in three centred 20-pixel rows ending at the node's bottom, all in the 16-point font.
 * changeRoleInfo fills all four from one FightsRoleData, adding "级" after the level and wrapping
 * the rank as "第…名".
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.FightsRoleData;
import cn.kk.xyj.utils.ImagesPacksack;

/** An arena opponent: portrait at the top, name, level and rank at the bottom. */
public class KkRoleDetailNode extends LComponent {

	public KkTwoImageNode imgNode = new KkTwoImageNode(ImagesPacksack.getInstance().getImage(10));
	private final KkLabel nameLabel, levelLabel, rankLabel;

	public KkRoleDetailNode(int w, int h) {
		super(0, 0, w, h);
		nameLabel = new KkLabel(w, 20);
		levelLabel = new KkLabel(w, 20);
		rankLabel = new KkLabel(w, 20);
		nameLabel.setFont(LFont.font16);
		levelLabel.setFont(LFont.font16);
		rankLabel.setFont(LFont.font16);
		rankLabel.setColor(LColor.yellow);
	}

	public void setName(String name) {
		nameLabel.setLabel(name);
	}

	public void setLevel(int level) {
		levelLabel.setLabel(level + "级");
	}

	public void setRank(String rank) {
		rankLabel.setLabel(rank);
	}

	public void changeRoleInfo(FightsRoleData data) {
		setName(data.name);
		setLevel(data.level);
		imgNode.setIconId(data.icon);
		setRank("第" + data.rank + "名");
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (visible) {
			int h = getHeight();
			imgNode.createUI(g, x + (getWidth() - imgNode.getWidth()) / 2, y, imgNode, null);
			// Rows at h-60, h-40 and h-20 stack the three 20-high labels flush with the bottom.
			// With h 160 they start at 100, 120 and 140.
			nameLabel.createUI(g, x, y + h - 60, nameLabel, null);
			levelLabel.createUI(g, x, y + h - 40, levelLabel, null);
			rankLabel.createUI(g, x, y + h - 20, rankLabel, null);
		}
	}

	@Override
	public String getUIName() {
		return null;
	}
}
