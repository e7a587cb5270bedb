/*
 * Builds a panel for repeated wipe-out runs on the ectype held in static targetEctype, with a run
 * count limited by Database.me.getHuoLi() / 5, two option toggles and a scrollable run log drawn
 * by KkEctypeWipeOutNode. Starting sends synchronous request 29 with the target and both toggle
 * flags, and the run begins only if Content.isEctypeOperateSuccess is true once the call returns.
 * Static requestNextWipeOutInfo sends each later request and takes one from the shared counter
 * KkLeftRingNode.indexRing. Static changeMonsterInfo fills the monster text through
 * Database.screenXYJ. The type field switches the panel between setup mode 0 and running mode 1.
 */
package cn.kk.xyj.layer;

import android.graphics.Bitmap;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkEctypeWipeOutNode;
import cn.kk.game.core.graphics.component.KkGoodsNode;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.KkLeftRingNode;
import cn.kk.game.core.graphics.component.KkRadioSelectNode;
import cn.kk.game.core.graphics.component.KkSprite;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.Game;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.EctypeWipeOutData;
import cn.kk.xyj.data.MonsterData;
import cn.kk.xyj.utils.Content;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.StatusUtils;

import java.util.ArrayList;

public class EctypeWipeOutLayer extends LLayer {
	private XYJScreen xyjScreen;

	private KkButton buttonClose;
	private KkButton buttonStartWipeOut;
	private KkButton buttonWipeOutCount;
	private KkRadioSelectNode radioAutoSale;
	private KkRadioSelectNode radioAutoBuy;
	private KkLabel tipsBegin;
	private KkLabel monsterDetail;
	public KkEctypeWipeOutNode wipenode;
	private KkButton maxButton ;
	private KkButton packsackButton ;
	private KkButton reduceButton ;
	private KkButton addButton ;
	private KkLeftRingNode leftRing;
	private KkButton buttonTimes;
	/**
	 * Mode of the panel: 0 shows the count controls and 1 shows the running log. onClick reads
	 * type % 2 to choose between starting and cancelling, then flips it with setChangeType((type +
	 * 1) % 2).
	 */
	private int type;
	/**
	 * Static so the static callbacks changeMonsterInfo and requestNextWipeOutInfo can read it
	 * without an instance; 0 means no target and makes the start button refuse.
	 */
	public static int targetEctype=0;//当前扫荡的副本
	public static boolean isAutoSale = false;// 是否自动出售
	public static boolean isAutoBuy = false ;//是否自动购买活力
	public KkSprite arrowUp, arrowDown;//扫荡详细箭头
	
	public EctypeWipeOutLayer(int w, int h, XYJScreen xyjScreen) {
		super(w, h);
		this.xyjScreen = xyjScreen;
		init();
		this.elastic = false;
	}

