/*
 * Runs the battle screen for the fight held in the static fightAction. Each frame, createUI either
 * draws the battle or, once playback has stopped and the victory/defeat panel is not showing,
 * closes the screen, stops the fight music and opens whichever follow-up screen a ControlBoolean
 * flag asks for. While drawing, it puts the map background under the fighters, adds a random shake
 * and a blinking border when fightAction asks for them, and then draws the overlays. onClick sends
 * each touch to, in order, the victory/defeat panel, the fighters, the mount/pet panel and the
 * skip button.
 */
package cn.kk.xyj.layer;

import android.graphics.Matrix;

import cn.kk.game.core.geom.RectBox;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.MapDrawer;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.ControlBoolean;
import cn.kk.xyj.fight.FightAction;
import cn.kk.xyj.fight.Fighter;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.GetByCondition;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.LayerUtils;
import cn.kk.xyj.utils.MusicUtils;
import cn.kk.xyj.utils.StatusUtils;

/**
 * 战斗界面
 */
public class FightLayer extends LLayer {

	/**
	 * Static, so every FightLayer and any other class reading FightLayer.fightAction work on the
	 * same battle state.
	 */
	public static FightAction fightAction = new FightAction();
	private KkBackground petAndHorseBg;

	private KkLabel drawLabel;
	public FighterDetailLayer layerFighterDetail;

	private XYJScreen screen;

	public KkButton buttonSkip;

	public LImage flickerCorner = ImagesPacksack.getInstance().getEctypeImage(43);
	public LImage flickerStrip = ImagesPacksack.getInstance().getEctypeImage(44);
	/**
	 * Frame counter for drawFlicker: it counts down from 100 and starts again at 100 when it
	 * reaches zero.
	 */
	public int indexCount = 100;
	/**
	 * Length of one blink phase in counted frames: with 2, the border is drawn for two frames and
	 * hidden for the next two.
	 */
	public int refreshCount = 2;

	public FightHorsePetDetailLayer layerFightHorsePetDetail;

	/**
	 * Set to true the first time showDelayLayer(2) is called, so the teardown branch does not call
	 * it again.
	 */
	public boolean isDisplayLayer = false;

	public FightLayer(XYJScreen screen, int width, int height) {
		super(width, height);
		this.screen = screen;
		this.init();
	}

	private void init() {
		layerFighterDetail = new FighterDetailLayer(150, 120);
		// Right-aligned at the top once added; it is drawn and clickable only while
		// ControlBoolean.viewStrategy is set.
		buttonSkip = new KkButton(0, "返回", 2, 1, 205, 418, true);
		super.add(buttonSkip);
		buttonSkip.setFontColor(LColor.buttonColor);
		buttonSkip.setDrawStroke(true);
		buttonSkip.setLocation(super.getWidth() - buttonSkip.getWidth(), 0);
		
		petAndHorseBg = new KkBackground(38, 140, 2);
		super.add(petAndHorseBg);
		petAndHorseBg.setLocation(3, 52);
		drawLabel = new KkLabel(28, 140);
		drawLabel.setFont(LFont.getFont(20));
		drawLabel.setColor(LColor.buttonColor);
		drawLabel.autoCenter = true;
		super.add(drawLabel);
		drawLabel.setLocation(petAndHorseBg.getX() + 5, petAndHorseBg.getY() + 3);
		drawLabel.setLabel("骑宠信息");
	}

