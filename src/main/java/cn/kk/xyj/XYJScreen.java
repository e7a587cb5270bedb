package cn.kk.xyj;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.Screen;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkExpNode;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.MapFile;
import cn.kk.xyj.layer.ArenaFightLayer;
import cn.kk.xyj.layer.ArenaLayer;
import cn.kk.xyj.layer.ConfirmLayer;
import cn.kk.xyj.layer.CustomConfirmLayer;
import cn.kk.xyj.layer.EctypeWipeOutLayer;
import cn.kk.xyj.layer.EscortLayer;
import cn.kk.xyj.layer.FightLayer;
import cn.kk.xyj.layer.FinalBossEctpLayer;
import cn.kk.xyj.layer.NormalShopLayer;
import cn.kk.xyj.layer.PetLayer;
import cn.kk.xyj.layer.PositionMethodLayer;
import cn.kk.xyj.layer.QiShuLayer;
import cn.kk.xyj.layer.RoleLayer;
import cn.kk.xyj.layer.SystemLayer;
import cn.kk.xyj.utils.CityUtils;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.Images;
import cn.kk.xyj.utils.PlatformUtils;

/**
 * The main screen: the city's map with the hero, the HUD, the menu and the layers opened over them.
 * Each layer field is null while that layer is closed. A tap goes to the confirm when it shows, else
 * to the page that is open, else to the HUD, else to the menu.
 */
public class XYJScreen extends Screen {

	/** The map shown, and its drawer. */
	public static MapFile mapFile;
	public static MapDrawer mapDrawer = new MapDrawer();
	/** Lock held while the map scene is drawn or changed. */
	public static final Object screenSyn = new Object();
	/** Left edge of the view on the map. */
	public static int screenX;
	/** The critical-hit animation. */
	public static RoleAction actionBaoJi;

	public RoleLayer layerRole;
	public KkExpNode kkExp;
	public LComponent figureStaticNode;
	public QiShuLayer layerQiShu;
	public PetLayer layerPet;
	public EscortLayer layerEscort;
	public ArenaLayer layerArena;
	public ArenaFightLayer layerArenaFight;
	public FightLayer layerFight;
	public EctypeWipeOutLayer layerEctypeWipeOut;
	public BattleVictoryLayer layerBattleVictory;
	public ConfirmLayer layerConfirm;
	public NormalShopLayer layerNormalShop;
	public PositionMethodLayer layerPostitionMethod;
	public FinalBossEctpLayer layerFinalBossEctp;
	public LLayer layerBangPaiBoss;
	public LLayer layerVip;
	public CustomConfirmLayer layerCustomConfirm;
	public SystemLayer layerSystem;

	/** The menu: the icons (Images.MAIN_PNG) of the pages, 任务 背包 奇术 仙伴 宠物 帮派 竞技场 押镖 领地. */
	static final int[] MENU = { 4, 1, 6, 7, 49, 8, 13, 39, 34 };
	static final int MENU_QISHU = 2;
	private final KkButton[] menu = new KkButton[MENU.length];
	/** 系统 (Images.MAIN_PNG[10]) at the top right. */
	private final KkButton system;
	/** The layer shown over the whole screen, or null on the map. */
	private LComponent fullComponent;

	/** Enters the city with the hero's HUD at the top left and the menu at the bottom right. */
	public XYJScreen() {
		layerRole = new RoleLayer(350, 140);
		add(layerRole);
		for (int i = 0; i < MENU.length; i++) {
			menu[i] = new KkButton(Images.getInstance().getImage(MENU[i]), "", getWidth() - 68 * (MENU.length - i),
					getHeight() - 68);
			add(menu[i]);
		}
		system = new KkButton(Images.getInstance().getImage(10), "系统", getWidth() - 68, 4);
		add(system);
		CityUtils.openTargetCityMap(this, Database.cityId, true);
	}

	/** The map and the hero under the HUD and the layers, unless a layer covers the screen. */
	@Override
	public void createUI(LGraphics g) {
		if (fullComponent == null) {
			synchronized (screenSyn) {
				mapDrawer.drawBackground(g);
				Role me = Database.me;
				ActionDrawer.drawAction(g, me.ra, me.x - screenX, me.y, me.aimRight, true, false);
			}
		}
		super.createUI(g);
	}

	@Override
	public void touchUp(LTouch touch) {
		if (layerCustomConfirm != null && layerCustomConfirm.isVisible()) {
			layerCustomConfirm.onClick(touchX, touchY);
		} else if (layerQiShu != null) {
			layerQiShu.onClick(touchX, touchY);
		} else if (layerSystem != null) {
			layerSystem.onClick(touchX, touchY);
		} else if (onClick(system)) {
			layerSystem = new SystemLayer(400, 240, this);
			add(layerSystem);
			centerOn(layerSystem);
		} else {
			// HUD: 1 充值和VIP、2 “+”打开充值，3 已显示货币；菜单的其他图标由各自页面接上
			int code = layerRole.onClick(touchX, touchY);
			if (code == 1 || code == 2) {
				PlatformUtils.openPlatformCharge();
			} else if (code == -1 && onClick(menu[MENU_QISHU])) {
				layerQiShu = new QiShuLayer(getWidth(), getHeight(), this);
				add(layerQiShu);
				setFullComponent(layerQiShu, true);
			}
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

	public static boolean isInBossEctype() {
		return false;
	}

	public static boolean isInBangPaiBossEctype() {
		return false;
	}

	/** The layer shown after a won fight. */
	public static class BattleVictoryLayer extends LLayer {

		public BattleVictoryLayer(int w, int h) {
			super(w, h);
		}

		public void onClick(int x, int y) {
		}
	}
}
