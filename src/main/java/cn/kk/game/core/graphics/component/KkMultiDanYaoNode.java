/*
 * Draws a scrolling list of pill entries held in one static array, which is split into thirds that
 * `DanyaoLayer.dyTypeSelected` chooses between. For each shown item, `createUI` loads that item's
 * data into one shared `KkDanYaoNode` and its static parts, then draws it at the row's offset.
 * Static helpers fill the array, set each entry's use count and package flag from a packed byte,
 * and refresh the derived description and grade text. Touches are passed to the shared node with
 * the current scroll offset.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.DanYaoData;
import cn.kk.xyj.layer.DanyaoLayer;

import java.util.ArrayList;

public class KkMultiDanYaoNode extends LComponent {

	/**
	 * Shared by all instances: `initDanYaoDataArr` fills it, and `setUseCur` and
	 * `updateDanYaoDataArr` change its entries.
	 */
	public static ArrayList<DanYaoData> danYaoDataArr = new ArrayList<DanYaoData>();
	public static int danYaoType_Count = 1;
	public static final String[] StrDanYaoDescribes = {"武力+","绝技+","智力+"};
	
	public static KkDanYaoNode danYaoNode =new KkDanYaoNode();
	
	public int offsetY=0;
	public int gapy = 72;
	

	public KkMultiDanYaoNode(int w, int h) {
		super(0,0,w,h);
		elastic=true;
	}
	
	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage) {
		if (visible) {
			int arrSize = danYaoDataArr.size();
			DanYaoData data = null;
			if (danYaoDataArr != null && arrSize > 0) {

				for (int i = 0; i < arrSize; i++) {
					// Each row's y is offsetY plus (i % danYaoType_Count) * gapy; rows lying
					// wholly outside the view are skipped.
					if(offsetY+(i%danYaoType_Count)*gapy>getHeight() || offsetY+(i%danYaoType_Count)*gapy+gapy<0){
						continue;
					}
					// DanyaoLayer.dyTypeSelected picks one third of the array using integer
					// division. With 10 items: 0-2, 3-5, 6-9.
					if((i>=0 && i<arrSize/3 && DanyaoLayer.dyTypeSelected==0)  ||
							(i>=arrSize/3 &&i<(arrSize)*2/3 && DanyaoLayer.dyTypeSelected==1)||
							(i>=(arrSize)*2/3 && DanyaoLayer.dyTypeSelected==2)){
						data = danYaoDataArr.get(i);
					}else{
						continue;
					}
					
					if (data != null) {
						// The shared node and its static parts are set again for each item before
						// drawing, so every value it shows must be assigned here.
						danYaoNode.setDyInfo(i);
						
						KkDanYaoNode.propertyDetail.setValue(danYaoDataArr.get(i).useCurrent);
						KkDanYaoNode.propertyDetail.setMaxValue(danYaoDataArr.get(i).useMax);
						//按钮
						if(data.isInPackage){
							KkDanYaoNode.buttonUse.setText("服用");
						}else{
							KkDanYaoNode.buttonUse.setText("购买");
						}
						// The label is drawn in the dark color once the uses reach their maximum.
						if(data.useCurrent ==data.useMax){
							KkDanYaoNode.buttonUse.setFontColor(LColor.darkColor);
						}else{
							KkDanYaoNode.buttonUse.setFontColor(LColor.buttonColor);
						}
						//dynode图标
						KkDanYaoNode.iconId = KkDanYaoNode.dyIcon!=null?KkDanYaoNode.dyIcon[i]:20;
						danYaoNode.createUI(g, x, y+offsetY+(i%danYaoType_Count)*gapy, component, buttonImage);
						data = null;
					}
					
				}
			}
		}
	}


	public String getUIName() {
		return null;
	}
	
	public void moveStep(int stepY) {
		int maxOffsetY=0;
		// 不足四行时不滚动
		if (danYaoDataArr!=null && danYaoDataArr.size()/3 >=4) {
			maxOffsetY = -(danYaoDataArr.size()/3-4)*gapy;
		}else{
			offsetY=0;
		}
		offsetY = offsetY+stepY;
		if (offsetY > 0) {
			offsetY = 0;
		} else if (offsetY < maxOffsetY) {
			offsetY = maxOffsetY;
		}
	}
	
	
	/**
	 * `danyaoCount` must not exceed 3 * danYaoType_Count, because the description table has three
	 * entries, and must be within `dyIcon`'s length when that is set. With a count of 1, index 1
	 * gives "绝技+30" and useMax 2.
	 */
	public static void initDanYaoDataArr(int danyaoCount){
		danYaoDataArr.clear();
		short[] icons = KkDanYaoNode.dyIcon;
		for(int index=0;index<danyaoCount;index++){
			DanYaoData data = new DanYaoData();
			data.iconId = icons!=null?icons[index]:20;
			data.useMax = (index%(danYaoType_Count))+2;
			data.describe =StrDanYaoDescribes[index/danYaoType_Count]+(index+2)*10;
			danYaoDataArr.add(data);
		}
	}
	public  static void updateDanYaoDataArr() {
		short[] icons = KkDanYaoNode.dyIcon;
		for(int i=0;i<danYaoDataArr.size();i++){
			DanYaoData data = danYaoDataArr.get(i);
			// `i%count+1` is added as an int before concatenation, so a remainder of 1 gives "2品".
			data.pinzhi = (i%(danYaoType_Count))+1+"品"; 
			data.iconId = icons!=null?icons[i]:20;
			// The value drops by 5 for each use. With a count of 1, index 0 and useCurrent 1 give
			// "武力+5".
			data.describe = StrDanYaoDescribes[i/danYaoType_Count]+(10+(i%(danYaoType_Count))*5-data.useCurrent * 5);
		}
	}
	public int onClick(int x,int y){
		// Converts the touch to this component's coordinates and passes the scroll offset and row
		// height so the shared node can find the row; its result is returned unchanged.
		int clickX = (int)(x-getX());
		int clickY = (int)(y-getY());
		return danYaoNode.onClick(clickX, clickY, offsetY, gapy);
	}
	/**
	 * 设置丹药的已服用次数（低7位）及是否在背包中（最高位）
	 * @param i
	 * @param num
	 */
	public static void setUseCur(int i,byte num){
		// For example, 0x83 gives a count of 3 with the package flag set, and 0x05 gives 5 with
		// the flag clear.
		byte danyaoNum = (byte)(num & 0x7f);
		byte isHav = (byte)(num & 0x80);
		danYaoDataArr.get(i).useCurrent = danyaoNum;
		danYaoDataArr.get(i).isInPackage=(isHav == 0)?false:true;
	}
	
}
