/*
 * A full-screen qishu panel with two grids of KkQiShuNode slots: seven status slots for ids 0-6
 * and four formation slots for ids 7-10, both filled from the static map allQiShuData. It also
 * shows yuanbao, wuxing, a detail popup and a cooldown panel with a clear button. setVisible
 * drives the refresh, and hiding the panel tears it down on xyjScreen. onClick routes each touch
 * first to an active guide, then to the close button, the popup, the clear-cooldown button and the
 * slots. Server results are read from Content.isOperateSuccess right after Game.synReq.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkImageButton;
import cn.kk.game.core.graphics.component.KkImageTwoText;
import cn.kk.game.core.graphics.component.KkLayer;
import cn.kk.game.core.graphics.component.KkMoneyNode;
import cn.kk.game.core.graphics.component.KkQiShuNode;
import cn.kk.game.core.graphics.component.KkTextTimeNode;
import cn.kk.game.listener.VisibleListener;
import cn.kk.xyj.Game;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.GuideData;
import cn.kk.xyj.data.QiShuData;
import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.Content;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.GetByCondition;
import cn.kk.xyj.utils.ImageInfoUtils;
import cn.kk.xyj.utils.Images;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.LayerData;
import cn.kk.xyj.utils.OperateRecord;
import cn.kk.xyj.utils.StatusUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 奇术界面
 * */
public class QiShuLayer extends KkLayer {
	/**
	 * Keyed by qishu id as a byte, and read by localChangeStatusInfo. Ids 0-6 go to statusQishu
	 * and 7-10 to zhenfaQishu, and any missing key leaves its slot hidden.
	 */
	public static Map<Byte, QiShuData> allQiShuData = new HashMap<Byte, QiShuData>();
	/**
	 * While this is false, every setVisible call sends operate64CMD with 2; nothing in this class
	 * sets it to true.
	 */
	public static boolean initQiShu = false;	
	
	/**背景*/
	private KkBackground goodsBg;
	private KkBackground goodsBg1;
	/** 关闭按钮*/
	private KkButton buttonClose;
	/** 奇术按钮*/
	private KkImageButton qishuButton;
	/**灵力**/
	private KkQiShuNode[] statusQishu;
	private KkQiShuNode[] zhenfaQishu;

	/** 显示灵力具体属性*/
	public QiShuDetailLayer layerQiShuDetail;
	/** 元宝显示结点*/
	public KkMoneyNode yuanbaoNode;
	/** 悟性显示*/
	public KkImageTwoText labelWuXing;
	
	private KkButton buttonClearCd;
	private KkTextTimeNode coldTime;
	private KkBackground coldBg;
	
	private XYJScreen xyjScreen;
	
	public QiShuLayer(int width, int height, XYJScreen xyjScreen) {
		super(width, height);
		this.xyjScreen = xyjScreen;
		init();
	}
	
