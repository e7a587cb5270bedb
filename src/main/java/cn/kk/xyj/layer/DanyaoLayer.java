/*
 * Elixir screen. The constructor builds the close button, ingot display, three type tabs and a
 * four-row list, selects the first type and calls operate211CMD with 2. A row click calls
 * operate211CMD with 0 for an elixir in the package; otherwise it opens a confirm box, and
 * confirming calls it with 1 through onClickType. Hiding the layer also removes it from the screen
 * and clears xyjScreen.layerDanyao.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkDanYaoNode;
import cn.kk.game.core.graphics.component.KkLayer;
import cn.kk.game.core.graphics.component.KkMoneyNode;
import cn.kk.game.core.graphics.component.KkMultiDanYaoNode;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.GetByCondition;
import cn.kk.xyj.utils.Images;
import cn.kk.xyj.utils.LayerData;
import cn.kk.xyj.utils.StatusUtils;

/**
 * 丹药层：武力、绝技、智力三种丹药，每种按品排成一行，服用或购买；全屏，由主角头像打开
 */
public class DanyaoLayer extends KkLayer {
	/** 选中的丹药种类，0-2 */
	public static int dyTypeSelected;
	/**
	 * The tab labels; their count also sets how many type buttons are built.
	 */
	static final String[] TYPES = { "武力", "绝技", "智力" };

	private KkButton buttonClose;
	private KkButton[] buttonTypes = new KkButton[TYPES.length];
	/** 丹药列表，四行高 */
	public KkMultiDanYaoNode nodeDanYao;
	/** 元宝显示结点 */
	public KkMoneyNode yuanbaoNode;
	/** 确认框问的是要购买的丹药 */
	private int buyIndex;

	private XYJScreen xyjScreen;

	public DanyaoLayer(int w, int h) {
		super(w, h);
		// The screen comes from Database.screenXYJ, which must be set before this layer is built.
		this.xyjScreen = Database.screenXYJ;
		buttonClose = LayerData.addFullBgAndClose(this);

		yuanbaoNode = new KkMoneyNode(Images.getInstance().getForeImage(7));
		add(yuanbaoNode);
		yuanbaoNode.setLocation(300, 15);

		KkBackground bg = new KkBackground(440, 312, 0);
		add(bg);
		bg.setLocation(180, 108);
		for (int i = 0; i < TYPES.length; i++) {
			buttonTypes[i] = new KkButton(1, TYPES[i], 2, 1, true);
			buttonTypes[i].setFontColor(LColor.buttonColor);
			add(buttonTypes[i]);
			// Tabs run left to right from x=200 with a 10-pixel gap between them.
			buttonTypes[i].setLocation(200 + (buttonTypes[i].getWidth() + 10) * i, 60);
		}
		nodeDanYao = new KkMultiDanYaoNode(400, 4 * 72);
		add(nodeDanYao);
		nodeDanYao.setLocation(200, 120);

		// Each new layer resets the static dyTypeSelected to the first type.
		selectType(0);
		CommandUtils.operate211CMD((byte) 2, 0);
		updateGold();
	}

	/** 切换丹药种类 */
	private void selectType(int type) {
		dyTypeSelected = type;
		for (int i = 0; i < buttonTypes.length; i++) {
			buttonTypes[i].isSelect = i == type;
		}
	}

	public void updateGold() {
		yuanbaoNode.textLabel.setLabel(GetByCondition.getMoneyOrGold(Database.me.gold));
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// The layer removes itself only while it is still the screen's elixir layer, so hiding an
		// older instance leaves a newer one alone.
		if (!visible && xyjScreen.layerDanyao == this) {
			xyjScreen.removeComponent(this);
			xyjScreen.layerDanyao = null;
		}
	}

	/** 确定购买 */
	@Override
	public void onClickType(int result) {
		// super runs first; only result 1 sends the purchase, using the index saved in buyIndex.
		super.onClickType(result);
		if (result == 1) {
			CommandUtils.operate211CMD((byte) 1, buyIndex);
		}
	}

	public void onClick(int x, int y) {
		if (xyjScreen.onClick(buttonClose)) {
			setVisible(false);
			xyjScreen.setFullComponent(null, false);
			return;
		}
		for (int i = 0; i < buttonTypes.length; i++) {
			if (xyjScreen.onClick(buttonTypes[i])) {
				selectType(i);
				return;
			}
		}
		if (xyjScreen.onClick(nodeDanYao)) {
			// 第row行（从1起）是所选种类的第row品
			int row = nodeDanYao.onClick((int) (x - getX()), (int) (y - getY()));
			// Only positive rows are handled.
			if (row > 0) {
				// Flat index into the shared lists: type times danYaoType_Count plus row-1. If
				// danYaoType_Count is 4, the third row of type 1 is index 6.
				int i = dyTypeSelected * KkMultiDanYaoNode.danYaoType_Count + row - 1;
				// An elixir in the package is used at once with no confirm box; otherwise the
				// index is remembered for onClickType and the player is asked first.
				if (KkMultiDanYaoNode.danYaoDataArr.get(i).isInPackage) {
					CommandUtils.operate211CMD((byte) 0, i);
				} else {
					buyIndex = i;
					StatusUtils.openCustomConfirm(this, "是否花费" + KkDanYaoNode.dyFeeArr[i] + "元宝购买？");
				}
			}
		}
	}
}