	@Override
	public void createUI(LGraphics g) {
		if (visible) {
			// Teardown branch: playback has ended and isBattleVictoryDisplay holds (no fight
			// result flagged, and the result panel is absent or hidden). Each step runs once,
			// because setVisible(false) on screen.layerFight removes that layer from the screen
			// and clears the field.
			if (!fightAction.playing && isBattleVictoryDisplay()) {
				if (!XYJScreen.mapFile.monsters.isEmpty()) {
					// 地图上有怪物时恢复显示角色界面
					screen.layerRole.setVisible(true);
					screen.kkExp.setVisible(true);
					screen.figureStaticNode.setVisible(true);
				}
				screen.layerFight.setVisible(false);
				screen.setFullComponent(null, false);
				if (!isDisplayLayer) {
					StatusUtils.showDelayLayer(2);
					isDisplayLayer = true;
				}
				fightAction.removeFighterImg();
				MusicUtils.stopFightMusic();
				// Only the first matching flag is acted on. Each flag is cleared before its screen
				// opens, so a later fight does not reopen that screen.
				if (Database.isNeedGoCity) {
					// 返回主城
					StatusUtils.goMainCity();
				} else if (ControlBoolean.isSeeArena) {
					ControlBoolean.isSeeArena = false;
					LayerUtils.openLayerArena();
					
				} else if (ControlBoolean.isSeeSkyTower) {
					ControlBoolean.isSeeSkyTower = false;
					LayerUtils.openLayerSkyTower();
				} else if (ControlBoolean.isSeeMyFookHome) {
					ControlBoolean.isSeeMyFookHome = false;
					LayerUtils.openLayerMyFookHome();
				} else if (ControlBoolean.isSeeOtherFookHome) {
					ControlBoolean.isSeeOtherFookHome = false;
					LayerUtils.openLayerOtherFookHome();
				} 
				StatusUtils.showDelayLayer(1);
				return;
			} else {
				// A flagged fight result whose panel is not showing yet only triggers
				// showDelayLayer(2), and this repeats every frame until the panel becomes visible.
				if (!fightAction.playing && isNeedDisplayBattleVictory()) {
					StatusUtils.showDelayLayer(2);
					isDisplayLayer = true;
				}
			}
			MapDrawer mapDrawer = XYJScreen.mapDrawer;
			// Map and fighters are drawn while holding XYJScreen.screenSyn. Any exception is only
			// printed, so the overlays below are still drawn in the same frame.
			try {
				synchronized (XYJScreen.screenSyn) {
					if (fightAction.isNeedDrawFlicker()) {
						// Offsets from 0 to 4 pixels are chosen fresh each frame, which makes the
						// background shake while the flicker is active.
						int lx = (int) (Math.random() * 5);
						int ly = (int) (Math.random() * 5);
						mapDrawer.drawYuanJing(g, lx, ly);
						mapDrawer.drawBackground(g, lx, ly);
						fightAction.draw(g);
						drawFlicker(g);
					} else {
						mapDrawer.drawBackground(g);
						fightAction.draw(g);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			petAndHorseBg.createUI(g);
			drawLabel.createUI(g);
			if (layerFighterDetail != null) {
				layerFighterDetail.createUI(g);
			}
			if (layerFightHorsePetDetail != null) {
				layerFightHorsePetDetail.createUI(g);
			}
			if (screen.layerBattleVictory != null) {
				screen.layerBattleVictory.createUI(g);// 胜负提示框
			}
			// The skip button is drawn by hand with its pressed state applied, and only in
			// viewStrategy mode, which matches the only case where onClick reacts to it.
			if (ControlBoolean.viewStrategy) {
				StatusUtils.setPressedStatus(buttonSkip);
				buttonSkip.createUI(g, (int) buttonSkip.getX(), (int) buttonSkip.getY(),
						buttonSkip, buttonSkip.getImageUI());
			}
		}
	}

	/**
	 * Draws a blinking frame around the whole layer: a corner image at each of the four corners,
	 * joined by repeated strip images. The corners and edges are drawn clockwise from the
	 * top-left.
	 */
	public void drawFlicker(LGraphics g) {
		boolean isNeedDraw = false;
		// With indexCount 99, 99 % 4 = 3 ≥ 2, so the border is drawn; with 97, 97 % 4 = 1, so it
		// is skipped. The counter only moves on frames where Database.NEXT_FRAME is set.
		if (indexCount % (refreshCount * 2) >= refreshCount) {
			isNeedDraw = true;
		}
		if (Database.NEXT_FRAME) {
			indexCount--;
		}
		if (indexCount <= 0) {
			indexCount = 100;
		}
		if (isNeedDraw) {
			int restWidth = getWidth() - 2 * flickerCorner.getWidth();
			int restHeight = getHeight() - 2 * flickerCorner.getHeight();

			// 算出拼起的横边数量
			int countWidth = 0;
			// Rounds up so the edge is fully covered. For example, 700 pixels of room with
			// 64-pixel strips gives 10 + 1 = 11 strips, and the last one runs 4 pixels under the
			// corner.
			if (restWidth % flickerStrip.getWidth() > 0) {
				countWidth = restWidth / flickerStrip.getWidth() + 1;
			} else {
				countWidth = restWidth / flickerStrip.getWidth();
			}
			// 算出拼起的竖边数量
			int countHeight = 0;
			// The side strips are the top strip turned a quarter, so they run its width down.
			if (restHeight % flickerStrip.getWidth() > 0) {
				countHeight = restHeight / flickerStrip.getWidth() + 1;
			} else {
				countHeight = restHeight / flickerStrip.getWidth();
			}

			// 先画左上角
			g.drawImage(flickerCorner, 0, 0);

			// 先拼上边
			int beginX = flickerCorner.getWidth();
			int beginY = 0;
			// 将拼起来的横边画出来
			for (int i = 0; i < countWidth; i++) {
				g.drawImage(flickerStrip, flickerStrip.getWidth() * i + beginX, beginY);
			}

			// 拼右上角
			Matrix top_right_Matrix = new Matrix();
			top_right_Matrix = GetByCondition.dealTransfer(top_right_Matrix, 3,
					flickerCorner.getBitmap());
			top_right_Matrix.postTranslate(getWidth() - flickerCorner.getWidth(), 0);
			g.drawImage(flickerCorner, top_right_Matrix);

			// 拼右边
			beginX = getWidth() - flickerStrip.getHeight();
			beginY = flickerCorner.getHeight();
			for (int i = 0; i < countHeight; i++) {
				Matrix rightMatrix = new Matrix();
				rightMatrix = GetByCondition.dealTransfer(rightMatrix, 3, flickerStrip.getBitmap());
				rightMatrix.postTranslate(beginX, flickerStrip.getWidth() * i + beginY);
				g.drawImage(flickerStrip, rightMatrix);
			}

			// 拼右下角
			Matrix bottom_right_Matrix = new Matrix();
			bottom_right_Matrix = GetByCondition.dealTransfer(bottom_right_Matrix, 2,
					flickerCorner.getBitmap());
			bottom_right_Matrix.postTranslate(getWidth() - flickerCorner.getWidth(), getHeight()
					- flickerCorner.getHeight());
			g.drawImage(flickerCorner, bottom_right_Matrix);

			// 拼下边
			beginX = getWidth() - flickerCorner.getWidth();
			beginY = getHeight() - flickerStrip.getHeight();
			for (int i = 0; i < countWidth; i++) {
				Matrix bottomMatrix = new Matrix();
				bottomMatrix = GetByCondition.dealTransfer(bottomMatrix, 2, flickerStrip.getBitmap());
				bottomMatrix.postTranslate(beginX - flickerStrip.getWidth() * (i + 1), beginY);
				g.drawImage(flickerStrip, bottomMatrix);
			}

			// 拼左下角
			Matrix bottom_left_Matrix = new Matrix();
			bottom_left_Matrix = GetByCondition.dealTransfer(bottom_left_Matrix, 1,
					flickerCorner.getBitmap());
			bottom_left_Matrix.postTranslate(0, getHeight() - flickerCorner.getHeight());
			g.drawImage(flickerCorner, bottom_left_Matrix);

			// 拼左边
			beginX = 0;
			// The left edge is laid from the bottom-left corner upward, in the same way.
			beginY = getHeight() - flickerCorner.getHeight();
			for (int i = 0; i < countHeight; i++) {
				Matrix leftMatrix = new Matrix();
				leftMatrix = GetByCondition.dealTransfer(leftMatrix, 1, flickerStrip.getBitmap());
				leftMatrix.postTranslate(beginX, beginY - flickerStrip.getWidth() * (i + 1));
				g.drawImage(flickerStrip, leftMatrix);
			}
		}
	}

	/**
	 * The x and y arguments are only passed on to the result panel. Hit tests on fighters use
	 * screen.touchX and screen.touchY.
	 */
	public void onClick(int x, int y) {
		if (screen.onClick(screen.layerBattleVictory)) {
			screen.layerBattleVictory.onClick(x, y);
		} else if (screen.layerBattleVictory != null && screen.layerBattleVictory.isVisible()) {
			screen.layerBattleVictory.setVisible(false);
		} else {// 点战斗的人物才显示详情界面
			// 左边的人物
			Fighter fighter = null;
			// The left team is checked before the right, and the first fighter whose box contains
			// the touch gets the detail panel.
			for (int i = 0; i < fightAction.teamLeft.length; i++) {
				fighter = fightAction.teamLeft[i];
				if (isClickFighter(fighter)) {
					layerFighterDetail.setFighter(fighter);
					layerFighterDetail.setVisible(true);
					return;
				}
			}
			// 右边的人物
			for (int i = 0; i < fightAction.teamRight.length; i++) {
				fighter = fightAction.teamRight[i];
				if (isClickFighter(fighter)) {
					layerFighterDetail.setFighter(fighter);
					layerFighterDetail.setVisible(true);
					return;
				}
			}

			// Taps inside an open mount/pet panel are ignored here. Any other tap toggles that
			// panel (mount/pet background), ends playback (skip), or closes both detail panels.
			if (!StatusUtils.isClick(layerFightHorsePetDetail)) {
				if (StatusUtils.isClick(petAndHorseBg)) {
					openHorsePetDetail();
					return;
				} else if (ControlBoolean.viewStrategy && StatusUtils.isClick(buttonSkip)) {
					// Clearing playing lets the next createUI frame take the teardown branch, as
					// long as no result is flagged.
					fightAction.playing = false;
					return;
				}
				if (layerFightHorsePetDetail != null) {
					layerFightHorsePetDetail.setVisible(false);
				}
				layerFighterDetail.setVisible(false);
			}
		}
	}

	/**
	 * Hit box is 100 pixels wide, centred on fighter.x, and spans from the sprite's top (y + minY)
	 * down to y. For example, a fighter at (300, 400) with minY -120 is hit for x 250–350 and y
	 * 280–400.
	 */
	public boolean isClickFighter(Fighter fighter) {
		boolean result = false;
		if (fighter != null) {
			RectBox rectBox = new RectBox(fighter.x - 50,
					fighter.y + fighter.ra.getMinY(), 100, Math.abs(fighter.ra
							.getMinY()));
			result = rectBox.contains(screen.touchX, screen.touchY);
		}
		return result;
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		if (!b) {
			screen.removeComponent(screen.layerFight);
			screen.layerFight = null;
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		StatusUtils.disposeAfterFight();
	}

	// 是否显示胜利结算
	public boolean isBattleVictoryDisplay() {
		return !ControlBoolean.fightResult
				&& (screen.layerBattleVictory == null || !screen.layerBattleVictory.isVisible());
	}

	// 是否需要显示胜利结算
	public boolean isNeedDisplayBattleVictory() {
		return ControlBoolean.fightResult
				&& (screen.layerBattleVictory == null || !screen.layerBattleVictory.isVisible());
	}

	/**
	 * The first call builds the panel from fightAction's formations at that moment and shows it.
	 * Later calls reuse the same panel and only toggle whether it is visible.
	 */
	public FightHorsePetDetailLayer openHorsePetDetail() {
		if (layerFightHorsePetDetail == null) {
			layerFightHorsePetDetail = new FightHorsePetDetailLayer(705, 265,
					FightLayer.fightAction.formationLeft,
					FightLayer.fightAction.formationRight);
			layerFightHorsePetDetail.setLocation(40, 44);
			layerFightHorsePetDetail.setVisible(true);
		} else {
			layerFightHorsePetDetail.setVisible(!layerFightHorsePetDetail.isVisible());
		}
		return layerFightHorsePetDetail;
	}
}
