package cn.kk.xyj;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.Screen;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkExpNode;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.ControlBoolean;
import cn.kk.xyj.data.MapFile;
import cn.kk.xyj.layer.ArenaFightLayer;
import cn.kk.xyj.layer.ArenaLayer;
import cn.kk.xyj.layer.ChargeLayer;
import cn.kk.xyj.layer.ConfirmLayer;
import cn.kk.xyj.layer.CustomConfirmLayer;
import cn.kk.xyj.layer.CustomChooseLayer;
import cn.kk.xyj.layer.DanyaoLayer;
import cn.kk.xyj.layer.EctypeWipeOutLayer;
import cn.kk.xyj.layer.EscortLayer;
import cn.kk.xyj.layer.FightLayer;
import cn.kk.xyj.layer.FinalBossEctpLayer;
import cn.kk.xyj.layer.GangCityLayer;
import cn.kk.xyj.layer.GangLayer;
import cn.kk.xyj.layer.HorsePackLayer;
import cn.kk.xyj.layer.LandlordsLayer;
import cn.kk.xyj.layer.LoseLayer;
import cn.kk.xyj.layer.NormalShopLayer;
import cn.kk.xyj.layer.PetLayer;
import cn.kk.xyj.layer.PositionMethodLayer;
import cn.kk.xyj.layer.QiShuLayer;
import cn.kk.xyj.layer.RoleDetailLayer;
import cn.kk.xyj.layer.RoleLayer;
import cn.kk.xyj.layer.TaskLayer;
import cn.kk.xyj.layer.VipLayer;
import cn.kk.xyj.layer.SystemLayer;
import cn.kk.xyj.utils.CityUtils;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.EctypeUtils;
import cn.kk.xyj.utils.Images;
import cn.kk.xyj.utils.LayerUtils;
import cn.kk.xyj.utils.PlatformUtils;
import cn.kk.xyj.utils.StatusUtils;

/**
 * The main screen: the city's map with the hero, the HUD, the menu and the layers opened over them.
 * Each layer field is null while that layer is closed. A tap goes to the confirm when it shows, else
 * to the page that is open, else to the HUD, else to the menu. A page that is Dragged also gets the
 * touch-down and the moves.
 */
public class XYJScreen extends Screen {

	/** The map shown, and its drawer. */
	public static MapFile mapFile;
	public static MapDrawer mapDrawer = new MapDrawer();
	/** Lock held while the map scene is drawn or changed. */
	public static final Object screenSyn = new Object();
	/** Left edge of the view on the map. */
	public static int screenX;
	/** The critical-hit animation: action file 30. */
	public static RoleAction actionBaoJi = new RoleAction((short) 30, (short) 0, (short) 0, (byte) 0);

	public RoleLayer layerRole;
	public KkExpNode kkExp;
	public LComponent figureStaticNode;
	public QiShuLayer layerQiShu;
	public PetLayer layerPet;
	public EscortLayer layerEscort;
	public HorsePackLayer layerHorsePack;
	public ArenaLayer layerArena;
	public ArenaFightLayer layerArenaFight;
	public FightLayer layerFight;
	public EctypeWipeOutLayer layerEctypeWipeOut;
	public BattleVictoryLayer layerBattleVictory;
	public ConfirmLayer layerConfirm;
	public NormalShopLayer layerNormalShop;
	public PositionMethodLayer layerPositionMethod;
	public FinalBossEctpLayer layerFinalBossEctp;
	public LLayer layerBangPaiBoss;
	public VipLayer layerVip;
	public ChargeLayer layerCharge;
	public CustomConfirmLayer layerCustomConfirm;
	public DanyaoLayer layerDanyao;
	public CustomChooseLayer layerCustomChoose;
	public LandlordsLayer layerLand;
	public TaskLayer layerTask;
	public GangLayer layerGang;
	public GangCityLayer layerGangCity;
	/** The partner card (仙伴), or a role looked up from the arena (查看); a tap outside it, or any over the arena, closes it. */
	public RoleDetailLayer layerRoleDetail;
	public SystemLayer layerSystem;

	/** The menu: the icons (Images.MAIN_PNG) of the pages, 任务 背包 奇术 仙伴 宠物 帮派 竞技场 押镖 领地. */
	static final int[] MENU = { 4, 1, 6, 7, 49, 8, 13, 39, 34 };
	static final int MENU_QISHU = 2, MENU_TASK = 0, MENU_PARTNER = 3, MENU_GANG = 5, MENU_ARENA = 6, MENU_PET = 4,
			MENU_BAG = 1, MENU_ESCORT = 7, MENU_LAND = 8;
	private final KkButton[] menu = new KkButton[MENU.length];
	/** How often the animations take a step, in ms. */
	static final int ANIMATION_MS = 200;
	/** 系统 (Images.MAIN_PNG[10]) at the top right. */
	private final KkButton system;
	/** The layer shown over the whole screen, or null on the map. */
	private LComponent fullComponent;
	/** Where the last drag was. */
	private int dragY;