	private void init() {
		KkBackground bg = new KkBackground(getWidth(), getHeight(), 3);
		add(bg);
		tipsBegin = new KkLabel("\u626b\u8361\u5c0f\u63d0\u793a\uff1a\n1.\u8bf7\u4fdd\u8bc1\u80cc\u5305\u6709\u8db3\u591f\u7684\u7a7a\u95f4\u6765\u62fe\u53d6\u6218\u5229\u54c1\u3002\n",320,150);
		add(tipsBegin);
		tipsBegin.setFont(LFont.getFont(20));
		tipsBegin.setLocation(25, 25);
		tipsBegin.autoCenter = true;
		tipsBegin.drawStroke = true;
		tipsBegin.isLeft = true;
		// The x position keeps the close button inset by half the close image's width from the
		// right edge of the layer.
		buttonClose = new KkButton(6, "", 2, 1, this.getWidth()
				- BTN_CLOSE_IMG.getWidth() / 2, 0, true);
		add(buttonClose);
		KkButton wipeOutCount = new KkButton(
				ImagesPacksack.getInstance().getImage(56), "\u626b\u8361\u6b21\u6570\uff1a", 360, 20);
		add(wipeOutCount);
		wipeOutCount.setFont(LFont.getFont(24));
		wipeOutCount.setFontColor(LColor.white);
		wipeOutCount.setDrawStroke(true);
		wipeOutCount.setOffsetTop(-wipeOutCount.getHeight()/10);
		maxButton = new KkButton(0, "\u6700\u5927", 2, 1, 586, 80, true);
		add(maxButton);
		maxButton.setFont(LFont.getFont(20));
		maxButton.setDrawStroke(true);
		radioAutoSale = new KkRadioSelectNode(330, 30);
		add(radioAutoSale); 
		// The toggles take their state from the static flags, so a rebuilt layer shows the last
		// choices.
		radioAutoSale.setSelect(isAutoSale);
		
		radioAutoSale.setLocation(380, 190);
		radioAutoSale.describeLabel.setLabel("\u81ea\u52a8\u51fa\u552e\u526f\u672c\u6389\u843d\u7684\u7269\u54c1");
		radioAutoBuy = new KkRadioSelectNode(330,30);
		add(radioAutoBuy);
		radioAutoBuy.setSelect(isAutoBuy);
		radioAutoBuy.describeLabel.setLabel("\u6d3b\u529b\u4e0d\u8db3150\u65f6\u81ea\u52a8\u8d2d\u4e70\u6d3b\u529b");
		radioAutoBuy.setLocation(380, 220);
		buttonStartWipeOut = new KkButton(1, "\u5f00\u59cb\u626b\u8361", 2, 1, 470, 370, true);
		add(buttonStartWipeOut);
		buttonStartWipeOut.setDrawStroke(true);
		buttonStartWipeOut.setFont(LFont.getFont(18));
		KkBackground monsterBg = new KkBackground(320,93,5);
		add(monsterBg);
		monsterBg.setLocation(380+1, 265);
		
		monsterDetail = new KkLabel(
				"",320,93);
		monsterDetail.setLocation(380+1, 265);
		add(monsterDetail);
		monsterDetail.autoCenter = true;
		monsterDetail.drawStroke = true;
		monsterDetail.setFont(LFont.getFont(18));
		LImage imgOriLine = ImagesPacksack.getInstance().getImage(22);
		KkSprite splitLine = new KkSprite(379, 135, imgOriLine );//分割线
		add(splitLine);
		KkLabel packsackDetail = new KkLabel("\u80cc\u5305\u7a7a\u95f2", 70);
		packsackDetail.setFont(LFont.getFont(18));
		packsackDetail.drawStroke = true;
		add(packsackDetail);
		// The y position is the font height plus 135 + 20, which puts the label below the split
		// line drawn at y 135.
		packsackDetail.setLocation(380, packsackDetail.getFont().getHeight()+135+20);
		packsackButton = new KkButton(ImagesPacksack.getInstance().getEctypeImage(18), "", 465, 155);
		add(packsackButton);
		packsackButton.setFont(LFont.getFont(18));
		packsackButton.setDrawStroke(true);
		reduceButton  = new KkButton(19, "", 2, 1, 370, 71, true);
		
		add(reduceButton);
		LImage imgAddReduce = ImagesPacksack.getInstance().getEctypeImage(57);
		// The minus and plus images are the left and right halves of ectype image 57. For an
		// 80-pixel-wide image, reduce takes x 0 to 39 and add takes x 40 to 79.
		if(imgReduce == null){
			Bitmap bmp = Bitmap.createBitmap(imgAddReduce.getBitmap(), 0, 0, imgAddReduce.getWidth()/2, imgAddReduce.getHeight());
			imgReduce = new LImage(bmp);
		}
		reduceButton.setForeImg(imgReduce);
		addButton = new KkButton(19, "", 2, 1, 505, 71, true);
		add(addButton);
		if(imgAdd == null){
			Bitmap bmp = Bitmap.createBitmap(imgAddReduce.getBitmap(), imgAddReduce.getWidth()/2, 0, imgAddReduce.getWidth()/2, imgAddReduce.getHeight());
			imgAdd = new LImage(bmp);
		}
		addButton.setForeImg(imgAdd);
		
		// The starting text is replaced when setWipeOutCount(0) runs at the end of init.
		buttonWipeOutCount = new KkButton(ImagesPacksack.getInstance().getEctypeImage(56), "6", 430, 88);
		add(buttonWipeOutCount);
		buttonWipeOutCount.setFont(LFont.getFont(22));
		buttonWipeOutCount.setDrawStroke(true);
		
		wipenode = new KkEctypeWipeOutNode(340, 334, this);//扫荡的动画 区域长度及宽度
		add(wipenode);
		wipenode.setLocation(0, 33);
		wipenode.setVisible(false);
		//扫荡详细的上下箭头
		arrowUp = new KkSprite(ImagesPacksack.getInstance().getImage(12));
		add(arrowUp);
		arrowUp.offsetX = 0;
		arrowUp.animation = true;
		arrowUp.setDirection(1);
		arrowUp.setLocation(158, 50+16);
		
		arrowDown = new KkSprite(ImagesPacksack.getInstance().getImage(12));
		add(arrowDown);
		arrowDown.offsetX = 0;
		arrowDown.animation = true;
		arrowDown.setDirection(3);
		arrowDown.setLocation(158, 357+16);
		leftRing = new KkLeftRingNode(380, 50);
		add(leftRing);
		leftRing.setLocation(375-25, 77);
		
		// These two calls come last because they use packsackButton, buttonWipeOutCount, leftRing
		// and both arrows, which must already exist.
		setWipeOutCount(0);
		setChangeType( 0);
	}
 
