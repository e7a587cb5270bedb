/*
 * Builds and drives the arena screen: the player's own standing, up to four past challenge
 * records, up to five opponents to challenge, a challenge cooldown timer, a daily challenge
 * counter, and buttons for the hero list, formations, the score shop, clearing the cooldown and
 * buying extra attempts. All of the displayed numbers come from the static ArenaData in dataArena,
 * which is shared by every instance. The instance method changeCurrentInfo and the static methods
 * changeArenaInfo and changeColdTimeInfo copy that data into whichever layer is stored in the
 * screen's layerArena. Showing the layer sends an arena command to the server. Hiding it removes
 * the layer from the screen and clears layerArena. The clear and add buttons open the shared
 * confirm layer, and the answer returns through onClickType, with confirmType recording which
 * request is waiting.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkImageTwoText;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.KkLabelButton;
import cn.kk.game.core.graphics.component.KkLayer;
import cn.kk.game.core.graphics.component.KkRoleDetailNode;
import cn.kk.game.core.graphics.component.KkRoleShadeNode;
import cn.kk.game.core.graphics.component.KkSpecialTimeNode;
import cn.kk.game.core.graphics.component.KkTextTimeNode;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.game.core.graphics.component.SpecialLabelNode;
import cn.kk.game.listener.VisibleListener;
import cn.kk.xyj.Game;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.ArenaData;
import cn.kk.xyj.data.ChallengeData;
import cn.kk.xyj.data.ColorText;
import cn.kk.xyj.data.ControlBoolean;
import cn.kk.xyj.data.FightsRoleData;
import cn.kk.xyj.data.GuideButton;
import cn.kk.xyj.data.GuideData;
import cn.kk.xyj.data.Npc;
import cn.kk.xyj.data.StringDraw;
import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.Content;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.LayerData;
import cn.kk.xyj.utils.LayerUtils;

/**
 * Each widget is created in init, and the refresh methods later write into those same widgets. The
 * five opponent slots and their view buttons are created by the inner canFightRole layer, not by
 * init itself.
 */
public class ArenaLayer extends KkLayer {
	
	private KkButton buttonLockUpHeroes;
	private KkButton buttonPosition;
	private KkButton buttonClose;
	
	private KkLabelButton selfDetailInfo[]=new KkLabelButton[4]; //自己的状态
	private KkBackground imgDetailBg ;   //挑战记录的的背景
	private KkSpecialTimeNode fourDetailNode[]; //挑战记录
	
	public  KkRoleDetailNode roleDetailNodes[];
	public  KkButton buttonLookUp[];   //查看对应对手的角色信息
	
	private KkButton buttonScoreShop;  //积分商店
	private KkButton buttonClear;
	private KkButton buttonAdd;
	/**英雄榜*/
	public HeroLayer layerHero;
	
	private KkRoleShadeNode roleShadeNode;
 	private SpecialLabelNode scoreNow;  //当前积分
 	private KkTextTimeNode coldChallengeTime;  //挑战冷却时间
 	private KkImageTwoText leftTimes;   //今日可挑战次数
 	private SpecialLabelNode priseScore; //排名积分
 	
 	public StringDraw clearStringDraw;
 	public StringDraw addStringDraw;

	/**
	 * 类型：0为清除冷却，1为增加挑战次数
	 */
	public int confirmType = -1;
	private XYJScreen xyjScreen;
	/**
	 * This one ArenaData object is shared by every ArenaLayer instance and by the static refresh
	 * methods, so any change to it shows up on whichever layer is open at the time.
	 */
	public static ArenaData dataArena=new ArenaData();

    /**
     * 构造
     * @param width
     * @param height
     * @param xyj
     */
	public ArenaLayer(int width, int height, XYJScreen xyj) {
		super(width, height);
		xyjScreen = xyj;
		init();
	}

