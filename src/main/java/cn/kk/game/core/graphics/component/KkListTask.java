/*
 * Shows a scrolling list of quest tasks filtered by `type`: accepted tasks (status 1 or 2) or
 * acceptable tasks (status 0). Each frame `createUI` rebuilds and sorts `showData` from
 * `TaskData.tasks` under `dataSyn`, then draws every row that overlaps the view. Each row is
 * `gapInTask` pixels tall and has a background, three detail lines and its buttons. Scrolling
 * changes `offsetY`: `moveStep` drags it, `afterMove` picks a snapped target, and `createUI`
 * animates toward that target. Touches are mapped to a row and button by `onTouchTaskScreen`,
 * which reads the `showData` built by the last draw, and `getTypeClick` turns the result into an
 * action code.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.geom.RectBox;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.TaskData;
import cn.kk.xyj.data.TaskPrise;
import cn.kk.xyj.data.TaskRequire;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.DrawUtils;
import cn.kk.xyj.utils.ImagesPacksack;

import java.util.ArrayList;
import java.util.Collections;

public class KkListTask extends LComponent {

	public KkBackground bgImg;
	public LImage buttonBgImg;
	public KkButton buttonAutoFind;
	public KkButton buttonAccept;
	public KkButton buttonGiveUp;
	/**
	 * Rebuilt on every visible `createUI` call, and read by `onTouchTaskScreen`, so at least one
	 * draw must happen before touches are handled.
	 */
	public ArrayList<TaskData> showData;
	
	/**
	 * Chooses the status filter in `match`: 1 keeps status 1 or 2, 0 keeps status 0, and any other
	 * value matches nothing.
	 */
	public byte type=1;//默认是已接任务0是可接任务
	
	private LFont buttonFont=LFont.font20;
	private LFont detailFont=LFont.font20;
	
	private LColor buttonColor=LColor.white;
	private LColor detailColor=LColor.buttonColor;
	
	private LColor cantAcceptColor=LColor.red;
	/** 经验文本颜色 */
	private LColor expColor = LColor.green;
	/** 等级文字颜色 */
	private LColor requireColor = LColor.white;
	
	private boolean isDrawStroke=true;

	public KkListTask(int x, int y, int width, int height) {
		super(x, y, width, height);
		this.elastic=true;
		init();
	}


	public KkListTask(int w,int h){
		this(0,0,w,h);
	}
	
	
	/**
	 * Creates one background and three buttons, which all rows share and which are positioned
	 * again at each draw. The four touch rects form a 2x2 grid: index/2 is the visible row (the
	 * second row is `gapInTask` lower), and index%2 is the column, left at x 447 and right at 586,
	 * matching `leftButtonX` and `rightButtonX` in `createUI`. `gapInTask` is already 160 here
	 * because field initializers run before the constructor body.
	 */
	private void init(){
		bgImg=new KkBackground(700,138,0);
		this.buttonBgImg=ImagesPacksack.getInstance().getImage(1);
		buttonAutoFind=new KkButton(1,"自动寻路", 2,1,true);
		buttonAutoFind.setDrawStroke(true);
		buttonAutoFind.setOffsetTop(-buttonBgImg.getHeight()/10);
		buttonAccept=new KkButton(1,"接受任务", 2,1,true);
		buttonAccept.setDrawStroke(true);
		buttonAccept.setOffsetTop(-buttonBgImg.getHeight()/10);
		buttonGiveUp=new KkButton(1,"放弃任务", 2,1,true);
		buttonGiveUp.setDrawStroke(true);
		buttonGiveUp.setOffsetTop(-buttonBgImg.getHeight()/10);
		//设置点击区域 这是适用于已接任务列表的区域
		touchRect[0]=new RectBox(47+400,(bgImg.getHeight()*2)/3,buttonAutoFind.getWidth(), bgImg.getHeight()/3);
		touchRect[1]=new RectBox(186+400,(bgImg.getHeight()*2)/3,buttonAutoFind.getWidth(), bgImg.getHeight()/3);
		touchRect[2]=new RectBox(47+400,(bgImg.getHeight()*2)/3+gapInTask,buttonAutoFind.getWidth(), bgImg.getHeight()/3);
		touchRect[3]=new RectBox(186+400,(bgImg.getHeight()*2)/3+gapInTask,buttonAutoFind.getWidth(), bgImg.getHeight()/3);
	}

	//刷新动画。
	public int rightOffsetY;
	/**
	 * A value of -1 means idle; a positive value counts the animation frames left, and `afterMove`
	 * sets it to 5.
	 */
	public int refreshCount=-1;
	/**
	 * While set, `moveStep` ignores drags; it is cleared when the snap animation reaches its
	 * target.
	 */
	public boolean isMove=false;
	public boolean isAutoMove=false;
	public boolean isManualMove=false;

	
	 
	/**
	 * Runs once per frame. It advances the snap animation, redraws the visible rows and recomputes
	 * `maxOffsetY` for the new task count, restoring the caller's font and color at the end.
	 */
	public void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage) {
		if(visible){
			if(refreshCount>0){
				// Each frame moves 1/refreshCount of the remaining distance toward rightOffsetY.
				// For 0 to -160 with refreshCount 5, that is -32 per frame. At zero the offset
				// snaps to the target, so integer-division remainders never leave it short.
				offsetY=offsetY+((rightOffsetY-offsetY)/refreshCount);
				refreshCount--;
			}else if(refreshCount==0){
				refreshCount--;
				isMove=false;
				offsetY=rightOffsetY;
			}
			
			LColor color=g.getColor();
			LFont old =g.getFont();
			// This local copy walks down the rows, so the scroll field is not changed while
			// drawing.
			int offsetY=this.offsetY; 
			int rightButtonX=586;
			int leftButtonX=447;
			synchronized (dataSyn) {
				// A new list is built every frame, so changes to `TaskData.tasks` show on the next
				// draw; the lock matches the one held on `dataSyn`.
				showData=new ArrayList<TaskData>();
				int len=TaskData.tasks.size();
				for(int i=0; i<len; i++){
					TaskData task=TaskData.tasks.get(i);
					if(this.match(task.getStatus())){
						showData.add(task);
					}
				}
				//根据任务等级排序
				Collections.sort(showData);
				for(int i=0; i<showData.size(); i++){
					TaskData task=showData.get(i);
					if(this.match(task.getStatus())){
						// Rows wholly above the view are skipped and a row starting below the
						// bottom ends the loop. At offsetY -200, row 0 (-200 to -40) is skipped
						// and row 1, starting at -40, is drawn partly clipped.
						if((offsetY+gapInTask)<0){
							offsetY+=gapInTask;
							continue;
						}else if(offsetY>this.getHeight()){
							break;
						}else{
							bgImg.createUI(g, x, y+offsetY, component, buttonImage);
							drawTaskDetail(g, x+33, y+offsetY+20, task);
							if(type==1){
								// A status 2 row shows one left button relabelled for claiming the
								// reward, which `getTypeClick` reports as 0 like give-up. Other
								// rows show give-up on the left and auto-find on the right.
								if(task.getStatus()!=2){
									buttonAutoFind.setText("自动寻路");
									buttonAutoFind.createUI(g, x+rightButtonX, y+offsetY+91,buttonAutoFind, buttonAutoFind.getImageUI());
									buttonGiveUp.createUI(g, x+leftButtonX, y+offsetY+91,buttonGiveUp, buttonGiveUp.getImageUI());
								}else{
									buttonAutoFind.setText("领取奖励");
									buttonAutoFind.createUI(g, x+leftButtonX, y+offsetY+91,buttonAutoFind, buttonAutoFind.getImageUI());
								}
							}else{
								// Acceptable tasks show only the accept button, in the right
								// column, which is the column `onTouchTaskScreen` tests for type
								// 0.
								buttonAccept.createUI(g, x+rightButtonX, y+offsetY+91,buttonAccept, buttonAccept.getImageUI());
							}
							offsetY+=gapInTask;
						}
					}
				}
				
				// With 160-pixel rows the view holds two, so 5 tasks give -160*3 = -480 and the
				// last two rows fill the view at full scroll.
				maxOffsetY=showData.size()<=2?0: -gapInTask*(showData.size()-2);
			}
			g.setFont(old);
			g.setColor(color);
		}
		
	}
	
	/**
	 * 画任务详细信息
	 * @param g
	 * @param offsetX
	 * @param offsetY
	 * @param taskData
	 */
	public void drawTaskDetail(LGraphics g, int offsetX, int offsetY, TaskData taskData){
		int gapInText=12;
		//组合文本，任务等级提示。
		int height=0;
		height+=detailFont.getHeight();
		g.setFont(detailFont);
		// The title is drawn red when the task level is above the player's level.
		if(taskData.getLevel()<=Database.me.level){
			g.setColor(detailColor);
		}else{
			g.setColor(cantAcceptColor);
		}
		String title=taskData.getLevelFullName();
		DrawUtils.drawStringStroke(g, title, offsetX, offsetY+height);
		//组合文本，任务需求。
		height+=g.getFont().getHeight()+gapInText;
		g.setColor(requireColor);
		DrawUtils.drawStringStroke(g, getTaskRequire(taskData), offsetX, offsetY+height);
		
		
		//变化游标。
		height+=g.getFont().getHeight()+gapInText;
		//组合文本，任务奖励。
		drawTaskReward(g, taskData.getPrises(), offsetX, offsetY+height);
	}
	
	/**
	 * Draws the reward line piece by piece so that names and amounts can differ in color.
	 * `drawnWidth` adds up each piece's pixel width to place the next one. A null or empty list
	 * draws only the label.
	 */
	public void drawTaskReward(LGraphics g,ArrayList<TaskPrise> prises,int offsetX,int offsetY){
		//算出任务奖励文本的长度
		
		g.setColor(detailColor);
		StringBuilder dest=new StringBuilder("任务奖励：");
		
		DrawUtils.drawStringStroke(g,dest.toString(),offsetX,offsetY);
		int drawnWidth=g.getFont().stringWidth(dest.toString());
		
		if(prises==null||prises.size()==0){
		}else{
			for(int i=0;i<prises.size();i++){
				if(i>0){
					DrawUtils.drawStringStroke(g,"，",offsetX+drawnWidth,offsetY);
					drawnWidth+=(g.getFont().stringWidth("，"));
				}
				// Type 4 amounts are written with "x" and others with "+"; both branches draw the
				// name in `expColor` and the amount in `requireColor`.
				byte type=prises.get(i).getType();
				
					if(type==4){
						g.setColor(expColor);
						DrawUtils.drawStringStroke(g,prises.get(i).getPriseName(),offsetX+drawnWidth,offsetY);
						drawnWidth+=(g.getFont().stringWidth(prises.get(i).getPriseName()));
						
						g.setColor(requireColor);
						DrawUtils.drawStringStroke(g,"x"+prises.get(i).getNum(),offsetX+drawnWidth,offsetY);
						drawnWidth+=(g.getFont().stringWidth("x"+prises.get(i).getNum()));
					}else{
						g.setColor(expColor);
						DrawUtils.drawStringStroke(g,prises.get(i).getPriseName(),offsetX+drawnWidth,offsetY);
						drawnWidth+=(g.getFont().stringWidth(prises.get(i).getPriseName()));
						
						g.setColor(requireColor);
						DrawUtils.drawStringStroke(g,"+"+prises.get(i).getNum(),offsetX+drawnWidth,offsetY);
						drawnWidth+=(g.getFont().stringWidth("+"+prises.get(i).getNum()));
					}
				
			}
			DrawUtils.drawStringStroke(g,"。",offsetX+drawnWidth,offsetY);
			drawnWidth+=(g.getFont().stringWidth("，"));
		}
	}
	
	/**
	 * 获取任务奖励文本
	 * @param prises
	 * @return
	 */
	public String getTaskReward(ArrayList<TaskPrise> prises){
		// Unlike the drawing method, a null or empty list returns "" with no label. Prizes [type 0
		// num 100, type 4 named N num 2] give "任务奖励：经验+100，Nx2。".
		StringBuilder dest=new StringBuilder("任务奖励：");
		if(prises==null||prises.size()==0){
			return "";
		}else{
			for(int i=0; i<prises.size(); i++){
				
				if(i>0){
					dest.append("，");
				}
				byte type=prises.get(i).getType();
				if(type==4){
					dest.append(prises.get(i).getPriseName()+"x"+prises.get(i).getNum());
				}else{
					dest.append(getStringByPriseType(type)+"+"+prises.get(i).getNum());
				}
			}
			dest.append("。");
			return dest.toString();
		}
	}
	
	public String getStringByPriseType(byte prisetype){
		// Types outside 0-4 keep this default word.
		String dest="支";
		switch(prisetype){
		case 0:
			dest="经验";
			break;
		case 1:
			dest="金钱";
			break;
		case 2:
			dest="声望";
			break;
		case 3:
			dest="阅历";
			break;
		case 4:
			dest="物品";
		}
		return dest;
	}
	/**
	 * 获取任务需求文本
	 * @param data
	 * @return
	 */
	public static String getTaskRequire(TaskData data){
		StringBuilder needText=new StringBuilder("任务需求：去");
		// Pattern 0 falls through into 3, so both build the talk text. Patterns not listed return
		// only the prefix.
		switch(data.getPattern()){
			case 0:
				//需求找XXXX城XX位置XXX对话。
			case 3:
				// The name may hold "place|person", split at the first "|": "A|B" gives
				// "任务需求：去A找B谈话。". A name without "|" gives "任务需求：去找A谈话" with no final stop.
				int index=data.targetCityName.indexOf("|");
				if(index==-1){
					needText.append("找"+data.targetCityName+"谈话");
				}else{
					needText.append(data.targetCityName.subSequence(0, index)+"找"+data.targetCityName.substring(index+1)+"谈话。");
				}
			break;
			case 1:
				//需求XXX城xxx区域 打死 XX 个 怪
				needText.append(data.targetCityName+"击杀"+getStringByTaskRequire(data.getRequires()));
			break;
			case 2:
				//需求在XXX城xxx 获取 。。。。。。。。。。
				needText.append(data.targetCityName+"获得"+getStringByTaskRequire(data.getRequires()));
			break;
			case 4:
				//驿站招募
				needText.append("驿站招募"+getStringByTaskRequire(data.getRequires()));
			break;
			case 5:
				//酒馆招募
				needText.append("酒馆招募"+getStringByTaskRequire(data.getRequires()));
		}
		return needText.toString();
	}
	
	public static String getStringByTaskRequire(ArrayList<TaskRequire> requires){
		StringBuilder dest=new StringBuilder();
		if(requires==null ||requires.size()==0){
			return "";
		}else{
			for(int i=0; i<requires.size(); i++){
				if(i>0){
					dest.append("和");
				}
				// Each requirement is written as name(progress/max) and joined with 和, so two
				// entries give "a(1/3)和b(0/2)。".
				dest.append(requires.get(i).getRequireName()+"("+requires.get(i).getNum()+"/"+requires.get(i).getMaxNum()+")");
				
			}
			dest.append("。");
			return dest.toString();
		}
	}

	/**
	 * Scrolls one row toward the top unless that would pass 0; both type branches apply the same
	 * rule.
	 */
	public void moveUp(){
		if(type==1){
			if(offsetY+gapInTask<=0){
				offsetY+=gapInTask;
			}
		}else if(offsetY+gapInTask<=0){
			offsetY+=gapInTask;
		}
	}

	public void moveDown(){
		// Counts matching tasks straight from `TaskData.tasks`, then scrolls one row down while
		// the rows reachable through the bottom are fewer than that count. With height 320 and 3
		// tasks, the offset moves from 0 to -160, and then (320+160)/160 = 3 stops it.
		int allSize=0;
		for(int i=0; i<TaskData.tasks.size(); i++){
			if(this.match(TaskData.tasks.get(i).getStatus())){
				allSize++;
			}
		}
		if(type==1){
			if((getHeight()-offsetY)/gapInTask<allSize){
				offsetY-=gapInTask;
			}
		}else if((getHeight()-offsetY)/gapInTask<allSize){
			offsetY-=gapInTask;
		}
	}
	
	public int acceptStartDrawY=0;
	
	public int canAcceptStartDrawY =0;
	
	/** Y轴偏移 */
	public int offsetY;
	public int maxOffsetY;
	
	/**
	 * Snaps offsetY to the nearest multiple of gapInTask, rounding halves down the list. For
	 * example -200 gives -160 and -250 gives -320. The result is clamped to [maxOffsetY, 0], and
	 * createUI then animates to it over 5 frames.
	 */
	public void afterMove(){
		int target=offsetY;
		int i=Math.abs(target)/gapInTask;
		// A Java remainder keeps the sign of the dividend, so for negative offsets it lies in
		// (-160, 0] and is compared against -80.
		if(offsetY%gapInTask>-gapInTask/2){
			target=(-i)*gapInTask;
		}else if(offsetY%gapInTask<=-gapInTask/2){
			target=(-(i+1))*gapInTask;
		}
		if(target<maxOffsetY){
			target=maxOffsetY;
		}else if(target>0){
			target=0;
		}
		rightOffsetY=target;
		refreshCount=5;
		isAutoMove=true;
		isManualMove=false;
	}
	
	public int gapInTask=160;
	
		/*************************
		 * 处理触摸
		 */
	public int whatTaskSelect=-1;
	public int whatTypeClick=-1;
	public RectBox [] touchRect=new RectBox[4];
	/**
	 * Held while `createUI` rebuilds `showData` and draws it.
	 */
	public Object dataSyn=new Object();
	/**
	 * 用来点击屏幕，可以用接取、放弃等功能，在任务列表 下可以点击领取奖励等。
	 * 返回TaskData，若没回去到则返回null。
	 * 
	 */
	public TaskData onTouchTaskScreen(int x, int y){
		// Both values are reset first, so a miss leaves them at -1 and `getTypeClick` returns -1.
		whatTaskSelect=-1;
		whatTypeClick=-1;
		//如果是接受任务列表。
		if(type==1){
			for(int i=0; i<touchRect.length; i++){
				if(touchRect[i].contains(x, y)){
					whatTypeClick=i;
					break;
				}
			}
			//先确定点击了哪个按钮。
			if(whatTypeClick!=-1){
				//然后遍历数据，判断哪个数据被点了。
				int offsetY=this.offsetY;
				int j=-1;
				for(int i=0; i<showData.size(); i++){
					TaskData task=showData.get(i);
					if(this.match(task.getStatus())){
						if((offsetY+gapInTask)<=0){
							offsetY+=gapInTask;
							continue;
						}else if(offsetY>this.getHeight()){
							break;
						}else{
							j++;
							//操作的区域已经偏移到本列数据上了。
							if(j==whatTypeClick/2){
								whatTaskSelect=i;
								return showData.get(i);
							}
							offsetY+=gapInTask;
						}
					}
				}
			}
		}else{
			//如果是可接状态。
			if(touchRect[1].contains(x, y)){
				whatTypeClick=1;
			}else if(touchRect[3].contains(x, y)){
				whatTypeClick=3;
			}
			if(whatTypeClick!=-1){
				//然后遍历数据，判断哪个数据被点了。
				int offsetY=this.offsetY;
				int j=-1;
				for(int i=0; i<showData.size(); i++){
					TaskData task=showData.get(i);
					if(this.match(task.getStatus())){
						if((offsetY+gapInTask)<=0){
							offsetY+=gapInTask;
							continue;
						}else if(offsetY>this.getHeight()){
							break;
						}else{
							j++;
							//操作的区域已经偏移到本列数据上了。
							if(j==whatTypeClick/2){
								whatTaskSelect=i;
								return showData.get(i);
							}
							offsetY+=gapInTask;
						}
					}
				}
			}
		}
		return null;
	}
	/**
	 * -1 没有点击
	 * 0 放弃任务或领取奖励
	 * 1 自动寻路
	 * 2 接受任务
	 * @return
	 */
	public int getTypeClick(){
		// For type 1 the column decides: left gives 0 and right gives 1. For type 0 only the right
		// column counts, and it gives 2.
		int result=-1;
		if(whatTaskSelect!=-1 && whatTypeClick!=-1){
			if(type==1){
				result=whatTypeClick%2;
			}else if(type==0 && whatTypeClick%2==1){
				result=2;
			}
		}
		return result;
	}
	
	public void createDetail(LGraphics g,int x, int y, String content){
		g.setFont(detailFont);
		g.setColor(detailColor);
		g.drawString(content, x, y);
	}
	
	public void createDetail(LGraphics g,int x, int y, String content,int mTextWidth,int mTextHeight){
		DrawUtils.drawStringLineWrap(g,content,x,y,mTextWidth,mTextHeight);
	}
	
	/**
	 * Centers the text on `buttonBgImg`. The stroked variant raises the text by a tenth of the
	 * image height and outlines it in black.
	 */
	public void createButtonUI(LGraphics g,int x,int y,String btnText){
		
		g.drawImage(buttonBgImg,x,y);
		if(btnText!=null && !this.isDrawStroke){
			g.setFont(buttonFont);
			g.setColor(buttonColor);
			g.drawString(btnText,(buttonBgImg.getWidth()-buttonFont.stringWidth(btnText))/2+x,(buttonBgImg.getHeight()-buttonFont.getLineHeight())/2+y+buttonFont.getLineHeight());
		}else if(btnText!=null && this.isDrawStroke){
			g.setFont(buttonFont);
			g.setColor(buttonColor);
			DrawUtils.drawStringStroke(g,btnText,(buttonBgImg.getWidth()-buttonFont.stringWidth(btnText))/2+x,y-this.buttonBgImg.getHeight()/10+(buttonBgImg.getHeight()-buttonFont.getLineHeight())/2+buttonFont.getLineHeight(),LColor.black);
		}
	}
	
	public String getUIName() {
		return null;
	}
	/**
	 * Maps a task status to membership in the current list; see `type`.
	 */
	private boolean match(byte status){
		boolean isMatch=false;
		switch(type){
			case 0:
				isMatch=status==0?true:false;
				break;
			case 1:
				isMatch=(status==1 || status==2)?true:false;
				break;
		}
		return isMatch;
	}
	
	
	/**
	 * Dragging is ignored while isMove is set, and is clamped to [maxOffsetY, 0].
	 */
	public void moveStep(int stepY){
		if (!isMove) {
			if (offsetY + stepY > 0) {
				offsetY = 0;
			} else if (offsetY + stepY < this.maxOffsetY) {
				offsetY = maxOffsetY;
			} else {
				offsetY = offsetY + stepY;
			}
			// Marks a drag in progress; `afterMove` clears it when it starts the snap.
			isManualMove=true;
		}
	}
	
}
