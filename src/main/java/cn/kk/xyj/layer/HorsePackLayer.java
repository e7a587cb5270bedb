package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.HorsePackNode;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkLayer;
import cn.kk.game.core.graphics.component.KkTipsLabel;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.HorseData;
import cn.kk.xyj.utils.LayerData;

/**
 * 坐骑背包: the horses' slots (HorsePackNode) with the ridden one marked 骑乘中. A tap highlights a
 * slot and shows its horse; a horse dragged onto another slot swaps with it (the mark follows the
 * ridden horse); a swipe elsewhere turns the page when it goes over a quarter page.
 */
public class HorsePackLayer extends KkLayer implements XYJScreen.Dragged {
	/** Set false by HorsePackNode once it has asked for the horse list. */
	public static boolean synInit;
	/** The ridden horse's slot (-1 none), from the horse list; it follows the horse when slots swap. */
	public static int rideSlot = -1;

	private final XYJScreen screen;
	private final KkButton buttonClose;
	public final HorsePackNode nodeHorse;
	public final KkTipsLabel labelInfo;
	/** The slot highlighted by the last tap, the slot under the touch-down (-1 none), the last touch. */
	private int selected = -1, downSlot = -1, lastX, lastY;
	private boolean moved;

	public HorsePackLayer(int w, int h, XYJScreen screen) {
		super(w, h);
		this.screen = screen;
		buttonClose = LayerData.addFullBgAndClose(this);
		nodeHorse = new HorsePackNode(HorsePackNode.perGap, 340, screen);
		nodeHorse.setLocation(40, 70);
		add(nodeHorse);
		nodeHorse.setSelectNodeStr(rideSlot);
		KkBackground infoBg = new KkBackground(250, 200, 1);
		infoBg.setLocation(520, 90);
		add(infoBg);
		labelInfo = new KkTipsLabel(220, 160);
		labelInfo.setLocation(535, 110);
		add(labelInfo);
	}

	@Override
	public void touchDown(int x, int y) {
		lastX = x;
		lastY = y;
		moved = false;
		downSlot = nodeHorse.chooseIdByPosition(x, y, 0) ? nodeHorse.selectGoods : -1;
	}

	@Override
	public void touchMove(int x, int y) {
		moved |= x != lastX || y != lastY;
		if (nodeHorse.selectIcon > 0) {
			nodeHorse.moveSelectGoods(x - lastX, y - lastY);
		} else {
			nodeHorse.moveStep(x - lastX, 0);
		}
		lastX = x;
		lastY = y;
	}

	public void onClick(int x, int y) {
		if (screen.onClick(buttonClose)) {
			screen.removeComponent(this);
			screen.layerHorsePack = null;
			screen.setFullComponent(null, false);
			return;
		}
		if (moved && nodeHorse.selectIcon > 0) {
			HorseData ridden = rideSlot < 0 ? null : HorsePackNode.horseDetails[rideSlot].dataHorse;
			nodeHorse.exchangePosition(x, y);
			for (int i = 0; ridden != null && i < HorsePackNode.horseDetails.length; i++) {
				if (HorsePackNode.horseDetails[i].dataHorse == ridden) {
					rideSlot = i;
				}
			}
			nodeHorse.setSelectNodeStr(rideSlot);
		} else if (moved) {
			nodeHorse.setRightOffset();
		}
		nodeHorse.clearDrag();
		// chooseIdByPosition moved selectGoods to the touched slot: the highlight's slot is put back
		nodeHorse.setSelectGoodsId(selected);
		if (!moved && downSlot >= 0) {
			nodeHorse.setSelectEffect(downSlot);
			selected = downSlot;
			HorseData horse = nodeHorse.getTouchGoodsInfo(x, y, 0);
			labelInfo.setLabel(horse == null ? "" : horse.horseName + "\n全部防御提高<g" + horse.defenceAffix + "%/>");
		}
		downSlot = -1;
		moved = false;
	}
}
