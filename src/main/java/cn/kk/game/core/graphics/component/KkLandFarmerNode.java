/*
 * Renders one LandRoleData as a 436x110 panel with a background, icon, release button, name label,
 * escape timer, accumulated experience and action buttons that depend on whether the role is in
 * use and whether that use has finished. Each draw rebuilds myRects under rectSyn, tagging every
 * button's collision box with an action type. onClick hit-tests those rects and passes the match
 * to dealWithRect, which either sends a LandlordsLayer.operate120CMD command at once or opens a
 * confirm or choice dialog and records confirmType. onClickType later turns the dialog answer into
 * a command using that recorded confirmType.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.geom.RectBox;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.IconDrawer;
import cn.kk.xyj.data.LandRoleData;
import cn.kk.xyj.layer.LandlordsLayer;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.StatusUtils;

import java.util.ArrayList;

public class KkLandFarmerNode extends LComponent{
	
	public KkLabel drawLabel;
	
	public KkTextTimeNode nextTimeNode;
	public KkButton operateButton;
	public KkButton releaseRole;
	
	public KkImageTwoText expHave;
	/**数据*/
	public LandRoleData data;
	
	public LImage roleBg=ImagesPacksack.getInstance().getImage(10);
	
	public KkBackground bg;
	
	/**
	 * Lock shared by createUI and onClick, so a click never scans myRects while a draw is
	 * rebuilding it.
	 */
	public Object rectSyn=new Object();
	
	/**
	 * Clickable areas from the latest draw, in drawing order, each tagged with the action type
	 * that dealWithRect switches on.
	 */
	public ArrayList<MyRect> myRects=new ArrayList<KkLandFarmerNode.MyRect>();

	/**
	 * The type of the rect handled last by dealWithRect; onClickType reads it to know which dialog
	 * is being answered.
	 */
	public int confirmType = 0;
	
	public KkLandFarmerNode() {
		super(0, 0, 436, 110);
		init();
	}

	private void init() {
		releaseRole=new KkButton(65, "释放", 2, 1, true);
		operateButton=new KkButton(1, "", 2, 1, true);
		drawLabel=new KkLabel(350,29);
		drawLabel.drawStroke=true;
		drawLabel.setColor(LColor.green);
		
		nextTimeNode=new KkTextTimeNode(83,18,ImagesPacksack.getInstance().getEctypeImage(53));
		nextTimeNode.preLabel.setLabel("逃离时间:");
		nextTimeNode.preLabel.setColor(LColor.white);
		nextTimeNode.preLabel.setFont(LFont.font16);
		
		nextTimeNode.afterLabel.setColor(LColor.red);
		nextTimeNode.afterLabel.setFont(LFont.font16);
		nextTimeNode.setTimeMode(1);
		
		expHave=new KkImageTwoText(83, 18, null);
		expHave.preLabel.setLabel("累积经验:");
		expHave.preLabel.setColor(LColor.green);
		expHave.preLabel.setFont(LFont.font16);
		
		expHave.afterLabel.setLabel("");
		expHave.afterLabel.setColor(LColor.green);
		expHave.afterLabel.setFont(LFont.font16);
		expHave.setGap(0);
		
		bg=new KkBackground(getWidth(), getHeight(), 3);
	}

	@Override
	public void createUI(LGraphics g, int originX, int originY,
			LComponent component, LImage[] buttonImage) {
		if(visible&&data!=null){
			synchronized (rectSyn) {
				bg.createUI(g, originX, originY, component, buttonImage);
				// Cleared before re-adding, so only buttons drawn in this frame can be hit; a
				// button hidden by a state change stops reacting at once.
				myRects.clear();
				g.drawImage(roleBg, originX+4, originY+10);
				IconDrawer.drawIcon(g, data.icon, originX+6, originY+12);
				
				releaseRole.setLocation(originX+17, originY+78);
				// The rect is built after setLocation, so it matches where the button is drawn
				// this frame.
				MyRect rect = new MyRect(releaseRole.getCollisionBox());
				rect.setType(0);
				myRects.add(rect);
				StatusUtils.setPressedStatus(releaseRole);
				releaseRole.createUI(g);
				
				drawLabel.setLabel(data.getNameDetail()+data.getDoingSth());
				drawLabel.createUI(g, originX+81, originY+10+drawLabel.getFont().getLineHeight(), component, buttonImage);
				
				// These settings are reapplied every frame because the in-use branch overwrites
				// the same nextTimeNode with no background, a different label and white colors.
				// Without this reset, the escape timer would keep those settings.
				nextTimeNode.setBg(ImagesPacksack.getInstance().getEctypeImage(53));
				nextTimeNode.setNextTime(data.escapeTime);
				nextTimeNode.preLabel.setLabel("逃离时间:");
				nextTimeNode.preLabel.setColor(LColor.red);
				nextTimeNode.afterLabel.setColor(LColor.red);
				nextTimeNode.createUI(g, originX+81, originY+40, component, buttonImage);
				
				expHave.afterLabel.setLabel(""+data.getExpCurrent());
				expHave.createUI(g, originX+81, originY+72, component, buttonImage);
				
				if(!data.isInUse()){
					//不在使用
					operateButton.setText("使唤");
					// One operateButton is drawn twice with different text and positions. Each
					// rect is taken right after its setLocation, before the button moves, so the
					// two areas differ: type 1 at x+240 and type 2 at x+340.
					operateButton.setLocation(originX+240, originY+70);
					StatusUtils.setPressedStatus(operateButton);
					MyRect rect1 = new MyRect(operateButton.getCollisionBox());
					rect1.setType(1);
					myRects.add(rect1);
					operateButton.createUI(g, (int)operateButton.getX(), (int)operateButton.getY(), operateButton, operateButton.getImageUI());
					
					operateButton.setText("提取经验");
					operateButton.setLocation(originX+340, originY+70);
					StatusUtils.setPressedStatus(operateButton);
					MyRect rect2 = new MyRect(operateButton.getCollisionBox());
					rect2.setType(2);
					myRects.add(rect2);
					operateButton.createUI(g, (int)operateButton.getX(), (int)operateButton.getY(), operateButton, operateButton.getImageUI());
				}else{
					if(data.isInUse()&&!data.isAfterUse()){
						//任务
						nextTimeNode.setBg(null);
						nextTimeNode.preLabel.setLabel("使唤时间:");
						nextTimeNode.preLabel.setColor(LColor.white);
						nextTimeNode.afterLabel.setColor(LColor.white);
						nextTimeNode.setNextTime(data.useLeftTime);
						nextTimeNode.createUI(g, originX+240+30, originY+45, component, buttonImage);
						
						operateButton.setText("加速");
						operateButton.setLocation(originX+240, originY+70);
						StatusUtils.setPressedStatus(operateButton);
						MyRect rect1 = new MyRect(operateButton.getCollisionBox());
						rect1.setType(4);
						myRects.add(rect1);
						operateButton.createUI(g, (int)operateButton.getX(), (int)operateButton.getY(), operateButton, operateButton.getImageUI());
						
						operateButton.setText("取消使唤");
						operateButton.setLocation(originX+340, originY+70);
						StatusUtils.setPressedStatus(operateButton);
						MyRect rect2 = new MyRect(operateButton.getCollisionBox());
						rect2.setType(3);
						myRects.add(rect2);
						operateButton.createUI(g, (int)operateButton.getX(), (int)operateButton.getY(), operateButton, operateButton.getImageUI());
					}else if(data.isInUse()&&data.isAfterUse()){
						// Use has finished, so only the collect button (type 5) is offered.
						operateButton.setText("收取奖励");
						operateButton.setLocation(originX+340, originY+70);
						StatusUtils.setPressedStatus(operateButton);
						MyRect rect1 = new MyRect(operateButton.getCollisionBox());
						rect1.setType(5);
						myRects.add(rect1);
						operateButton.createUI(g, (int)operateButton.getX(), (int)operateButton.getY(), operateButton, operateButton.getImageUI());
					}
				}
			}
		}
	}

	@Override
	public String getUIName() {
		return null;
	}
	
	public LandRoleData getData() {
		return data;
	}
	
	public void setData(LandRoleData data) {
		this.data = data;
	}
	
	@Override
	public void onClickType(int type) {
		super.onClickType(type);
		// Only answers of 1 or 100 and above act. Choice answers are read as an index, type minus
		// 100.
		if (type == 1 || type >= 100) {
			boolean success = false;
			switch (confirmType) {
			case 0:// 释放
				if (LandlordsLayer.operate120CMD(1, data.roleId)) {

				}
				System.out.println("释放");
				break;
			case 1:
				// Index 0, 1 and 2 send commands 4, 5 and 6; for example, an answer of 101 with
				// confirmType 1 sends command 5. Any other index sends nothing.
				int workChoice = type - 100;
				if (workChoice == 0) {
					success = LandlordsLayer.operate120CMD(4,
							data.roleId);
				} else if (workChoice == 1) {
					success = LandlordsLayer.operate120CMD(5,
							data.roleId);
				} else if (workChoice == 2) {
					success = LandlordsLayer.operate120CMD(6,
							data.roleId);
				}
				break;
			case 3:
				LandlordsLayer.operate120CMD(3,
						data.roleId);
				break;
			case 4:
				int speedUpChoice=type-100;
				// Index 0 sends command 12 and index 1 sends command 13.
				if(speedUpChoice==0){
					LandlordsLayer.operate120CMD(12,  data.roleId);
				}else if (speedUpChoice==1) {
					LandlordsLayer.operate120CMD(13,  data.roleId);
				}
				break;
			case 5:
				LandlordsLayer.operate120CMD(5, data.roleId);
				break;
			default:
				break;
			}
		}
	}
	
	public void dealWithRect(MyRect selectRect){
		if(selectRect!=null&&data!=null){
			// Recorded for every type, including types 2 and 5, which act without a dialog.
			confirmType = selectRect.getType();
			switch (selectRect.getType()) {
			case 0:// 释放
				StatusUtils.openCustomConfirm(KkLandFarmerNode.this, "是否释放该苦工？");
				break;
			case 1:
				// Opens a choice list built from LandlordsLayer.shiHuanType; the pick comes back
				// through onClickType.
				StatusUtils.openCustomChoose(KkLandFarmerNode.this,LandlordsLayer.shiHuanType);
				break;
			case 2: // 提取经验
				if (LandlordsLayer.operate120CMD(2, data.roleId)) {
				}
				System.out.println("提取经验");
				break;
			case 3:
				StatusUtils.openCustomConfirm(KkLandFarmerNode.this, "是否取消此次使唤？");
				break;
			case 4:
				StatusUtils.openCustomChoose(KkLandFarmerNode.this,LandlordsLayer.speedUpType);
				break;
			case 5: // 收获
				if (LandlordsLayer.operate120CMD(14, data.roleId)) {
				}
				System.out.println("收取利益");
				break;
			default:
				break;
			}
		}
	}
	
	public void onClick(int x, int y) {
		// The first rect in drawing order that contains the point wins. dealWithRect runs after
		// the lock is released.
		MyRect keyRect=null;
		synchronized (rectSyn) {
			for(int i=0;i<myRects.size();i++){
				if(myRects.get(i).contains(x, y)){
					keyRect=myRects.get(i);
					break;
				}
			}
		}
		if(keyRect!=null){
			dealWithRect(keyRect);
		}
	}
	
	/**
	 * A RectBox carrying an action type. The RectBox constructor takes a snapshot of the button's
	 * box fields, so moving the button later does not change a stored rect.
	 */
	private class MyRect extends RectBox{
		int type;
		public MyRect(double x, double y, double width, double height) {
			super(x, y, width, height);
		}
		public MyRect(int x, int y, int width, int height) {
			super(x, y, width, height);
		}
		public MyRect(RectBox rect){
			super(rect.x, rect.y, rect.width, rect.height);
		}
		
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
	}

}