	/** Enters the city with the hero's HUD at the top left and the menu at the bottom right. */
	public XYJScreen() {
		layerRole = new RoleLayer(350, 140);
		add(layerRole);
		for (int i = 0; i < MENU.length; i++) {
			menu[i] = new KkButton(Images.getInstance().getImage(MENU[i]), "", getWidth() - 68 * (MENU.length - i),
					getHeight() - 68);
			add(menu[i]);
		}
		layerGangCity = new GangCityLayer(getWidth());
		add(layerGangCity);
		system = new KkButton(Images.getInstance().getImage(10), "系统", getWidth() - 68, 4);
		add(system);
		CityUtils.openTargetCityMap(this, Database.cityId, true);
	}

	/** The map and the hero under the HUD and the layers, unless a layer covers the screen. */
	@Override
	public void createUI(LGraphics g) {
		// an animation step (Database.NEXT_FRAME) is due every ANIMATION_MS
		long now = System.currentTimeMillis();
		Database.NEXT_FRAME = now - Database.LAST_DRAW >= ANIMATION_MS;
		if (Database.NEXT_FRAME) {
			Database.LAST_DRAW = now;
		}
		if (fullComponent == null) {
			synchronized (screenSyn) {
				mapDrawer.drawBackground(g);
				EctypeUtils.draw(g);
				Role me = Database.me;
				ActionDrawer.drawAction(g, me.ra, me.x - screenX, me.y, me.aimRight, true, false);
			}
		}
		super.createUI(g);
	}

	/** A page that follows the finger: it gets the touch-down and each move (game coordinates), and the touch-up as its tap. */
	public interface Dragged {
		void touchDown(int x, int y);

		void touchMove(int x, int y);
	}

	@Override
	public void touchUp(LTouch touch) {
		if (layerCustomConfirm != null && layerCustomConfirm.isVisible()) {
			layerCustomConfirm.onClick(touchX, touchY);
		} else if (layerCustomChoose != null) {
			layerCustomChoose.onClick(touchX, touchY);
		} else if (layerLand != null) {
			layerLand.onClick(touchX, touchY);
		} else if (layerCharge != null) {
			layerCharge.onClick(touchX, touchY);
		} else if (layerVip != null) {
			layerVip.onClick(touchX, touchY);
		} else if (layerQiShu != null) {
			layerQiShu.onClick(touchX, touchY);
		} else if (layerArenaFight != null) {
			layerArenaFight.onClick(touchX, touchY);
		} else if (layerFight != null) {
			layerFight.onClick(touchX, touchY);
		} else if (layerRoleDetail != null) {
			// 点在仙伴卡片外关闭它；竞技场查看的卡片点哪里都关闭
			if (layerArena == null && onClick(layerRoleDetail)) {
				layerRoleDetail.onClick(touchX, touchY);
			} else {
				remove(layerRoleDetail);
				layerRoleDetail = null;
			}
		} else if (layerArena != null) {
			layerArena.onClick(touchX, touchY);
		} else if (layerDanyao != null) {
			layerDanyao.onClick(touchX, touchY);
		} else if (layerTask != null) {
			layerTask.onClick(touchX, touchY);
		} else if (layerGang != null) {
			layerGang.onClick(touchX, touchY);
		} else if (layerPet != null) {
			layerPet.onClick(touchX, touchY);
		} else if (layerEscort != null) {
			layerEscort.onClick(touchX, touchY);
		} else if (layerHorsePack != null) {
			layerHorsePack.onClick(touchX, touchY);
		} else if (layerSystem != null) {
			layerSystem.onClick(touchX, touchY);
		} else if (onClick(system)) {
			layerSystem = new SystemLayer(400, 240, this);
			add(layerSystem);
			centerOn(layerSystem);
		} else if (layerEctypeWipeOut != null && layerEctypeWipeOut.isVisible()) {
			layerEctypeWipeOut.onClick(touchX, touchY);
		} else if (!EctypeUtils.onClick(this)) {
			// HUD: 0 头像打开丹药，1 充值和VIP打开VIP，2 “+”打开充值，3 已显示货币；菜单的其他图标由各自页面接上
			int code = layerRole.onClick(touchX, touchY);
			if (code == 1) {
				layerVip = new VipLayer(this);
				add(layerVip);
			} else if (code == 2) {
				PlatformUtils.openPlatformCharge();
			} else if (code == 0) {
				layerDanyao = new DanyaoLayer(getWidth(), getHeight());
				add(layerDanyao);
				setFullComponent(layerDanyao, true);
			} else if (code == -1 && onClick(menu[MENU_QISHU])) {
				layerQiShu = new QiShuLayer(getWidth(), getHeight(), this);
				add(layerQiShu);
				setFullComponent(layerQiShu, true);
			} else if (code == -1 && onClick(menu[MENU_TASK])) {
				layerTask = new TaskLayer(getWidth(), getHeight(), this);
				add(layerTask);
				setFullComponent(layerTask, true);
			} else if (code == -1 && onClick(menu[MENU_GANG])) {
				layerGang = new GangLayer(getWidth(), getHeight(), this);
				add(layerGang);
				setFullComponent(layerGang, true);
			} else if (code == -1 && onClick(menu[MENU_PARTNER])) {
				layerRoleDetail = new RoleDetailLayer(176, 225);
				centerOn(layerRoleDetail);
				layerRoleDetail.setChange(Database.selectPartner);
				add(layerRoleDetail);
			} else if (code == -1 && onClick(layerGangCity.buttonGoCity)) {
				StatusUtils.goMainCity();
			} else if (code == -1 && onClick(menu[MENU_ARENA])) {
				LayerUtils.openLayerArena();
			} else if (code == -1 && onClick(menu[MENU_PET])) {
				layerPet = new PetLayer(getWidth(), getHeight());
				add(layerPet);
				setFullComponent(layerPet, true);
			} else if (code == -1 && onClick(menu[MENU_ESCORT])) {
				add(layerEscort = new EscortLayer(getWidth(), getHeight(), this));
				setFullComponent(layerEscort, true);
			} else if (code == -1 && onClick(menu[MENU_BAG])) {
				add(layerHorsePack = new HorsePackLayer(getWidth(), getHeight(), this));
				setFullComponent(layerHorsePack, true);
			} else if (code == -1 && onClick(menu[MENU_LAND])) {
				add(layerLand = new LandlordsLayer(getWidth(), getHeight(), this));
				setFullComponent(layerLand, true);
			}
		}
	}

