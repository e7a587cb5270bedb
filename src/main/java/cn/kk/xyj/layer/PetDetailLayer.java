/*
 * Shows the player's active pet: its figure, bonus stats, feature text and an experience bar. Two
 * buttons open overlay panels, one for picking a figure and one for picking a phase. Values are
 * read from the shared static state in PetLayer and Database.me, and updateInfo re-reads all of
 * them and passes the refresh on to whichever overlays exist. Each overlay is created the first
 * time it opens and after that is only hidden and shown again; while one is visible it gets every
 * click. The nested FigureLayer and VaryLayer send CommandUtils requests for using, buying or
 * switching, and the redraw comes later through updateInfo.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkExpNode;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.KkPetShadeNode;
import cn.kk.game.core.graphics.component.KkTipsLabel;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.data.Pet;
import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.GetByCondition;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.StatusUtils;

public class PetDetailLayer extends LLayer {
	private KkTipsLabel petInfo;
	private KkExpNode exp;
	public KkPetShadeNode petFigure;
	private KkButton selectFigureBtn;
	private KkButton butVary; 
	public FigureLayer layerFigure;
	public VaryLayer layerVary;
	private KkTipsLabel petFeatures;
	public byte guitype=0;
	
	/**
	 * Static, so every instance shares it. Nothing in this class sets it: the list's reply does
	 * (CommandUtils), and each new layer sends the list request until then.
	 */
	public static boolean isPetListInit = false;

	public PetDetailLayer(int width, int height) {
		super(width, height);
		init();
	}

	private void init() {
		if (!isPetListInit){
			CommandUtils.operate28CMD((byte) 2, (byte) 4);
		}
		// Figure is built from GetByCondition's copy of the pet; updateInfo later edits this
		// node's partner fields in place rather than building a new node.
		petFigure = new KkPetShadeNode(116, 190, GetByCondition.getCopyPet());
		petFigure.setLocation(80, 80);
		add(petFigure);

		petInfo = new KkTipsLabel(getWidth(), getHeight());
		petInfo.setLabel(getPetInfoStr());
		petInfo.setFontColor(LColor.yellow );
		petInfo.setMessageFont(LFont.font20);
		// Anchored at half the layer width, so the stats column sits in the right half, beside the
		// figure placed at x 80.
		petInfo.setLocation(getWidth() >> 1, 100);
		add(petInfo);

		exp = new KkExpNode(480, 20);
		exp.currVal = PetLayer.pet.currExp;
		exp.maxVal = PetLayer.pet.maxExp;
		exp.setLocation(40, 330);
		// Integer percentage: with currExp 30 and maxExp 120 this gives 3000 / 120 = 25. maxExp
		// must be non-zero, because integer division by zero throws.
		exp.percent(100 * PetLayer.getCurrExp() / PetLayer.pet.maxExp);
		add(exp);
		exp.setShowDetail(true);
		
		selectFigureBtn = new KkButton(1, "选择形象", 2, 1, true);
		add(selectFigureBtn);
		selectFigureBtn.setLocation(50, 275);
		
		butVary = new KkButton(1, "幻化", 2, 1, true);
		add(butVary);
		butVary.setLocation(140, 275);
		
		petFeatures = new KkTipsLabel(getWidth(), getHeight());
		petFeatures.setLabel(GetByCondition.getPetFeature(Database.me.petIndexId));
		petFeatures.setFontColor(LColor.green );
		petFeatures.setMessageFont(LFont.font26);
		petFeatures.setLocation((getWidth() >> 1)-10, 50);
		add(petFeatures);
	}

	/**
	 * Builds seven lines, each a label followed by a value from PetLayer.pet's affix fields,
	 * joined by newlines with none after the last line.
	 */
	private String getPetInfoStr() {
		StringBuilder str = new StringBuilder();
		str.append("物理攻击加成 ");
		str.append(PetLayer.pet.currAttackAffix);
		str.append("\n");
		str.append("绝技攻击加成 ");
		str.append(PetLayer.pet.currAttackAffix);
		str.append("\n");
		str.append("法术攻击加成 ");
		str.append(PetLayer.pet.currAttackAffix);
		str.append("\n");
		str.append("生命加成 ");
		str.append(PetLayer.pet.currHpAffix);
		str.append("\n");
		str.append("物理防御加成 ");
		str.append(PetLayer.pet.currWfAffix);
		str.append("\n");
		str.append("绝技防御加成 ");
		str.append(PetLayer.pet.currJfAffix);
		str.append("\n");
		str.append("法术防御加成 ");
		str.append(PetLayer.pet.currFfAffix);
		return str.toString();
	}

	/**
	 * Re-reads every displayed value from PetLayer.pet and Database.me, then passes the refresh to
	 * each overlay that has been created; an overlay that was never opened is still null and is
	 * skipped.
	 */
	public void updateInfo() {
		petInfo.setLabel(getPetInfoStr());
		exp.percent(100 * PetLayer.getCurrExp() / PetLayer.pet.maxExp);
		exp.currVal = PetLayer.pet.currExp;
		exp.maxVal = PetLayer.pet.maxExp;
		petFigure.partner.nickname = GetByCondition.getPetName(
				Database.me.petIndexId, Database.me.petPhase);
		petFigure.partner.ra.actionFileId = Database.me.petId;
		petFigure.partner.level = Database.me.getPet().getLevel();
		// Each phase uses an even action id, so phase 2 gives action 4.
		petFigure.partner.ra.actionId = (short) (Database.me.petPhase * 2);
		petFeatures.setLabel(GetByCondition.getPetFeature(Database.me.petIndexId));
		
		if (layerFigure != null) {
			layerFigure.updateInfo();
		}
		if (layerVary != null) {
			layerVary.updateInfo();
		}
	}

	/**
	 * Visible overlays take the click first, figure panel before phase panel, so a click on an
	 * open panel cannot also trigger the buttons underneath it; each click drives at most one
	 * action.
	 */
	public void onClick(int x, int y) {
		if (layerFigure != null && layerFigure.isVisible()) {
			layerFigure.onClick(x, y);
		} else if (layerVary != null && layerVary.isVisible()) {
			layerVary.onClick(x, y);
		} else if (StatusUtils.isClick(selectFigureBtn)) {
			openFigureLayer();
		}else if(StatusUtils.isClick(butVary)){
			openVaryLayer();
		}
	}
	
	private void openFigureLayer(){
		// A reused panel is refreshed because state may have changed while it was hidden; a new
		// panel reads current state in its constructor and needs no refresh.
		if(layerFigure!=null){
			layerFigure.setVisible(true);
			layerFigure.updateInfo();
		}else{
			// This size at offset (20, 28) leaves 20-pixel margins on the left and right and
			// 28-pixel margins at the top and bottom inside this layer.
			layerFigure = new FigureLayer(getWidth() - 40, getHeight() - 56);
			layerFigure.setLocation(20,28);
			add(layerFigure);
		}
	}
	
	/**
	 * Same create-once-then-reshow rule as openFigureLayer, applied to the phase panel.
	 */
	private void openVaryLayer(){
		if(layerVary!=null){
			layerVary.setVisible(true);
			layerVary.updateInfo();
		}else{
			layerVary = new VaryLayer(getWidth() - 40, getHeight() - 56);
			layerVary.setLocation(20,28);
			add(layerVary);
		}
	}

	/**
	 * Panel of four pet figures, where slot i stands for pet id i + 1, each shown at the player's
	 * current phase. Each slot's button reads in use, use or buy, depending on PetLayer.petMap and
	 * Database.me.petIndexId.
	 */
	public static class FigureLayer extends LLayer {
		private static final int NUM_P_PAGE = 4;
		private KkPetShadeNode shadeNodes[] = new KkPetShadeNode[NUM_P_PAGE];
		private KkButton usingBtns[] = new KkButton[NUM_P_PAGE];
		private KkLabel[] features  = new KkLabel[NUM_P_PAGE];
		private KkButton buttonClose;
		public int selectId;

		public FigureLayer(int width, int height) {
			super(width, height);

			KkBackground bg = new KkBackground(width, height, 1);
			add(bg);

			buttonClose = new KkButton(6, "", 2, 1, true);
			add(buttonClose);
			buttonClose.setLocation(getWidth() - buttonClose.getWidth(), 0);

			KkButton title = new KkButton(ImagesPacksack.getInstance()
					.getImage(55), "选择宠物形象", 205, 12);
			add(title);
			// Slots are 130 pixels apart starting at x 15, so the fourth slot starts at 405.
			int gapx = 130;

			for (int i = 0; i < NUM_P_PAGE; i++) {
				shadeNodes[i] = new KkPetShadeNode(116, 190,i + 1,Database.me.petPhase);
				shadeNodes[i].setLocation(gapx * i + 15, 50);
				shadeNodes[i].partner.level =Database.me.getPet().getLevel();
				add(shadeNodes[i]);

				// Each button is centred under its figure by shifting it half the width difference
				// between the 116-pixel node and the button.
				usingBtns[i] = new KkButton(0, "", 2, 1, 210, 40, true);
				usingBtns[i]
						.setLocation(
								gapx
										* i
										+ 15
										+ (shadeNodes[i].getWidth() - usingBtns[i].getWidth())
										/ 2, 270);
				add(usingBtns[i]);
				
				features[i] = new KkLabel(LFont.font16,GetByCondition.getPetFeature(i+1),gapx * i + 12,240,120,30);
				features[i].setColor(LColor.green);
				add(features[i]);

				// A non-null petMap entry means the pet is owned; only an owned pet whose id
				// matches petIndexId shows as in use.
				if (PetLayer.petMap.get((byte) (i + 1)) != null) {
					if (Database.me.petIndexId == i + 1) {
						usingBtns[i].setText("使用中");
					} else {
						usingBtns[i].setText("使用");
					}
				} else {
					usingBtns[i].setText("购买");
				}
			}
		}

		/**
		 * The close button is checked before the slot buttons. The first clicked slot returns at
		 * once: an owned pet other than the current one sends sub-command 32, clicking the current
		 * pet does nothing, and an unowned pet records selectId and asks for confirmation with its
		 * price from PetLayer.petType.
		 */
		public void onClick(int x, int y) {
			if (StatusUtils.isClick(buttonClose)) {
				setVisible(false);
			} else {
				for (int i = 0; i < NUM_P_PAGE; i++) {
					if (StatusUtils.isClick(usingBtns[i])) {
						if (PetLayer.petMap.get((byte) (i + 1)) != null) {
							if (Database.me.petIndexId != i + 1) {
								CommandUtils.operate120CMD((byte) 2, 32, i + 1);
							}
						} else {
							// selectId must be stored before the dialog opens, because onClickType
							// reads it when sending the purchase.
							selectId = i + 1;
							StatusUtils.openCustomConfirm(this, "是否花费"+PetLayer.petType.get((byte) (i + 1)).price + "元宝购买？");
						}
						return;
					}
				}

			}
		}

		@Override
		public void onClickType(int type) {
			// On type 1, sends sub-command 31 for the slot saved in onClick; the base handler runs
			// for every type.
			if (type == 1) {
				CommandUtils.operate120CMD((byte) 2, 31, selectId);
			}
			super.onClickType(type);
		}

		/**
		 * Rebuilds each slot's figure at the current phase and applies the constructor's
		 * button-text rule again, since ownership or the current pet may have changed.
		 */
		public void updateInfo() {
			
			for (int i = 0; i < NUM_P_PAGE; i++) {
				shadeNodes[i].setPetInfo(i + 1, Database.me.petPhase);
				if (PetLayer.petMap.get((byte) (i + 1)) != null) {
					if (Database.me.petIndexId == i + 1) {
						usingBtns[i].setText("使用中");
					} else {
						usingBtns[i].setText("使用");
					}
				} else {
					usingBtns[i].setText("购买");
				}
				shadeNodes[i].partner.level = Database.me.getPet()
						.getLevel();
			}
		}
	}
	
	/**
	 * Panel of the current pet's four phases, 0 to 3. Phases above Database.me.petPhaseLvl get
	 * isMengban and cannot be chosen, and the current phase shows as in use.
	 */
	public static class VaryLayer extends LLayer {
		private int NUM_P_PAGE = 4;	
		private KkPetShadeNode shadeNodes[] = new KkPetShadeNode[NUM_P_PAGE];
		private KkButton usingBtns[] = new KkButton[NUM_P_PAGE];
		private KkButton buttonClose;

		public VaryLayer(int width, int height) {
			super(width, height);

			KkBackground bg = new KkBackground(width, height, 1);
			add(bg);

			buttonClose = new KkButton(6, "", 2, 1, true);
			add(buttonClose);
			buttonClose.setLocation(getWidth() - buttonClose.getWidth(), 0);

			KkButton title = new KkButton(ImagesPacksack.getInstance()
					.getImage(55), "宠物幻化", 205, 12);
			add(title);
			int gapx = 130;
			
			// The pet id is read once here, while updateInfo reads petIndexId again, so a pet
			// changed while the panel exists is picked up on refresh.
			int varyPetId = Database.me.petIndexId;

			for (int i = 0;i < NUM_P_PAGE; i++) {
				shadeNodes[i] = new KkPetShadeNode(116, 190,varyPetId,i);
				shadeNodes[i].setLocation(gapx * i + 15, 50);
				shadeNodes[i].partner.level =Database.me.getPet().getLevel();
				add(shadeNodes[i]);

				usingBtns[i] = new KkButton(0, "", 2, 1, 210, 40, true);
				usingBtns[i].setLocation(gapx* i + 15+ (shadeNodes[i].getWidth() - usingBtns[i].getWidth())/ 2, 250);
				add(usingBtns[i]);

				if (Database.me.petPhase == i) {
					usingBtns[i].setText("使用中");
				} else {
					usingBtns[i].setText("幻化");
				}
				
				// With petPhaseLvl 1, for example, phases 2 and 3 are masked.
				if(i > Database.me.petPhaseLvl){
					shadeNodes[i].isMengban=true;
				}
			}
		}

		public void onClick(int x, int y) {
			if (StatusUtils.isClick(buttonClose)) {
				setVisible(false);
			} else {
				for (int i = 0; i < NUM_P_PAGE; i++) {
					if (StatusUtils.isClick(usingBtns[i])) {
						// An unlocked phase other than the current one sends sub-command 33 with
						// the phase number, and a locked phase opens a notice with no owner; any
						// clicked slot ends the loop.
						if(i<=Database.me.petPhaseLvl){
							if ( Database.me.petPhase != i) {
								CommandUtils.operate120CMD((byte)2, 33, i);
							}
						}else {
								StatusUtils.openCustomConfirm(null, "该宠物形象未开启");
						}
						return;
					}
				}
			}
		}

		public void updateInfo() {
			for (int i = 0; i < NUM_P_PAGE; i++) {
				if (Database.me.petPhase == i) {
					usingBtns[i].setText("使用中");
				} else {
					usingBtns[i].setText("幻化");
				}
				
				// Set both ways here, unlike in the constructor, so a phase unlocked since the
				// last refresh loses its mask.
				shadeNodes[i].isMengban = i > Database.me.petPhaseLvl;
				
				shadeNodes[i].setPetInfo(Database.me.petIndexId, i);
				shadeNodes[i].partner.level = Database.me.getPet()
						.getLevel();
			}
		}
	}

}