    /**
     * 初始化
     */
	private void init() {

		// The full-screen background lives in LayerData and is shared with other layers. It is
		// created only once, with this layer's size, and every later ArenaLayer adds the existing
		// instance instead of making a new one.
		if (LayerData.fullLayerBg == null) {
			LayerData.fullLayerBg = new KkBackground(getWidth(),
					getHeight(), 2);
			add(LayerData.fullLayerBg);
		} else {
			add(LayerData.fullLayerBg);
		}

        //关闭按钮
		buttonClose = new KkButton(6, "", 2, 1, getWidth() - BTN_CLOSE_IMG.getWidth()/2, 0,true);
		add(buttonClose);

		roleShadeNode = new KkRoleShadeNode(Database.me);
		roleShadeNode.setRoleme(false);
		roleShadeNode.setPartner(Database.me);
		add(roleShadeNode);
		roleShadeNode.resetPosition();
		roleShadeNode.setLocation(47, 150);

		buttonLockUpHeroes = new KkButton(1, "英雄榜", 2, 1, 55, 428, true);
		buttonLockUpHeroes.setFontColor(LColor.buttonColor);
		add(buttonLockUpHeroes);
		buttonLockUpHeroes.setDrawStroke(true);
		buttonLockUpHeroes.setOffsetTop( - buttonLockUpHeroes.getHeight() / 10);

		buttonPosition = new KkButton(0, "阵法", 2, 1, 0, 0, true);
		add(buttonPosition);
		buttonPosition.setFontColor(LColor.buttonColor);
		buttonPosition.setDrawStroke(true);
		buttonPosition.setOffsetTop( - buttonPosition.getHeight() / 10);
		
		buttonScoreShop= new KkButton(1, "积分商店", 2, 1, 58,100, true);
		buttonScoreShop.setFontColor(LColor.buttonColor);
		add(buttonScoreShop);
		buttonScoreShop.setDrawStroke(true);
		buttonScoreShop.setOffsetTop( - buttonScoreShop.getHeight() / 10);

		String titles[] = { "排名:", "声望:", "战力:", "连胜:" };
		String values[] = { "", "", "", "" };
		// Each title is paired with the empty value at the same index. The refresh methods fill in
		// rank, prestige, power and win streak in that same order, using indices 0 to 3.
		for (int i = 0; i < selfDetailInfo.length; i++) {
			// The four rows are 26 px apart: y = 325, 351, 377, 403.
			selfDetailInfo[i] = new KkLabelButton(38,i*26+325,ImagesPacksack.getInstance().getImage(18));
			add(selfDetailInfo[i]);
			selfDetailInfo[i].setLeftColor(LColor.darkColor);
			selfDetailInfo[i].setName(titles[i]);
			selfDetailInfo[i].setValue(values[i]);
		}
		
		imgDetailBg =new KkBackground(479,186,0);
		add(imgDetailBg);
		imgDetailBg.setLocation(235,13);
		int startx=265;
		int starty=22;
		int gap=42;
		fourDetailNode=new KkSpecialTimeNode[4];
		// The four record rows start at y = 22 and are 42 px apart, giving y = 22, 64, 106 and 148
		// inside the record background. Which rows stay visible is decided later by how many
		// challenge records exist.
		for (int i = 0; i < fourDetailNode.length; i++) {
			fourDetailNode[i]=new KkSpecialTimeNode(438,25);
			add(fourDetailNode[i]);
			fourDetailNode[i].setLocation(startx,i*gap+starty);
			fourDetailNode[i].setFont(LFont.getFont(16));
			fourDetailNode[i].setRecordTime(System.currentTimeMillis()-3000);
		}

		buttonClear = new KkButton(0, "清除", 2, 1, 410, 220, true);
		add(buttonClear);
		buttonClear.setFontColor(LColor.buttonColor);
		buttonClear.setDrawStroke(true);
		buttonClear.setOffsetTop( - buttonClear.getHeight() / 10);
        
		StringDraw stringDraw=new StringDraw("总积分：", LColor.darkColor);
		stringDraw.textList.add(new ColorText("", LColor.white));
        stringDraw.textList.add(new ColorText("",LColor.darkColor));
		scoreNow=new SpecialLabelNode(228,26,stringDraw);
		add(scoreNow);
		scoreNow.setLocation(28,55);
		
		coldChallengeTime =new KkTextTimeNode(161,38,null);
		add(coldChallengeTime);
		coldChallengeTime.setLocation(219,235);
		coldChallengeTime.setFont(LFont.getFont(18));
		coldChallengeTime.preLabel.setLabel("挑战冷却时间：");
		coldChallengeTime.preLabel.setColor(LColor.darkColor);
		coldChallengeTime.afterLabel.setColor(LColor.red);
		// The ten-minute countdown set here is only a starting value. The timer starts hidden, and
		// changeCurrentInfo or changeArenaInfo overwrite the end time from the server's cooltime.
		coldChallengeTime.setNextTime(System.currentTimeMillis()+600000);
		coldChallengeTime.setAutoDismiss(true);
		// Whatever visibility value the timer reports, this listener hides the clear button. Only
		// changeArenaInfo shows the timer and the button again, and only when cooltime is above
		// zero.
		coldChallengeTime.setListenerVisible(new VisibleListener() {
			public void setVisible(boolean visible) {
				if(buttonClear!=null){
					buttonClear.setVisible(false);
				}
			}
		});
		coldChallengeTime.setVisible(false);
		buttonClear.setVisible(false);
		
		leftTimes=new KkImageTwoText(166,32,ImagesPacksack.getInstance().getImage(18));
		add(leftTimes);
		leftTimes.setFont(LFont.getFont(18));
		leftTimes.setLocation(510,235);
		leftTimes.preLabel.setColor(LColor.darkColor);
		leftTimes.preLabel.setLabel("今日可挑战次数：");
		leftTimes.afterLabel.setLabel("15");
		
		buttonAdd = new KkButton(0, "增加", 2, 1, 695, 220, true);
		add(buttonAdd);
		buttonAdd.setFontColor(LColor.buttonColor);
		buttonAdd.setDrawStroke(true);
		buttonAdd.setOffsetTop( - buttonAdd.getHeight() / 10);
        
		stringDraw=new StringDraw("  积分", LColor.darkColor);
		stringDraw.textList.add(new ColorText("", LColor.white));
        stringDraw.textList.add(new ColorText("",LColor.darkColor));
		priseScore = new SpecialLabelNode(228,26,stringDraw);
		add(priseScore);
		priseScore.setLocation(26,81);
		
		KkLabel tipsLabel=new KkLabel("每3分钟按排名自动发放排名积分",410,34);
		tipsLabel.setFont(LFont.getFont(24));
		tipsLabel.autoCenter=true;
		tipsLabel.drawStroke=true;
		tipsLabel.setLocation(325,445);
		add(tipsLabel); 
		
		// The canFightRole layer must be built before changeCurrentInfo runs, because that method
		// loops over roleDetailNodes and buttonLookUp, which are created inside canFightRole.
		canFightRole fightRole=new canFightRole(588,178);
		add(fightRole);
		fightRole.setLocation(200,268);
		
		changeCurrentInfo();
		
		clearStringDraw = new StringDraw("清除冷却需要");
		// The " 6" amount is a placeholder. When the clear button is clicked, onClick replaces
		// this entry with the minutes of cooldown that remain.
		ColorText coinText = new ColorText(" 6", LColor.red,
				LFont.getFont(20));
		clearStringDraw.add(coinText);
		ColorText managerText = new ColorText("元宝，是否需要清除？",
				LColor.white);
		clearStringDraw.add(managerText);

		addStringDraw = new StringDraw("增加一次竞技次数需花费");
		// The amount is left blank here. When the add button is clicked, onClick fills it with
		// dataArena.fee.
		coinText = new ColorText(" ", LColor.red,
				LFont.getFont(20));
		addStringDraw.add(coinText);
		managerText = new ColorText("元宝？",
				LColor.white);
		addStringDraw.add(managerText);
		
		// Calling the overridden setVisible(true) here means that building the layer also sends
		// the first arena request to the server.
		setVisible(true);
	}
	
	
	@Override
	public void setVisible(boolean visible) {
		if(visible){
			if(!ArenaData.init){
				CommandUtils.operate46CMD((byte)0,(byte)0,0);
			}else{
				CommandUtils.operate46CMD((byte)2,(byte)0,0);
			}
			buttonPosition.setVisible(GuideButton.isContain((byte)2));
		}
		// The super call comes after the show branch and before the hide branch, so the request is
		// sent before the layer becomes visible, and removal happens only after it is already
		// hidden.
		super.setVisible(visible);
		if(!visible){
			if (xyjScreen.layerArena != null) {
				xyjScreen.removeComponent(xyjScreen.layerArena);
				xyjScreen.layerArena= null;
				// 清理缓存
				System.gc();
			}
		}
		
	}
  