	/** A drag scrolls the sweep's log, moves the task list or the pet page's visit list. */
	@Override
	public void touchDown(LTouch touch) {
		dragY = touchY;
		if (fullComponent instanceof Dragged && (layerCustomConfirm == null || !layerCustomConfirm.isVisible())) {
			((Dragged) fullComponent).touchDown(touchX, touchY);
		}
		if (layerTask != null) {
			layerTask.touchDown(touchY);
		}
	}

	@Override
	public void touchMove(LTouch touch) {
		if (fullComponent instanceof Dragged && (layerCustomConfirm == null || !layerCustomConfirm.isVisible())) {
			((Dragged) fullComponent).touchMove(touchX, touchY);
		}
		if (layerEctypeWipeOut != null && layerEctypeWipeOut.isVisible()) {
			layerEctypeWipeOut.moveStep(touchY - dragY);
		}
		if (layerPet != null) {
			layerPet.moveStep(touchY - dragY);
		}
		dragY = touchY;
		if (layerTask != null) {
			layerTask.touchMove(touchY);
		}
	}

	/** Shows the confirm (StatusUtils.openCustomConfirm). */
	public void showConfirm(LComponent action, String message, boolean noMoreTips) {
		layerCustomConfirm = CustomConfirmLayer.show(layerCustomConfirm, this, action, message, noMoreTips);
	}

	/** Takes the layer off the screen. */
	public void removeComponent(LComponent c) {
		remove(c);
	}

	/** Shows c over the whole screen (full true), or goes back to the map (c null, full false). */
	public void setFullComponent(LComponent c, boolean full) {
		fullComponent = full ? c : null;
	}

	/** Whether the map shown (Database.cityId) is a boss dungeon: its type (MapFile.ectype) is 2. */
	public static boolean isInBossEctype() {
		return Database.getMapfileById(Database.cityId).ectype == 2;
	}

	/** Whether the map shown is a gang's boss dungeon: type 3. */
	public static boolean isInBangPaiBossEctype() {
		return Database.getMapfileById(Database.cityId).ectype == 3;
	}

	/** The layer shown after a won fight (StatusUtils.showDelayLayer). */
	public static class BattleVictoryLayer extends LLayer {

		public BattleVictoryLayer(int w, int h) {
			super(w, h);
			LoseLayer.addResult(this, "战斗胜利");
		}

		/** A tap ends the win's display: FightLayer then closes. */
		public void onClick(int x, int y) {
			ControlBoolean.fightResult = false;
			setVisible(false);
		}
	}
}
