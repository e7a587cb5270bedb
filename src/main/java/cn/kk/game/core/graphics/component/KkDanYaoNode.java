/*
 * Draws one row of a pill purchase list: background, grade name, icon, progress bar, usage and
 * description labels, and a buy button. All widgets are static and shared by every instance, so
 * setDyInfo must load a row's data into them just before that row is drawn. onClick maps a touch
 * in the scrolled list back to a grade and reports it only while that grade has uses left.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.geom.RectBox;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.IconDrawer;
import cn.kk.xyj.data.DanYaoData;
import cn.kk.xyj.layer.DanyaoLayer;
import cn.kk.xyj.utils.ImagesPacksack;

import java.util.ArrayList;

/** 单药道具 */
public class KkDanYaoNode extends LComponent {

	public static int[] dyFeeArr = null;
	public static KkButton buttonTake;
	public static final int fuYongX = 297;
	public static final int fuYongY = 30;
	public static short[] dyIcon = null; //单药icon
	public static LImage imgBg = ImagesPacksack.getInstance().getImage(52);
	public static short iconId = 20;
	public static KkLabel nameLabel = new KkLabel(55, 60);
	public static KkLabel useLabel;
	public static KkLabel describeLabel;
	public static KkPropertyDetail propertyDetail;
	public static KkButton buttonUse;
	static {
		nameLabel.setFont(LFont.font22);
		nameLabel.setColor(LColor.white);
		nameLabel.setLabel("一品");

		useLabel = new KkLabel(113, 22);
		useLabel.setFont(LFont.font18);
		useLabel.setColor(LColor.white);
		useLabel.setLabel("使用情况：" + 2 + "/" + 2);

		describeLabel = new KkLabel(108, 22);
		describeLabel.setFont(LFont.font18);
		describeLabel.setColor(LColor.buttonColor);
		describeLabel.setLabel("武力" + "+" + 20);

		propertyDetail = new KkPropertyDetail(164, 25);
		propertyDetail.setType(-1);
		propertyDetail.setValue(50);
		propertyDetail.setMaxValue(100);

		buttonUse = new KkButton(0, "购买", 2, 1, 71, 418, true);
		buttonUse.setFontColor(LColor.buttonColor);
		buttonUse.setDrawStroke(true);
		buttonUse.setOffsetTop(-buttonUse.getHeight() / 10);
	}

	public String name;
	public String describeInfo;
	public String useInfo;

	public KkDanYaoNode(int width, int height) {
		super(0, 0, width, height);
	}
	
	public KkDanYaoNode() {
		super(0, 0, imgBg.getWidth(), imgBg.getHeight());
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] buttonImage) {
		if (visible) {
			g.drawImage(imgBg, x, y);
			nameLabel.createUI(g, x, y, component, buttonImage);
			IconDrawer.drawIcon(g, iconId, x + 54, y + 2);

			propertyDetail.createUI(g, x + 127, y + 40, component, buttonImage);
			useLabel.createUI(g, x + 128, y + 8, component, buttonImage);
			describeLabel.createUI(g, x + 243, y + 8, component, buttonImage);
			// The hit box in onClick mirrors this position.
			buttonUse.createUI(g, x + fuYongX, y + fuYongY, buttonUse, buttonUse.getImageUI());

		}
	}

	public int onClick(int x, int y, int offsetY, int gapy) {

		// offsetY is the scroll offset, negative when scrolled down; lackY is how much of the top
		// visible row is cut off and startLine how many rows lie fully above view. With gapy 100
		// and offsetY -250: lackY 50, startLine 2, and a touch at y 130 gives offsetLine 1 and
		// touchIndex 3.
		int offY = -offsetY;
		int lackY = offY % gapy;
		int startLine = offY / gapy;

		int offsetLine = (y + lackY) / gapy;

		// The box starts 10 pixels left of fuYongX and 5 above the button's row position; in that
		// example its top is 100 + 30 - 50 - 5 = 75.
		RectBox rect = new RectBox(287, (offsetLine * gapy + fuYongY) - lackY - 5, buttonUse.getWidth() + 20, buttonUse.getHeight() + 10);
		// A row past the type's grades is empty.
		if (rect.contains(x, y) && startLine + offsetLine < KkMultiDanYaoNode.danYaoType_Count) {
			int touchIndex = startLine + offsetLine;
			System.out.println("touchIndex is " + (touchIndex + 1));
			// The data list is flat and grouped by type: selected type times grades per type plus
			// grade. A spent grade returns -1 like a miss.
			DanYaoData data = KkMultiDanYaoNode.danYaoDataArr.get(((DanyaoLayer.dyTypeSelected) * KkMultiDanYaoNode.danYaoType_Count + touchIndex));
			if (data.useCurrent < data.useMax) {
				return touchIndex + 1;
			}

		}

		System.out.println("touchIndex is " + (-1));

		return -1;
	}

	public void setDyInfo(int i) {
		// i is a flat index; the grade shown is its position within the type counted from 1, so
		// with 6 grades per type i = 8 shows 3品.
		nameLabel.setLabel(((i % KkMultiDanYaoNode.danYaoType_Count) + 1) + "品");
		ArrayList<DanYaoData> arr = KkMultiDanYaoNode.danYaoDataArr;
		useLabel.setLabel("使用情况：" + arr.get(i).useCurrent + "/" + arr.get(i).useMax);
		describeLabel.setLabel(arr.get(i).describe);
	}

	@Override
	public String getUIName() {
		return null;
	}

}
