/*
 * Shows the pet's current evolution phase next to the following one, along with the stat caps
 * gained at the next phase, the requirements to evolve and an evolve button. Phase state is
 * Database.me.petPhaseLvl, which runs from 0 up to MAX_PHASE. At the top phase the next figure is
 * built with no pet and the texts switch to top-phase messages. A click sends the evolve command,
 * and when it reports success updateInfo raises the local phase level and redraws. Hiding the
 * layer releases its images and drops the pet screen's reference to it.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkPetShadeNode;
import cn.kk.game.core.graphics.component.KkTipsLabel;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.Partner;
import cn.kk.xyj.data.Pet;
import cn.kk.xyj.data.PetPhaseData;
import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.GetByCondition;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.StatusUtils;

public class PetEvolutLayer extends LLayer {
	
	private KkPetShadeNode petCurFigure;
	private KkPetShadeNode petNextFigure;
	private KkTipsLabel petCur;
	private KkTipsLabel petNext;
	private KkTipsLabel attribUpTitle;
	private KkTipsLabel attribUpDetail;
	private KkTipsLabel jinHuaCostTitle;
	private KkTipsLabel jinHuaCost;
	private LImage challengeBgImg;
	private LImage[] challengeBgImgs;
	private KkButton jinHuaBtn;
	private LImage jinHuaImg;
	
	/**
	 * Highest phase level; when the pet is at this level, no next phase is shown.
	 */
	public static final short MAX_PHASE = 3;
	
	private LImage jinHuaArrow;
	private LImage jinHuaWeiTxt;
    public static final int JIN_HUA_IMG_ID = 136;

	public PetEvolutLayer(int width, int height) {
		super(width, height);
		init();
	}
	
	/**
	 * Position of the arrow image that createUI draws between the two figures.
	 */
	final int x = 246;
	final int y = 176;

	private void init() {
		
		Pet curPartner = GetByCondition.getCopyPet();
		 petCurFigure = new KkPetShadeNode(116, 190, curPartner);
		petCurFigure.setLocation(20, 80);
		add(petCurFigure);
		// Action id is twice the phase level, so level 2 shows action 4.
		curPartner.ra.actionId = (short) (Database.me.petPhaseLvl * 2);
		curPartner.nickname = GetByCondition.getPetName(Database.me.petIndexId, Database.me.petPhaseLvl);
		
		
		// The next phase uses level + 1: from level 1 the name is built for phase 2 with action id
		// 4. At MAX_PHASE this Pet is dropped and the node is given null.
		Pet nextPartner = new Pet(); //下一阶形象
		nextPartner.ra.actionFileId = Database.me.petId;
		nextPartner.level = Database.me.getPet().getLevel();
		nextPartner.nickname = GetByCondition.getPetName(Database.me.petIndexId, Database.me.petPhaseLvl+1);
		short nextActionId = (short) ((Database.me.petPhaseLvl+1) * 2);
		if(Database.me.petPhaseLvl == MAX_PHASE ) nextPartner = null;
		else 	nextPartner.ra.actionId = nextActionId;
		petNextFigure = new KkPetShadeNode(116, 190,nextPartner);
		petNextFigure.setLocation(246, 80);
		add(petNextFigure);
		
		jinHuaWeiTxt = ImagesPacksack.getInstance().getImage(132);
        jinHuaArrow = ImagesPacksack.getInstance().getImage(133);

		
		petCur = new KkTipsLabel(getWidth(), getHeight());
		petCur.setLabel("当前宠物");
		petCur.setFontColor(LColor.white);
		petCur.setMessageFont(LFont.font24);
		petCur.setLocation(petCurFigure.getLocation().x()+12, 25);
		add(petCur);
		
		petNext = new KkTipsLabel(getWidth(), getHeight());
		petNext.setLabel("进化宠物");
		petNext.setFontColor(LColor.green);
		petNext.setMessageFont(LFont.font24);
		petNext.setLocation(petNextFigure.getLocation().x()+12, 25);
		add(petNext);
		
		attribUpTitle = new KkTipsLabel(getWidth(), getHeight());
		attribUpTitle.setLabel("进化提升属性");
		attribUpTitle.setFontColor(LColor.green);
		attribUpTitle.setMessageFont(LFont.font24);
		attribUpTitle.setLocation(385, 50);
		add(attribUpTitle);
		
		KkBackground bgAttrib = new KkBackground(190, 196, 10);
		bgAttrib.setLocation(365, 60);
		add(bgAttrib);
		
		attribUpDetail = new KkTipsLabel(getWidth(), getHeight());
		attribUpDetail.setLabel(getAttribUpStr());
		attribUpDetail.setFontColor(LColor.yellow );
		attribUpDetail.setMessageFont(LFont.font18);
		attribUpDetail.setLocation(370, 100);
		add(attribUpDetail);
		
		jinHuaCostTitle = new KkTipsLabel(getWidth(), getHeight());
		jinHuaCostTitle.setLabel("进化要求:");
		jinHuaCostTitle.setFontColor(LColor.green);
		jinHuaCostTitle.setMessageFont(LFont.font22);
		jinHuaCostTitle.setLocation(40, 265);
		add(jinHuaCostTitle);
		
		jinHuaCost = new KkTipsLabel(getWidth(), getHeight());
		jinHuaCost.setLabel(getCostStr());
		jinHuaCost.setFontColor(LColor.green );
		jinHuaCost.setMessageFont(LFont.font18);
		jinHuaCost.setLocation(40, 300);
		add(jinHuaCost);
		
		challengeBgImg = ImagesPacksack.getInstance().getImage(80);
		challengeBgImgs = ImagesPacksack.getInstance().getImage(80,2,1);
		jinHuaImg =  ImagesPacksack.getInstance().getImage(JIN_HUA_IMG_ID);
		
		jinHuaBtn = new KkButton(challengeBgImg,challengeBgImgs,"", 2, 1, 630, 413, true);
		jinHuaBtn.setForeImg(jinHuaImg);
		jinHuaBtn.setForeOffsetX(-3);
		jinHuaBtn.setForeOffsetY(-3);
		add(jinHuaBtn);
		jinHuaBtn.setLocation(395, 300);
	}
	

	private String getAttribUpStr() {
		// The cast keeps the key a byte, as in PetLayer's other lookups; without it the int sum
		// would be boxed as Integer.
		PetPhaseData petData = PetLayer.petPhase.get((byte)(Database.me.petPhaseLvl+1));
		if(petData != null){
			// If there is data for the next phase, the per-level attack text is joined with its
			// four stat caps; if there is none, a top-phase message is shown at MAX_PHASE and an
			// empty string otherwise.
			return getPetPhaseAddStr() + "\n修炼生命上限："+ petData.maxHp + "\n修炼物防上限："+ petData.maxWf + "\n修炼绝防上限："+ petData.maxJf
				+ "\n修炼法防上限："+ petData.maxFf;
		}else 
			if(Database.me.petPhaseLvl == MAX_PHASE )
		return "  已进化至最高阶";
		else return "";
	}

	private String getPetPhaseAddStr() {
		StringBuilder str = new StringBuilder();
		str.append("");
		// Only pets with an index above 1 get the attack line; for the others the prefix stays
		// empty.
		if (Database.me.petIndexId > 1) {
			str.append("进化后宠物升级每级\n提升攻击增加为");
			str.append(getPetEvolutAdd(Database.me.petPhaseLvl));
		}
		return str.toString();
	}
	
	/**
	 * Maps the current level to the per-level attack value shown for the next phase: 0 gives 80, 1
	 * gives 120, 2 gives 160, and any other level gives 0.
	 */
	private String getPetEvolutAdd(byte level){
		String s = "0";
		switch(level){
		case 0:	
			s="80";
			break;
		case 1:
			s="120";
			break;
		case 2:
			s="160";
			break;
		}
		
		return s;
	}

	/**
	 * Below MAX_PHASE, reads the phase data keyed by the current level and joins its conditions
	 * with spaces, starting a new line after any condition that contains 消耗悟性.
	 */
	private String getCostStr() {
		String str;
		if(Database.me.petPhaseLvl == MAX_PHASE ) str = "已进化到顶级";
		else {
			PetPhaseData petData = PetLayer.petPhase.get(Database.me.petPhaseLvl);
			String[] tmps = petData.getConditions(petData.phase);
			str = new String();
			
			for(String tmp :tmps){
				str += tmp+" ";
				if(tmp.contains("消耗悟性") ) str +="\n";
			}
		
		}
		return str;
	}
	
	/**
	 * Draws the arrow and its text image after the children, so both appear on top of the figures.
	 */
	@Override
	public void createUI(LGraphics g) {
		super.createUI(g);
		g.drawImage(jinHuaArrow, x,y);
		g.drawImage(jinHuaWeiTxt, 261, 206);
	}
	
	/**
	 * On hide, calls setImage for each image id this layer loaded and nulls layerPetEvolut on the
	 * pet screen, so the screen no longer holds this instance.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if(!visible){
			ImagesPacksack.getInstance().setImage(80);
			ImagesPacksack.getInstance().setImage(JIN_HUA_IMG_ID);
			ImagesPacksack.getInstance().setImage(132);
			ImagesPacksack.getInstance().setImage(133);
			if(challengeBgImgs!=null){
				ImagesPacksack.getInstance().setImage(80);
			}
			Database.screenXYJ.layerPet.layerPetEvolut = null;
			System.gc();
		}
	}

	/**
	 * Refreshes only when operate110CMD returns true; the local level is raised by updateInfo, not
	 * by the command.
	 */
	public void onClick(int x, int y) {
		if(StatusUtils.isClick(jinHuaBtn)){
			boolean success = CommandUtils.operate110CMD((byte) 0, (byte) 43);
			if(success){
				updateInfo();
			}
		}
	}

	/**
	 * Increments petPhaseLvl first so that every name and action id below uses the new level:
	 * going from 1 to 2 gives the current figure action 4 and the next figure action 6. At
	 * MAX_PHASE the next figure's action id is left as it was. The labels are rebuilt, and then
	 * the pet layer is refreshed if it exists.
	 */
	public void updateInfo() {
		Database.me.petPhaseLvl++;
		Partner partner = petCurFigure.partner;
		partner.nickname = GetByCondition.getPetName(Database.me.petIndexId, Database.me.petPhaseLvl);
		partner.ra.actionFileId = Database.me.petId;
		partner.level = Database.me.getPet().getLevel();
		partner.ra.actionId = (short) (Database.me.petPhaseLvl * 2);
		
		partner = petNextFigure.partner;
		partner.nickname = GetByCondition.getPetName(Database.me.petIndexId, Database.me.petPhaseLvl+1);
		partner.ra.actionFileId = Database.me.petId;
		partner.level = Database.me.getPet().getLevel();
		short nextActionId = (short) ((Database.me.petPhaseLvl+1) * 2);
		if(Database.me.petPhaseLvl != MAX_PHASE ) partner.ra.actionId = nextActionId;
		
		attribUpDetail.setLabel(getAttribUpStr());
		jinHuaCost.setLabel(getCostStr());
		
		if(Database.screenXYJ.layerPet != null)
			Database.screenXYJ.layerPet.updatePetLayer(0);
	}
}