	/**
	 * 根据当前的活力来计算扫荡次数
	 * @param type
	 */
	public void setWipeOutCount(int type){
		// The free packsack slot count is refreshed on every call, whatever the type.
		packsackButton.setText("" + KkGoodsNode.leftPacksackNum());
		switch (type) {
		case 0://加载时候
			// With 27 it gives 27 / 5 = 5. With 45 it hits the else branch and gives 6, so the
			// count is never above 6 here.
			if(Database.me.getHuoLi()< 30){//小于30活力 每次扫荡消耗5点活力
				KkLeftRingNode.indexRing =(Database.me.getHuoLi() / 5);
			}else{
				KkLeftRingNode.indexRing = 6;
			}
			buttonWipeOutCount.setText("" + KkLeftRingNode.indexRing);
			break;

		default:
			break;
		}
	}

	/**
	 * Case 0 neither hides wipenode nor shows tipsBegin, so a finished log stays on screen. Other
	 * values only store type.
	 */
	public void setChangeType( int type) {
		this.type = type;
		switch (type) {
		case 0:
			leftRing.setVisible(false);
			arrowUp.setVisible(false);
			arrowDown.setVisible(false);
			buttonStartWipeOut.setText("\u5f00\u59cb\u626b\u8361");
			maxButton.setVisible(true);
			addButton.setVisible(true);
			reduceButton.setVisible(true);
			buttonWipeOutCount.setVisible(true);
			break;
		case 1:
			leftRing.setVisible(true);
			wipenode.setVisible(true);
			arrowUp.setVisible(true);
			arrowDown.setVisible(true);
			buttonStartWipeOut.setText("\u53d6\u6d88\u626b\u8361");
			tipsBegin.setVisible(false);
			
			maxButton.setVisible(false);
			addButton.setVisible(false);
			reduceButton.setVisible(false);
			buttonWipeOutCount.setVisible(false);
			break;
		default:
			break;
		}
	}
	

	/**
	 * 停止扫荡设置等待点击状态
	 */
	public void endWipeOut() {
		leftRing.setVisible(false);
		buttonStartWipeOut.setText("\u5f00\u59cb\u626b\u8361");
		
		maxButton.setVisible(true);
		addButton.setVisible(true);
		reduceButton.setVisible(true);
		buttonWipeOutCount.setVisible(true);
		setChangeType(0);
		
		// The arrows are shown again after setChangeType(0) hides them, so the finished log can
		// still be scrolled.
		arrowUp.setVisible(true);
		arrowDown.setVisible(true);
	}
	
