package cn.kk.xyj;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.Screen;
import cn.kk.game.core.graphics.component.KkExpNode;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.data.MapFile;
import cn.kk.xyj.layer.ArenaFightLayer;
import cn.kk.xyj.layer.ArenaLayer;
import cn.kk.xyj.layer.ConfirmLayer;
import cn.kk.xyj.layer.EctypeWipeOutLayer;
import cn.kk.xyj.layer.EscortLayer;
import cn.kk.xyj.layer.FightLayer;
import cn.kk.xyj.layer.FinalBossEctpLayer;
import cn.kk.xyj.layer.NormalShopLayer;
import cn.kk.xyj.layer.PetLayer;
import cn.kk.xyj.layer.PositionMethodLayer;
import cn.kk.xyj.layer.QiShuLayer;
import cn.kk.xyj.layer.RoleLayer;

/**
 * The main screen: the map with the hero, the HUD and the layers opened over them. Each layer
 * field is null while that layer is closed. The map and the layers come with later issues.
 */
public class XYJScreen extends Screen {

	/** The map shown, and its drawer. */
	public static MapFile mapFile;
	public static MapDrawer mapDrawer;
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

	/** The hero's HUD at the top left; the rest comes with the main-screen issue. */
	public XYJScreen() {
		layerRole = new RoleLayer(350, 140);
		add(layerRole);
	}

	/** Takes the layer off the screen. */
	public void removeComponent(LComponent c) {
		remove(c);
	}

	/** Shows c over the whole screen (full true), or goes back to the map (c null, full false). */
	public void setFullComponent(LComponent c, boolean full) {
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