	/**
	 * Clicks are handled in strict priority order, and only the first match acts. A confirm layer
	 * that gets the click handles it. A confirm layer that is open but not hit swallows the click.
	 * A guide layer that exists only gets refreshed. The hero layer comes next, and only after
	 * that the layer's own buttons. A click that misses an open hero layer closes it and then
	 * still goes on to the buttons.
	 */
	public void onClick(int x, int y) {
		// 确认层
		if (xyjScreen.onClick(xyjScreen.layerConfirm, false)) {
			xyjScreen.layerConfirm.onClick(x, y);
		} else if (xyjScreen.layerConfirm != null
				&& xyjScreen.layerConfirm.isVisible()) {
			// 确认层显示时不处理其他点击
		} else if (GuideData.layerGdJJChang != null) {
			GuideData.layerGdJJChang.updateLayerInfo();
		}
		// 英雄榜层
		else if (xyjScreen.onClick(layerHero, false)) {
			layerHero.onClick(x, y);
		} else {
			if (layerHero != null && layerHero.isVisible()) {
				layerHero.setVisible(false);
			}
			if (xyjScreen.onClick(buttonClose, false)) {
				setVisible(false);
				xyjScreen.setFullComponent(null, false);
			}else if(xyjScreen.onClick(buttonClear, false)){
				// The confirm layer is shared across the screen. It is created lazily and added to
				// this layer once, and the contains check stops it from being added and centred a
				// second time.
				if(xyjScreen.layerConfirm==null){
					xyjScreen.layerConfirm = new ConfirmLayer(361, 150, xyjScreen);
				}
				if(!contains(xyjScreen.layerConfirm)){
					add(xyjScreen.layerConfirm);
					centerOn(xyjScreen.layerConfirm);
				}
				//请求消除冷却
				confirmType=0;
				xyjScreen.layerConfirm.setActionLayer(this);
				xyjScreen.layerConfirm.setType(0);
				
				StringDraw stringDraw=clearStringDraw;
				ColorText colorText = stringDraw.textList.get(1);
				// Index 1 of clearStringDraw is taken to be the red amount entry that follows the
				// prompt. It is overwritten with the remaining cooldown minutes, so the 6 set in
				// init never reaches the screen.
				colorText.setText(""+coldChallengeTime.getLeftMinute());
				xyjScreen.layerConfirm.setStringDraw(stringDraw);
				xyjScreen.layerConfirm.setVisible(true);
			}
			
			else if(xyjScreen.onClick(buttonAdd, false)){
				if(xyjScreen.layerConfirm==null){
					xyjScreen.layerConfirm = new ConfirmLayer(361, 150, xyjScreen);
				}
				if(!contains(xyjScreen.layerConfirm)){
					add(xyjScreen.layerConfirm);
					centerOn(xyjScreen.layerConfirm);
				}
				//请求增加一次挑战次数
				confirmType=1;
				xyjScreen.layerConfirm.setActionLayer(this);
				xyjScreen.layerConfirm.setType(0);
				
				StringDraw stringDraw=addStringDraw;
				ColorText colorText = stringDraw.textList.get(1);
				colorText.setText(""+dataArena.fee);
				xyjScreen.layerConfirm.setStringDraw(stringDraw);
				xyjScreen.layerConfirm.setVisible(true);
			}
			else if (xyjScreen.onClick(buttonPosition, false)) {
				// 点击阵法
				setVisible(false);
				if (xyjScreen.layerPositionMethod == null) {
					xyjScreen.layerPositionMethod = new PositionMethodLayer(xyjScreen
							.getWidth(), xyjScreen.getHeight(), xyjScreen);
					xyjScreen.add(xyjScreen.layerPositionMethod);
					xyjScreen.centerOn(xyjScreen.layerPositionMethod);
				} else {
					xyjScreen.layerPositionMethod.setVisible(true);
				}
				xyjScreen.setFullComponent(xyjScreen.layerPositionMethod, true);
			} else if (xyjScreen.onClick(buttonLockUpHeroes, false)) {
				// The hero layer is created on first use and added as a child of this layer at y =
				// 130, which is why onClick checks it before the arena's own buttons.
				if (layerHero == null) {
					layerHero = new HeroLayer(775, 303);
					add(layerHero);
					layerHero.setLocation(0, 130);
				} else {
					layerHero.setVisible(true);
				}
			}else if(xyjScreen.onClick(buttonScoreShop, false)){
				if (xyjScreen.layerNormalShop == null) {
					Npc npc=Npc.getNpcByFunction(1);
					// If no NPC with function 1 exists, the method returns early, and the arena
					// stays open with no shop shown.
					if(npc==null){
					    System.out.println("NPC null!!!");
						return;
					}
					xyjScreen.layerNormalShop=new NormalShopLayer(520, 374, xyjScreen,npc.id,(byte)3); //积分商店
					xyjScreen.add(xyjScreen.layerNormalShop);
					xyjScreen.centerOn(xyjScreen.layerNormalShop);
				}else{
					// An existing shop layer is switched to type 3, the same type used to
					// construct a new one, so both paths open the score shop.
					xyjScreen.layerNormalShop.operShopType((byte)3);
				} 
				xyjScreen.layerNormalShop.setVisible(true);
				setVisible(false);
				xyjScreen.setFullComponent(null, false);
			}else{ 
				// The record loop, the view-button loop and the opponent loop all run on the same
				// click, and none of them stops at the first hit.
				for (int i = 0; i < fourDetailNode.length; i++) {
					if(xyjScreen.onClick(fourDetailNode[i])){
						//查看记录对应的数据
						Content.isOperateSuccess=false;
						ChallengeData data=fourDetailNode[i].getData();
						Game.synReq(77, new Object[]{data.fightId});
						if(Content.isOperateSuccess){
							ControlBoolean.isSeeArena=true;
						}
					}
				}
				for (int i = 0; i < buttonLookUp.length; i++) {
					if(xyjScreen.onClick(buttonLookUp[i], false)){
						// Button i reads opponent i in fightsRoleDatas. The refresh methods make
						// button i visible only when i is less than the list size.
						FightsRoleData data=dataArena.fightsRoleDatas.get(i);
						if(data!=null){
							Content.isOperateSuccess=false;
							Game.synReq(27, new Object[]{data.roleId});
							if(Content.isOperateSuccess){
								// 添加历史层
								LayerUtils.addHistoryLayer(ArenaLayer.class);
							}
						}
					}
					
				}
				for (int i = 0; i < roleDetailNodes.length; i++) {
					if(xyjScreen.onClick(roleDetailNodes[i], false)){
						Content.isOperateSuccess=false;
						// Clicking an opponent's portrait sends command 46 with mode 1 and that
						// opponent's rank, taken from fightsRoleDatas by the same index as the
						// node.
						CommandUtils.operate46CMD((byte)1,(byte)1,dataArena.fightsRoleDatas.get(i).rank); //请求观察
						if(Content.isOperateSuccess){
							ControlBoolean.isSeeArena=true;
						}
					}
				}
			}
		}
	}


	
	/**
	 * 监听确认或者取消点击事件
	 */
	@Override
	public void onClickType(int type) {
		// A type of 1 sends the request chosen by confirmType: 47 clears the cooldown and 48 buys
		// an attempt. Any other type does nothing. In every case confirmType goes back to -1, so a
		// second callback without a new button click is ignored.
		if (confirmType != -1) {
			switch (type) {
			case 1:
				if (confirmType == 0) {
					Game.synReq(47, new Object[]{(byte) 1});
				} else if (confirmType == 1) {
					Game.synReq(48, new Object[]{(byte) 0,(byte) 1});
				}
				break;
			default:
				break;
			}
			confirmType = -1;
		}
	}
	/**
	 * This acts only while an arena layer is open. Setting the timer's end time to the current
	 * moment makes the countdown finish at once, and cooltime is set to zero so a later refresh
	 * does not bring the old cooldown back.
	 */
	public static void changeColdTimeInfo(){
		XYJScreen screen=Database.screenXYJ;
		if(screen!=null&&screen.layerArena!=null){
			screen.layerArena.coldChallengeTime.setNextTime(System.currentTimeMillis());
			dataArena.cooltime=0;
		}
	}
    /**
     * 改变当前界面信息
     */
    public void changeCurrentInfo() {
        try {
            // The texts at index 1 are the white value entries that init added right after each
            // prompt. For example, a prize score of 30 is shown as "+30".
            ArenaData tempData = dataArena;
            long now = System.currentTimeMillis();
            ColorText colorText = priseScore.stringDraw.textList.get(1);
            if (colorText == null) {
                new ColorText("+" + tempData.priseScore, LColor.white);
            } else {
                colorText.setText("+" + tempData.priseScore);
            }
            colorText = scoreNow.stringDraw.textList.get(1);
            if (colorText == null) {
                new ColorText("" + tempData.score, LColor.white);
            } else {
                colorText.setText("" + tempData.score);
            }
            selfDetailInfo[0].setValue("" + tempData.rank);
            selfDetailInfo[1].setValue("" + Database.me.shengWang);
            selfDetailInfo[2].setValue("" + tempData.power);
            selfDetailInfo[3].setValue("" + tempData.winCnt);

            // cooltime is in seconds, and the timer wants an absolute end time in milliseconds.
            // For example, cooltime 90 puts the end 90,000 ms after now, and 0 puts it at now.
            // Unlike changeArenaInfo, this method never shows the timer or the clear button.
            coldChallengeTime.setNextTime(tempData.cooltime * 1000 + now);
            leftTimes.afterLabel.setLabel("" + tempData.leftTimes);

            int count = tempData.challengeDatas.size();
            // Only the first min(count, 4) record rows are shown and filled. With two records,
            // rows 0 and 1 show them and rows 2 and 3 are hidden. Any records past the fourth are
            // not displayed.
            for (int i = 0; i < fourDetailNode.length; i++) {

                if (i < count) {
                    fourDetailNode[i].setVisible(true);
                    fourDetailNode[i].changeStringDraw(tempData.challengeDatas.get(i));
                } else {
                    fourDetailNode[i].setVisible(false);
                }
            }

            count = tempData.fightsRoleDatas.size();
            // Each opponent node and its view button are shown or hidden together, so the two
            // always match. With three opponents, slots 3 and 4 are hidden.
            for (int i = 0; i < roleDetailNodes.length; i++) {
                if (i < count) {
                    roleDetailNodes[i].setVisible(true);
                    buttonLookUp[i].setVisible(true);
                    roleDetailNodes[i].changeRoleInfo(tempData.fightsRoleDatas.get(i));
                } else {
                    roleDetailNodes[i].setVisible(false);
                    buttonLookUp[i].setVisible(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * This is the static version of changeCurrentInfo. It acts on screen.layerArena and does
     * nothing while no arena layer is open. It also shows the cooldown timer and the clear button
     * when cooltime is positive, but it never hides them when cooltime is zero.
     */
    public static void changeArenaInfo(){
    	XYJScreen screen=Database.screenXYJ;
    	if(screen!=null&&screen.layerArena!=null&&dataArena!=null){
    		try {
    			ArenaData tempData=dataArena;
    			ArenaLayer copyLayer=screen.layerArena;
    			long now=System.currentTimeMillis();

    			 ColorText colorText =copyLayer.priseScore.stringDraw.textList.get(1);
    			 if(colorText==null){
    				 new ColorText("+"+tempData.priseScore, LColor.white);
    			 }else{
					colorText.setText("+" + tempData.priseScore);
    			 }
    			 colorText=copyLayer.scoreNow.stringDraw.textList.get(1);
    			 if(colorText==null){
    				 new ColorText(""+tempData.score, LColor.white);
    			 }else{
					colorText.setText("" + tempData.score);
    			 }
    			copyLayer.selfDetailInfo[0].setValue(""+tempData.rank);
    		    copyLayer.selfDetailInfo[1].setValue(""+Database.me.shengWang);
    		    copyLayer.selfDetailInfo[2].setValue(""+tempData.power);
    		    copyLayer.selfDetailInfo[3].setValue(""+tempData.winCnt);
    		 
    		    // The timer and clear button are shown before the new end time is set. When
    		    // cooltime is 0, whatever visibility they already had is left unchanged.
    		    if(tempData.cooltime>0){
    		    	copyLayer.coldChallengeTime.setVisible(true);
    				copyLayer.buttonClear.setVisible(true);
    		    }
    		    copyLayer.coldChallengeTime.setNextTime(tempData.cooltime*1000+now);
    		    copyLayer.leftTimes.afterLabel.setLabel(""+tempData.leftTimes);
    		    
    		    int count=tempData.challengeDatas.size();
    		    for (int i = 0; i < copyLayer.fourDetailNode.length; i++) {
    		    	
    		    	if(i<count){
    		    		copyLayer.fourDetailNode[i].setVisible(true);
    		    		copyLayer.fourDetailNode[i].changeStringDraw(tempData.challengeDatas.get(i));
    		    	}else{
    		    		copyLayer.fourDetailNode[i].setVisible(false);
    		    	}	
				}
    		    
    		    count=tempData.fightsRoleDatas.size();
    		    for (int i = 0; i < copyLayer.roleDetailNodes.length; i++) {
					if(i<count){
						copyLayer.roleDetailNodes[i].setVisible(true);
						copyLayer.buttonLookUp[i].setVisible(true);
						copyLayer.roleDetailNodes[i].changeRoleInfo(tempData.fightsRoleDatas.get(i));
					}else{
						copyLayer.roleDetailNodes[i].setVisible(false);
						copyLayer.buttonLookUp[i].setVisible(false);
					}
				}
    		    
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    }

    /**
     * 显示挑战的可选英雄
     */
    class canFightRole extends LLayer{
    	public canFightRole(int width, int height) {
			super(width, height);
			initme();
		}
    	
    	public void initme(){
    		KkBackground imgBg=new KkBackground(getWidth(),getHeight(),0);
    		add(imgBg);
    		imgBg.setLocation(0,0);
    		
    		int startx=32;
    		int starty=20;
    		int gap=115;
    		// The five slots are 115 px apart, starting at x = 32, so they sit at x = 32, 147,
    		// 262, 377 and 492. Each one starts with an empty name and rank, icon 45 and level 1
    		// until data arrives.
    		roleDetailNodes=new KkRoleDetailNode[5];
    		for (int i = 0; i < roleDetailNodes.length; i++) {
    			roleDetailNodes[i]=new KkRoleDetailNode(85,120);
    			add(roleDetailNodes[i]);
    			roleDetailNodes[i].setLocation(i*gap+startx,starty);
    			roleDetailNodes[i].setName("");
    			roleDetailNodes[i].imgNode.setIconId((short)45);
    			roleDetailNodes[i].setLevel(1);
    			roleDetailNodes[i].setRank("");
			}
    		 
    		startx=35;
    		starty=136;
    		buttonLookUp=new KkButton[5];
    		for (int i = 0; i < buttonLookUp.length; i++) {
    			// Each view button sits 3 px to the right of its slot's x position, at y = 136,
    			// just below the 120 px tall node that starts at y = 20.
    			buttonLookUp[i]=new KkButton(0, "查看", 2, 1, startx+i*gap,starty, true);
    			add(buttonLookUp[i]);
    			buttonLookUp[i].setFontColor(LColor.buttonColor);
    			buttonLookUp[i].setDrawStroke(true);
    			buttonLookUp[i].setOffsetTop( - buttonLookUp[i].getHeight() / 10);
			}
    	}
    }

	
	@Override
	public void dispose() {
		super.dispose();
		// Image 18 is the image that the selfDetailInfo rows and the leftTimes widget were created
		// with.
		ImagesPacksack.getInstance().setImage(18);
	}
}