	@Override
	public void setVisible(boolean visible) {
		// Showing the layer resets it to setup mode and clears the monster text. Hiding only
		// passes through to the super class.
		if (visible) {
			leftRing.setVisible(false);
			wipenode.setVisible(false);
			arrowUp.setVisible(false);
			arrowDown.setVisible(false);
			
			buttonStartWipeOut.setText("\u5f00\u59cb\u626b\u8361");
			
			tipsBegin.setVisible(true);
			
			maxButton.setVisible(true);
			addButton.setVisible(true);
			reduceButton.setVisible(true);
			buttonWipeOutCount.setVisible(true);
			wipenode.setRole(PositionMethodLayer.getRoleName());
			
			monsterDetail.setLabel("");
			if(targetEctype > 0) {
				// Sent only when a target is set. The request is asynchronous, so the monster text
				// stays empty until something updates it.
				Game.asynReq(52, new Object[]{Short.valueOf((short)targetEctype)});
			}
			if(Database.me.getHuoLi()< 30){//小于30活力 每次扫荡消耗5点活力
				KkLeftRingNode.indexRing = (Database.me.getHuoLi() / 5);
			}
			
			// This recomputes indexRing again and adds the cap of 6 that the lines above lack.
			setWipeOutCount(0);
		}
		super.setVisible(visible);
	}
	
	/**
	 * Returns without doing anything when the screen, the layer or the list is null.
	 */
	public static void changeMonsterInfo(ArrayList<MonsterData> monsterDatas) {
			XYJScreen screenXYJ = Database.screenXYJ;
			if (screenXYJ == null || screenXYJ.layerEctypeWipeOut == null || monsterDatas == null) {
				return;
			}
			StringBuilder sb = new StringBuilder();
			int count = 0;
			for(int i = 0; i < monsterDatas.size(); i++) {
				MonsterData data = monsterDatas.get(i);
				sb.append(data.name);
				sb.append(data.level+"\u7ea7");
				sb.append("X"+data.num);
				count++;
				// Monsters are listed two per line. With three entries the text is "A B", a
				// newline, then "C" followed by a trailing space.
				if(count % 2 == 0) {
					sb.append("\n");
				} else {
					sb.append(" ");
				}
			}
			screenXYJ.layerEctypeWipeOut.monsterDetail.setLabel(sb.toString());
			if(Database.currentTask != null) {
				if(Database.currentTask.getTargetCity() == targetEctype) {
					int leftRing = Database.currentTask.getLeftRing(monsterDatas);
					// The count is only changed when the previous run has ended and getLeftRing
					// does not return -1. For example, leftRing 3 and getHuoLi() 40 give min(3, 8)
					// = 3.
					if(leftRing != -1 && EctypeWipeOutData.isWipeOutEnd) {
						int physicPower = Database.me.getHuoLi() / 5;
						physicPower = Math.min(leftRing, physicPower);
						KkLeftRingNode.indexRing = physicPower;
						screenXYJ.layerEctypeWipeOut.buttonWipeOutCount.setText("" + KkLeftRingNode.indexRing);
					}
				}
			}
	}
	
