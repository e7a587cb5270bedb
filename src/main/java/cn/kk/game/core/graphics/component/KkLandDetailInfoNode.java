/*
 * Draws every entry of a static message list as a scrollable column, each entry being its message
 * followed by a time string from GetByCondition, with a separator image beneath it. Scrolling
 * lives in offsetY: an eased move sets rightOffsetY and refreshCount, each createUI call steps
 * offsetY toward that target, and moveStep applies drag deltas. The lower scroll bound maxOffsetY
 * is recomputed only while drawing, so it stays 0 until the first visible draw.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.geom.Vector2D;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.OneDetailString;
import cn.kk.xyj.utils.GetByCondition;
import cn.kk.xyj.utils.ImagesPacksack;

import java.util.ArrayList;

public class KkLandDetailInfoNode extends LComponent {
	
	/**
	 * Static, so every instance draws the same entries, in list order.
	 */
	public static ArrayList<Info> allMessage=new ArrayList<KkLandDetailInfoNode.Info>();
	
	KkPrintNode myPrint;
	public int rightOffsetY;
	
	LImage horLine=ImagesPacksack.getInstance().getImage(22);
	
	/**偏移*/
	public int offsetY=0;
	
	public int maxOffsetY=0;
	
	/**
	 * A value of -1 means no eased move is pending; a positive value counts the frames left.
	 */
	public int refreshCount=-1;
	
	public boolean isMove=false;
	public boolean isAutoMove=false;
	public boolean isManualMove=false;
	
	public OneDetailString data = new OneDetailString("", 1);

	public KkLandDetailInfoNode(int w, int h) {
		super(0, 0, w, h);
		init();
	}

	private void init() {
		this.elastic=true;
		myPrint=new KkPrintNode(new Vector2D(this.getLocation().x, this.getLocation().y+10.0), getWidth()-20, getHeight()-20);
		myPrint.setMessageLength(15);
		myPrint.setLimit(true);
		myPrint.setLeft(true);
	}

	@Override
	public void createUI(LGraphics g, int originX, int originY, LComponent component,
			LImage[] buttonImage) {
		if (visible) {
			//偏移处理
			if(refreshCount>0){
				// Eases offsetY toward rightOffsetY by splitting the remaining gap over the
				// remaining frames. From 0 to -90 with refreshCount 3, it moves to -30, -60, then
				// -90.
				offsetY+=(rightOffsetY-offsetY)/refreshCount;
				refreshCount--;
			}else if(refreshCount==0){
				// The last frame snaps to the exact target, dropping any remainder left by the
				// integer division, and ends the move.
				refreshCount--;
				isMove=false;
				offsetY=rightOffsetY;
			}
			myPrint.setLocation(originX, offsetY+originY);
			myPrint.setOffset(0);
			LFont oldFont=g.getFont();
			g.setFont(LFont.font16);
			for(int i=0;i<allMessage.size();i++){
				Info info=allMessage.get(i);
				g.setColor(LColor.white);
				myPrint.setCurrentDrawData(data);
				myPrint.setMessage(info.getDrawString(), true);
				myPrint.draw(g,g.getColor());
				//画分割线
				g.drawImage(horLine,originX,myPrint.getDrawHeight()+originY+offsetY+g.getFont().getLineHeight());
				myPrint.setOffset(myPrint.getOffset()+1);
			}
			maxOffsetY=-(myPrint.getDrawHeight()+g.getFont().getLineHeight()-getHeight());
			maxOffsetY=Math.min(maxOffsetY, 0);
			g.setFont(oldFont);
		}
	}
	

	@Override
	public String getUIName() {
		return null;
	}
	
	public void moveStep(int stepY){
		// Manual drags are ignored while an eased move is running. The offset is clamped to the
		// range maxOffsetY..0.
		if(!isMove){
			if(offsetY+stepY>0){
				offsetY=0;
			}else if(offsetY+stepY<maxOffsetY){
				offsetY=maxOffsetY;
			}else{
				offsetY+=stepY;
			}
			isManualMove=true;
		}
	}

public static class Info{
		
		public String message;
		public long preTime;
		
		public String getDrawString(){
			return message+"("+GetByCondition.getTimeNext(preTime, false, 2)+")";
		}
	}
}