	private void init(){
		// The full-screen background is kept in LayerData and reused by later instances, so its
		// size is fixed by the first layer that creates it.
		if (LayerData.fullLayerBg == null) {
			LayerData.fullLayerBg = new KkBackground(getWidth(), getHeight(), 2);
			add(LayerData.fullLayerBg);
		}else {
			add(LayerData.fullLayerBg);
		}
		buttonClose = new KkButton(6, "", 2, 1, 0, 0, true);
		add(buttonClose);
		buttonClose.setLocation(this.getWidth() - buttonClose.getWidth(), 0);
		
		qishuButton = new KkImageButton(ImagesPacksack.getInstance().getImage(58),
				ImageInfoUtils.getIconImgByIndex(7),
				ImageInfoUtils.getCharSelectImgByIndex(11));
		qishuButton.setLocation(3, 5);
		add(qishuButton);
		qishuButton.setSelect(true);
		qishuButton.setGuideIndex((byte) 0);
		
		goodsBg = new KkBackground(722, 240, 0);
		add(goodsBg);
		goodsBg.setLocation(32, 54);
		
		// Slot i sits in column i%3 and row i/3. With goodsBg at (32,54), the start is (57,73), so
		// slot 4 is placed at (57+245, 73+72) = (302,145).
		int startx = (int)(goodsBg.getX() + 25);
		int startY = (int)(goodsBg.getY() + 19);
		int gapx = 245;
		int gapy = 72;
		
		statusQishu = new KkQiShuNode[7];
		for (int i = 0; i < statusQishu.length; i++) {
			int xIndex = i % 3;
			int yIndex = i / 3;
			statusQishu[i] = new KkQiShuNode();
			add(statusQishu[i]);
			QiShuData data = new QiShuData((short)i, true, (byte)i);
			statusQishu[i].setDataQishu(data);
			statusQishu[i].setLocation(gapx*xIndex + startx, gapy*yIndex + startY);
			// Placeholders stay hidden until localChangeStatusInfo finds data for them.
			statusQishu[i].setVisible(false);
		}
		
		goodsBg1 = new KkBackground(722, 170, 0);
		add(goodsBg1);
		goodsBg1.setLocation(32, 302);
		
		int startx1 = (int)(goodsBg1.getX() + 25);
		int startY1 = (int)(goodsBg1.getY() + 19);
		
		// The same three-column layout starts at (57,321) inside goodsBg1, so the fourth formation
		// slot wraps to a second row at y 393.
		zhenfaQishu = new KkQiShuNode[4];
		for (int i = 0; i < zhenfaQishu.length; i++) {
			int xIndex = i % 3;
			int yIndex = i / 3;
			zhenfaQishu[i] = new KkQiShuNode();
			add(zhenfaQishu[i]);
			QiShuData data = new QiShuData((short)(i+7), false, (byte)(i+7));
			zhenfaQishu[i].setDataQishu(data);
			zhenfaQishu[i].setLocation(gapx*xIndex+startx1, gapy*yIndex+startY1);
			zhenfaQishu[i].setVisible(false);
		}
		
		yuanbaoNode = new KkMoneyNode(Images.getInstance().getForeImage(7));
		add(yuanbaoNode);
		// The yuanbao text is set only here from Database.me.gold, and this class never refreshes
		// it.
		yuanbaoNode.textLabel.setLabel(GetByCondition.getMoneyOrGold(Database.me.gold));
		yuanbaoNode.setLocation(300, 15);
		
		labelWuXing = new KkImageTwoText(185, 29, null);
		labelWuXing.preLabel.setLabel("当前悟性:");
		labelWuXing.preLabel.setColor (LColor.white);
		labelWuXing.preLabel.setFont(LFont.getFont(20));
		labelWuXing.afterLabel.setLabel(GetByCondition.getWuXing(Database.me.wuXing));
		labelWuXing.afterLabel.setColor(LColor.buttonColor);
		labelWuXing.afterLabel.setFont(LFont.getFont(20));
		add(labelWuXing);
		labelWuXing.setLocation(528, 15);
		
		// The popup is added after the slots and stays hidden until a slot's detail area is
		// tapped.
		layerQiShuDetail = new QiShuDetailLayer(170, 230);
		add(layerQiShuDetail);
		layerQiShuDetail.setVisible(false);
		
		coldBg = new KkBackground(332, 71, 1);
		coldBg.setVisible(false);
		add(coldBg);
		coldBg.setLocation(257, 235);
		
		buttonClearCd = new KkButton(1, "清除冷却", 2, 1, 468, 250, true);
		buttonClearCd.setFontColor(LColor.buttonColor);
		add(buttonClearCd);
		buttonClearCd.setDrawStroke(true);
		
		coldTime = new KkTextTimeNode(161, 32, ImagesPacksack.getInstance().getEctypeImage(53));
		coldTime.setVisible(false);
		add(coldTime);
		coldTime.setLocation(268, 256);
		coldTime.setFont(LFont.getFont(16));
		coldTime.preLabel.setLabel("冷却时间：");
		coldTime.afterLabel.setColor(LColor.red);
		// showColdView replaces this target with Database.me.coldQishuTime whenever a cooldown is
		// running.
		coldTime.setNextTime(System.currentTimeMillis() + 3481 * 10000L);
		coldTime.setAutoDismiss(true);
		// When the countdown dismisses itself, the stored cooldown is cleared and the whole panel
		// hides, whatever value is passed in.
		coldTime.setListenerVisible(new VisibleListener() {
			
			@Override
			public void setVisible(boolean visible) {
				Database.me.coldQishuTime = 0;
				setColdVisible(false);
			}
		});
		
		// The cooldown panel starts hidden. setVisible(true) then runs the full refresh path,
		// including the first data request.
		setColdVisible(false);
		this.setVisible(true);
	}

	/**
	 * The background, the button and the timer are always toggled together, so none of them shows
	 * on its own.
	 */
	private void setColdVisible(boolean visible){
		coldBg.setVisible(visible);
		buttonClearCd.setVisible(visible);
		coldTime.setVisible(visible);
	}
	