	public void onClick(int x, int y) {
		int count = 0;
		// The else-if chain handles only the first control that matches the click.
		if (xyjScreen.onClick(buttonStartWipeOut, false)) {
			if (type % 2 == 0) {
				// The count comes from the button text, so that text must always hold a plain
				// integer.
				KkLeftRingNode.indexRing = Integer.parseInt(buttonWipeOutCount.getText());
				if(targetEctype == 0 || KkLeftRingNode.indexRing == 0){
					StatusUtils.noEnoughHuoliConfirm();
					return ;
				}
				if(Database.me.getHuoLi() < 5){ //活力不够
					StatusUtils.noEnoughHuoliConfirm();
					return ;
				}
				if(KkGoodsNode.leftPacksackNum() <= 0){
					StatusUtils.packsackIsFull();
					return ;
				}
				// The flags are set before the call, and the call is expected to set
				// isEctypeOperateSuccess. If it is still false afterwards, the flags are rolled
				// back and the mode is left unchanged.
				EctypeWipeOutData.aNewWipeOut = true;
				EctypeWipeOutData.isWipeOutEnd = false;
				Content.isEctypeOperateSuccess = false;
				Game.synReq(29, new Object[]{Short.valueOf((short)targetEctype), Boolean.valueOf(isAutoSale),
						Boolean.valueOf(isAutoBuy)}); 
				if(!Content.isEctypeOperateSuccess){
					EctypeWipeOutData.aNewWipeOut = false;
					EctypeWipeOutData.isWipeOutEnd = true;
					return ;
				}
				
				// One unit of the count is used up by the request just sent, and
				// requestNextWipeOutInfo uses up the rest.
				KkLeftRingNode.indexRing --;
				wipenode.startWipeOut();
			} else {
				wipenode.cancelWipeOut();
			}
			setChangeType((type + 1) % 2);
		} else if (xyjScreen.onClick(addButton	, false)) {
			count = Integer.parseInt(buttonWipeOutCount.getText());
			count += 1;
			// With getHuoLi() 23 the limit is 4, so a count of 4 stays 4. Unlike setWipeOutCount
			// there is no cap of 6 here.
			if(count > Database.me.getHuoLi() / 5){
				count = Database.me.getHuoLi() / 5;
			}
			KkLeftRingNode.indexRing = count;
			buttonWipeOutCount.setText("" + count);
		} else if (xyjScreen.onClick(reduceButton, false)) {
			count = Integer.parseInt(buttonWipeOutCount.getText());
			count -= 1;
			// The floor is 1, but it drops to 0 when getHuoLi() is below 5, which then makes the
			// start button refuse.
			if(count <= 1){
				count = 1;
			}
			if(Database.me.getHuoLi() < 5){
				count = 0;
			}
			KkLeftRingNode.indexRing = count;
			buttonWipeOutCount.setText("" + count);
		} else if (xyjScreen.onClick(maxButton, false) ) {
			// Sets the full getHuoLi() / 5 without the cap of 6.
			int maxCount =  Database.me.getHuoLi()/5 ;
			KkLeftRingNode.indexRing = maxCount;
			buttonWipeOutCount.setText(""+maxCount);
		}else if( xyjScreen.onClick(radioAutoSale, false)){//戳键点击
			// Each toggle flips its node and copies the result into the static flag that later
			// requests send.
			radioAutoSale.setSelect(!radioAutoSale.isSelect());
			isAutoSale = radioAutoSale.isSelect(); 
		}else if(xyjScreen.onClick(radioAutoBuy, false)){
			radioAutoBuy.setSelect(!radioAutoBuy.isSelect());
			isAutoBuy = radioAutoBuy.isSelect();
		}else if(xyjScreen.onClick(arrowUp, false)){
			// Scrolling up moves the log one text line at a time and never past -(maxOffsetY -
			// height), nor below 0 when the log is shorter than the node.
			if(wipenode.offsetY <=( -( wipenode.maxOffsetY - wipenode.getHeight()))){
				wipenode.offsetY = -( wipenode.maxOffsetY - wipenode.getHeight());
			}else {
				wipenode.offsetY -= wipenode.fontHeight;
				
				wipenode.offsetY = -wipenode.offsetY < wipenode.maxOffsetY -  wipenode.getHeight()?wipenode.offsetY:-( wipenode.maxOffsetY -  wipenode.getHeight());
			}
			wipenode.offsetY =wipenode.offsetY<0?wipenode.offsetY:0;
		}else if(xyjScreen.onClick(arrowDown, false)){
			// Scrolls back toward the top one text line at a time and stops at 0.
			if(wipenode.offsetY >= 0){
				wipenode.offsetY = 0;
			}else {
				wipenode.offsetY += wipenode.fontHeight;
				wipenode.offsetY =wipenode.offsetY<0?wipenode.offsetY:0;
			}
		}else if(xyjScreen.onClick(buttonClose, false)){
			// Closing is refused while a run has not ended.
			if(!EctypeWipeOutData.isWipeOutEnd){
				StatusUtils.showTipsType("\u8bf7\u5148\u505c\u6b62\u626b\u8361\uff01");
			}else{
				xyjScreen.layerEctypeWipeOut.setVisible(false);
			}
		}
	}

