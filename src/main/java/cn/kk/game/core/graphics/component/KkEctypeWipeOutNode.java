package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.EctypeWipeOutData;
import cn.kk.xyj.layer.EctypeWipeOutLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The sweep log. While a sweep runs, each round is logged after ROUND_MS from its result
 * (EctypeWipeOutData, the reply to its request); then the next round is
 * requested (EctypeWipeOutLayer.requestNextWipeOutInfo) while rounds are left, else the sweep
 * ends. The log scrolls with offsetY (0 to -(maxOffsetY - height)).
 */
public class KkEctypeWipeOutNode extends LComponent {

	private static final long ROUND_MS = 2000;
	public int offsetY, maxOffsetY;
	/** Height of a log line. */
	public int fontHeight;
	private final EctypeWipeOutLayer owner;
	private final List<String> lines = new ArrayList<String>();
	private final KkLabel lineLabel;
	private String role = "";
	private boolean running;
	private int round;
	private long roundEnd;

	public KkEctypeWipeOutNode(int w, int h, EctypeWipeOutLayer owner) {
		super(0, 0, w, h);
		this.owner = owner;
		lineLabel = new KkLabel(w - 20, LFont.font18.getLineHeight());
		lineLabel.isLeft = true;
		fontHeight = lineLabel.getHeight() + 4;
		elastic = true;
	}

	/** The name shown in the log. */
	public void setRole(String role) {
		this.role = role;
	}

	/** Starts logging a sweep whose first round has been requested. */
	public void startWipeOut() {
		if (EctypeWipeOutData.aNewWipeOut) {
			lines.clear();
			round = 0;
		}
		running = true;
		roundEnd = System.currentTimeMillis() + ROUND_MS;
		log(role + "开始扫荡");
	}

	public void cancelWipeOut() {
		finish("扫荡已取消");
	}

	private void finish(String line) {
		running = false;
		EctypeWipeOutData.isWipeOutEnd = true;
		log(line);
	}

	/** Scroll step of a move to the left (up) or right (down). */
	public int getMoveWidth(boolean isLeft) {
		return isLeft ? -fontHeight : fontHeight;
	}

	private void log(String line) {
		lines.add(line);
		maxOffsetY = lines.size() * fontHeight;
		offsetY = Math.min(0, getHeight() - maxOffsetY);
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (!visible) {
			return;
		}
		if (running && System.currentTimeMillis() >= roundEnd) {
			log("第" + ++round + "轮扫荡：铜钱+" + EctypeWipeOutData.money);
			if (!EctypeWipeOutData.goods.isEmpty()) {
				log("获得" + String.join("、", EctypeWipeOutData.goods));
			}
			if (EctypeWipeOutData.saleMoney > 0) {
				log("自动出售得铜钱" + EctypeWipeOutData.saleMoney);
			}
			if (EctypeWipeOutData.buyHuoLi > 0) {
				log("自动购买活力" + EctypeWipeOutData.buyHuoLi);
			}
			if (KkLeftRingNode.indexRing > 0) {
				roundEnd = System.currentTimeMillis() + ROUND_MS;
				EctypeWipeOutLayer.requestNextWipeOutInfo();
			} else {
				finish("扫荡结束");
			}
			if (!running) {
				owner.endWipeOut();
			}
		}
		for (int i = 0; i < lines.size(); i++) {
			lineLabel.setColor(i % 2 == 0 ? LColor.white : LColor.buttonColor);
			lineLabel.createUI(g, x + 10, y + offsetY + i * fontHeight, lineLabel, null, lines.get(i));
		}
	}

	@Override
	public String getUIName() {
		return null;
	}
}