	@Override
	public void setVisible(boolean visible) {
		// The steps run in this order: request data if not yet loaded, lay out the slots from the
		// map, show any running cooldown, and only then change visibility.
		if (!initQiShu) {
			CommandUtils.operate64CMD((byte) 2);
		}
		localChangeStatusInfo();
		showColdView();
		super.setVisible(visible);
		
		// Hiding acts on xyjScreen.layerQiShu. Its popup is removed and disposed, the layer is
		// removed from the screen and the field is set to null, so opening the panel again needs a
		// new QiShuLayer.
		if (!visible && xyjScreen.layerQiShu != null) {
			if (xyjScreen.layerQiShu != null && xyjScreen.layerQiShu.layerQiShuDetail != null) {
				xyjScreen.layerQiShu.remove(xyjScreen.layerQiShu.layerQiShuDetail);
				xyjScreen.layerQiShu.layerQiShuDetail.dispose();
				xyjScreen.layerQiShu.layerQiShuDetail = null;
			}
			xyjScreen.removeComponent (xyjScreen.layerQiShu);
			xyjScreen.layerQiShu = null;
			System.gc();
		}
	}
	
	@Override
	public void onClickType(int result) {
		super.onClickType(result);
		if (Math.abs(result) == 1) {
			// The flag is reset first and read right after the call, so only a response handled
			// during this synReq can hide the cooldown panel.
			Content.isOperateSuccess = false;
			Game.synReq(47, new Object[]{Byte.valueOf((byte) 2)});
			if (Content.isOperateSuccess) {
				Database.me.coldQishuTime = 0;
				setColdVisible(false);
			}
			if (result == -1) {
				OperateRecord.setQiShuNotNeedTip();
			}
		}
	}
	