	/**
	 * Adds step, then clamps offsetY to the range from -(maxOffsetY - height) to 0, with 0 winning
	 * when the log is shorter than the node. With maxOffsetY 500 and height 334 the range is -166
	 * to 0, so -150 plus -30 becomes -166.
	 */
	public void moveStep(int step) {
		wipenode.offsetY += step;
		wipenode.offsetY = -wipenode.offsetY < wipenode.maxOffsetY - wipenode.getHeight() ? wipenode.offsetY : -(wipenode.maxOffsetY - wipenode.getHeight());
		wipenode.offsetY =wipenode.offsetY<0?wipenode.offsetY:0;
	}

	 
	public int getTargetEctype() {
		return targetEctype;
	}

	public void setTargetEctype(int targetEctype) {
		EctypeWipeOutLayer.targetEctype = targetEctype;
	}
	
	/**
	 * 自动扫荡 预备好下一个扫荡数据
	 */
	public static void requestNextWipeOutInfo(){
		if(Database.me.getHuoLi() < 5){ //活力不够
			StatusUtils.noEnoughHuoliConfirm();
			if(Database.screenXYJ != null && Database.screenXYJ.layerEctypeWipeOut != null){
				Database.screenXYJ.layerEctypeWipeOut.wipenode.cancelWipeOut();
			}
			return ;
		}
		
		// Nothing is sent once the counter reaches 0. A failed request cancels the running log.
		if(KkLeftRingNode.indexRing > 0){
			KkLeftRingNode.indexRing -- ;
			if(targetEctype > 0){
				Content.isEctypeOperateSuccess = false;
				Game.synReq(29, new Object[]{Short.valueOf((short)targetEctype), Boolean.valueOf(isAutoSale), Boolean.valueOf(isAutoBuy)},false);
				if(!Content.isEctypeOperateSuccess){
					Database.screenXYJ.layerEctypeWipeOut.wipenode.cancelWipeOut();
				}
			}
		}
	}
 
	/**
	 * Like moveStep(int), but step is first multiplied by wipenode.getMoveWidth(isLeft), then
	 * clamped the same way.
	 */
	public void moveStep( boolean isLeft , int step) {
		wipenode.offsetY +=  step*wipenode.getMoveWidth(isLeft) ;
		wipenode.offsetY = -wipenode.offsetY < wipenode.maxOffsetY - wipenode.getHeight() ? wipenode.offsetY : -(wipenode.maxOffsetY - wipenode.getHeight());
		wipenode.offsetY =wipenode.offsetY<0?wipenode.offsetY:0;
	}
	
	@Override
	public void dispose() {
		super.dispose();
		ImagesPacksack.getInstance().setImage(21);
		ImagesPacksack.getInstance().setImage(22);
		ImagesPacksack.getInstance().setEctypeImage(57);
		// The fields take whatever disposeLImage returns.
		imgReduce = StatusUtils.disposeLImage(imgReduce);
		imgAdd = StatusUtils.disposeLImage(imgAdd);
		leftRing.dispose();
		wipenode.dispose();
		
	}

	/**
	 * Declared without initializers, so they start null and init's checks cut the image halves
	 * when the layer is built.
	 */
	public LImage imgReduce;
	public LImage imgAdd;

 
}