	public void onClick(int mouseX, int mouseY) {
		// While a guide layer is active past its threshold step, clicks go only to guide handling
		// and the normal buttons below are skipped.
		if (GuideData.layerGdQishu != null && GdQishuLayer.guideStep >1) {
			dealGdQishuClick(mouseX, mouseY);
		}else if (GuideData.layerGdQiuLk != null && GdQiuLKLayer.guideStep >4) {
			// In the GdQiuLK guide, only step 7 lets the close button act; every step refreshes
			// the guide layer.
			switch (GdQiuLKLayer.guideStep) {
			case 7:
				if (StatusUtils.isClick(buttonClose)) {
					this.setVisible(false);
					xyjScreen.setFullComponent (null, false);
				}
				GuideData.layerGdQiuLk.updateLayerInfo();
				break;
			default:
				GuideData.layerGdQiuLk.updateLayerInfo();
				break;
			}
		}else if (xyjScreen.onClick(buttonClose)){
			this.setVisible(false);
			xyjScreen.setFullComponent (null, false);
		}else if (xyjScreen.onClick(layerQiShuDetail)){
			layerQiShuDetail.onClick(mouseX, mouseY);
		}else {
			if (layerQiShuDetail != null && layerQiShuDetail.isVisible()) {
				layerQiShuDetail.setVisible(false);
			}
			if (xyjScreen.onClick(buttonClearCd)) {
				// When addQiShuTip returns true, a confirm dialog asks first and its answer
				// arrives at onClickType; otherwise the clear request is sent at once.
				if (OperateRecord.addQiShuTip()) {
					int time = 0;
					// The cost is the remaining minutes, rounded up. With 61000 ms left,
					// (61-1)/60+1 gives 2; with 60000 ms it gives 1; with 500 ms, integer division
					// gives (0-1)/60 = 0, so the cost is 1.
					if ((Database.me.coldQishuTime - System.currentTimeMillis()) > 0) {
						time = (int)(((Database.me.coldQishuTime - System.currentTimeMillis())/1000-1)/60+1);
					}else {
						time = 0;
					}
					StatusUtils.openCustomConfirm(this, "是否花费"+time+"元宝清除冷却时间", true);
				}else {
					Content.isOperateSuccess = false;
					Game.synReq(47, new Object[]{Byte.valueOf((byte) 2)});
					if (Content.isOperateSuccess) {
						Database.me.coldQishuTime = 0;
						setColdVisible(false);
					}
				}
				// Returning here keeps the same tap from also reaching the slots.
				return;
			}
			for (int i = 0; i < statusQishu.length; i++) {
				if (xyjScreen.onClick(statusQishu[i])) {
					QiShuData qishuData = statusQishu[i].getDataQishu();
					if (qishuData != null) {
						// The touch is converted to layer-local coordinates. Click type 0 opens
						// the detail popup, type 1 requests an upgrade, and any other value does
						// nothing.
						byte type = statusQishu[i].getClickType((int)(xyjScreen.getTouchX() - this.getX()), 
								(int)(xyjScreen.getTouchY() - this.getY()));
						if (type == 0) {
							layerQiShuDetail.setQiShuData(qishuData);
							layerQiShuDetail.setVisible(true);
							// The popup's left edge goes at the slot's horizontal centre. If 170
							// px from there would pass the layer's right edge, the popup is
							// shifted to end at the centre instead.
							double locationx = (statusQishu[i].getX() + statusQishu[i].getWidth()/2)+layerQiShuDetail.getWidth() > this.getWidth()
									? (statusQishu[i].getX() + statusQishu[i].getWidth()/2 - layerQiShuDetail.getWidth())
											: (statusQishu[i].getX() + statusQishu[i].getWidth()/2);
							layerQiShuDetail.setLocation(locationx, (statusQishu[i].getY() + statusQishu[i].getHeight()/2));
						}else if (type == 1) {
							// When isCanUpgrade fails, a tip is shown and no request is sent.
							if (!qishuData.isCanUpgrade()) {
								StatusUtils.showTipsType("主角等级不足或者悟性不足");
								return;
							}
							Content.isOperateSuccess = false;
							// Request 62 carries id+1, so the slot with id 2 sends 3. The success
							// animation and the cooldown refresh happen only if the reply set the
							// flag.
							Game.synReq(62, new Object[]{Byte.valueOf((byte)(qishuData.id + 1))}, false);
							if (Content.isOperateSuccess) {
								statusQishu[i].setNeedDrawSuccess(true);
								showColdView();
							}
							return;
						}
					}
					return;
				}
			}
			for (int i = 0; i < zhenfaQishu.length; i++) {
				if (xyjScreen.onClick(zhenfaQishu[i])) {
					QiShuData qishuData = zhenfaQishu[i].getDataQishu();
					if (qishuData != null) {
						byte type = zhenfaQishu[i].getClickType((int)(xyjScreen.getTouchX() - this.getX()), (int)(xyjScreen.getTouchY() - this.getY()));
						if (type == 0) {
							layerQiShuDetail.setQiShuData(qishuData);
							layerQiShuDetail.setVisible(true);
							double locationx = (zhenfaQishu[i].getX() + zhenfaQishu[i].getWidth()/2)+layerQiShuDetail.getWidth() > this.getWidth()
									? (zhenfaQishu[i].getX() + zhenfaQishu[i].getWidth()/2 - layerQiShuDetail.getWidth())
											: (zhenfaQishu[i].getX() + zhenfaQishu[i].getWidth()/2);
							// Formation popups open above the slot centre, by subtracting the
							// popup height, while status popups open below it.
							layerQiShuDetail.setLocation(locationx, 
									(zhenfaQishu[i].getY() + zhenfaQishu[i].getHeight()/2) - layerQiShuDetail.getHeight());
						}else if (type == 1) {
							if (!qishuData.isCanUpgrade()) {
								StatusUtils.showTipsType("主角等级不足或者悟性不足");
								return;
							}
							Content.isOperateSuccess = false;
							Game.synReq(62, new Object[]{Byte.valueOf((byte)(qishuData.id + 1))}, false);
							if (Content.isOperateSuccess) {
								zhenfaQishu[i].setNeedDrawSuccess(true);
								showColdView();
							}
							return;
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * This method only ever shows the cooldown panel. Hiding it is left to the countdown listener
	 * or a successful clear request.
	 */
	public void showColdView(){
		// The panel shows while the cooldown runs; the countdown hides it at the end.
		if (Database.me.coldQishuTime > System.currentTimeMillis()) {
			coldTime.setNextTime(Database.me.coldQishuTime);
			setColdVisible(true);
		}
	}
	
	/**
	 * Every slot is hidden first, then only ids found in the map are shown and packed with counter
	 * j, so gaps close up. With ids 0, 2 and 5 present, slots 0, 2 and 5 take columns 0, 1 and 2
	 * of row 0, while node index i still always holds id i.
	 */
	public void localChangeStatusInfo(){
		for (int i = 0; i < statusQishu.length; i++) {
			statusQishu[i].setVisible(false);
		}
		
		for (int i = 0; i < zhenfaQishu.length; i++) {
			zhenfaQishu[i].setVisible(false);
		}
		int j = 0;
		int startx = (int)(goodsBg.getX() + 25);
		int startY = (int)(goodsBg.getY() + 19);
		int gapx = 245;
		int gapy = 72;
		for (byte i = 0; i < 7; i++) {
			QiShuData data = allQiShuData.get(i);
			if (data != null) {
				int xIndex = j % 3;
				int yIndex = j / 3;
				statusQishu[i].setDataQishu(data);
				statusQishu[i].setVisible(true);
				statusQishu[i].setLocation(gapx*xIndex + startx, gapy*yIndex + startY);
				j++;
			}
		}
		j = 0;
		startx = (int)(goodsBg1.getX() + 25);
		startY = (int)(goodsBg1.getY() + 19);
		for (byte i = 7; i < 11; i++) {
			QiShuData data = allQiShuData.get(i);
			if (data != null) {
				int xIndex = j % 3;
				int yIndex = j / 3;
				zhenfaQishu[i-7].setDataQishu(data);
				zhenfaQishu[i-7].setVisible(true);
				zhenfaQishu[i-7].setLocation(gapx*xIndex + startx, gapy*yIndex + startY);
				j++;
			}
		}
	}
	
	
	/**
	 * The guide expects an exact sequence: step 2 is a detail tap on slot 2, step 3 is closing the
	 * popup, and step 4 is an upgrade tap on slot 2. A tap outside the expected target ends the
	 * guide through setFinished, and in step 3 a tap inside the popup that misses its close button
	 * does nothing.
	 */
	public void dealGdQishuClick(int mouseX, int mouseY){
		int rtn = 0;
		switch (GdQishuLayer.guideStep) {
		case 2:
			rtn = dealQiShuNodeLmtClick(2, 0);
			if (rtn == 1) {
				GuideData.layerGdQishu.updateLayerInfo();
			}else {
				GuideData.layerGdQishu.setFinished();
			}
			break;
		case 3:
			if (xyjScreen.onClick(layerQiShuDetail)) {
				rtn = layerQiShuDetail.onClick(mouseX, mouseY);
				if (rtn == 1) {
					GuideData.layerGdQishu.updateLayerInfo();
				}
			}else {
				GuideData.layerGdQishu.setFinished();
			}
			break;
		case 4:
			rtn = dealQiShuNodeLmtClick(2, 1);
			if (rtn == 1) {
				GuideData.layerGdQishu.updateLayerInfo();
			}else {
				GuideData.layerGdQishu.setFinished();
			}
			break;
		default:
			GuideData.layerGdQishu.updateLayerInfo();
			break;
		}
	}
	
	/**
	 * Returns 1 only when slot i has data and was tapped in area typeLmt. Type 1 here sends
	 * request 62 directly, with no isCanUpgrade check and no success handling.
	 */
	public int dealQiShuNodeLmtClick(int i, int typeLmt){
		int rtn = 0;
		if (xyjScreen.onClick(statusQishu[i])) {
			QiShuData qishuData = statusQishu[i].getDataQishu();
			if (qishuData != null) {
				byte type = statusQishu[i].getClickType((int)(xyjScreen.getTouchX() - this.getX()), (int)(xyjScreen.getTouchY() - this.getY()));
				if (type == typeLmt) {
					if (type == 0) {
						layerQiShuDetail.setQiShuData(qishuData);
						layerQiShuDetail.setVisible(true);
						double locationx = (statusQishu[i].getX() + statusQishu[i].getWidth()/2)+layerQiShuDetail.getWidth() > this.getWidth()
								? (statusQishu[i].getX() + statusQishu[i].getWidth()/2 - layerQiShuDetail.getWidth())
										: (statusQishu[i].getX() + statusQishu[i].getWidth()/2);
						layerQiShuDetail.setLocation(locationx, 
								(statusQishu[i].getY() + statusQishu[i].getHeight()/2));
					}else if (type == 1) {
						Game.synReq(62, new Object[]{Byte.valueOf((byte)(qishuData.id + 1))});
					}
					rtn = 1;
				}
			}
		}
		return rtn;
	}
	
	@Override
	public void dispose() {
		zhenfaQishu[0].dispose();
		super.dispose();
	}

}
