/*
 * Plays back a fight that the shared static fightAction holds, and tears itself down when playback
 * ends. While fightAction.playing is true, each createUI call draws the map and the fight under
 * the screen lock, adds a shaking background and a flashing frame when the fight asks for it, then
 * paints its overlays by hand. Once playing turns false, the same call hides the layer, stops the
 * music, reopens the screen chosen by the first ControlBoolean flag that is set, and frees map
 * images the current map no longer uses. onClick sends a touch to the victory layer first, then
 * checks the fighters, then the panels and the result button.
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
import cn.kk.xyj.Game;
import cn.kk.xyj.MapDrawer;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.ControlBoolean;
import cn.kk.xyj.data.GangData;
import cn.kk.xyj.fight.FightAction;
import cn.kk.xyj.fight.Fighter;
import cn.kk.xyj.utils.Content;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.GetByCondition;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.LayerUtils;
import cn.kk.xyj.utils.MusicUtils;
import cn.kk.xyj.utils.StatusUtils;

import java.util.Set;

/**
 * 战斗播放层
 */
public class ArenaFightLayer extends LLayer {
	/**
	 * Static, so every instance of this layer and any other code that reaches it share the same
	 * fight state.
	 */
	public static FightAction fightAction = new FightAction(); 

	private XYJScreen screen;
	public static LImage flickerCorner = ImagesPacksack.getInstance().getEctypeImage(43);
	public static LImage flickerStrip = ImagesPacksack.getInstance().getEctypeImage(44);
	public FighterDetailLayer layerFighterDetail;
	public FightHorsePetDetailLayer layerFightHorsePetDetail;

	private KkLabel drawLabel;
	private KkBackground petAndHorseBg;
	public KkButton seeResult;
	/**
	 * Read once by init: setting this before the layer is built hides the result button for about
	 * ten seconds, and init then clears it so the next layer shows the button at once.
	 */
	public static boolean isHideSeeResult = false;
	public MapDrawer mapDrawer = new MapDrawer();
	
	/**
	 * Frame countdown for the flashing frame: it wraps from 0 back to 100, and refreshCount is
	 * half of one on/off cycle.
	 */
	public int indexCount = 100;
	public int refreshCount = 2;
	
	private long seeResultHiddenTime = 0;

	public ArenaFightLayer(XYJScreen screen, int width, int height) {
		super(width, height);
		this.screen = screen;
		init();
	}

	private void init() {
		// Never added as a child, so createUI draws it by hand and onClick sets whether it is
		// shown.
		layerFighterDetail = new FighterDetailLayer(150, 120);
		
		petAndHorseBg = new KkBackground(38, 140, 2);
		this.add(petAndHorseBg);
		petAndHorseBg.setLocation(3, 52);
		
		drawLabel = new KkLabel(28, 140);
		drawLabel.setFont(LFont.getFont(20));
		drawLabel.setColor(LColor.buttonColor);
		drawLabel.autoCenter = true;
		this.add(drawLabel);
		drawLabel.setLocation(petAndHorseBg.getX() + 5, petAndHorseBg.getY() + 3);
		drawLabel.setLabel("骑宠信息");
		
		seeResult = new KkButton(28, "立即查看结果", 2, 1, 437, 415, true);
		seeResult.setFont(LFont.getFont(20));
		this.add(seeResult);
		seeResult.setLocation(getWidth() - seeResult.getWidth(), 0);
		
		if(isHideSeeResult){
			seeResult.setVisible(false);
			seeResultHiddenTime = System.currentTimeMillis();
		}
		isHideSeeResult = false;
	}

	public void createUI(LGraphics g) {
		if (visible) {
			if (!fightAction.playing) {
				// The overridden setVisible also removes screen.layerArenaFight from the screen
				// and sets it to null, so this is the teardown step.
				screen.layerArenaFight.setVisible(false);
				MusicUtils.stopFightMusic();
				fightAction.removeFighterImg();
				screen.setFullComponent(null,false);

				XYJScreen.mapDrawer.fixScreenX();
				
				// Only the first flag that is set takes effect. Each branch clears its own flag so
				// the next fight does not reopen the same screen, except isRobOtherGang, which is
				// left as it is here.
				if (ControlBoolean.isRobOtherGang) {
					GangData.openInOtherGang();
				} else if (ControlBoolean.isSeeArena) {
					ControlBoolean.isSeeArena = false;
					LayerUtils.openLayerArena();
				} else if(ControlBoolean.isSeeSkyTower){
					ControlBoolean.isSeeSkyTower = false;
					LayerUtils.openLayerSkyTower();
				}else if(ControlBoolean.isSeeEscortReport){
					ControlBoolean.isSeeEscortReport = false;
					LayerUtils.openLayerEscortBattleReport();
				} else if(ControlBoolean.isSeeMyFookHome){
					ControlBoolean.isSeeMyFookHome = false;
					LayerUtils.openLayerMyFookHome();
				} else if(ControlBoolean.isSeeOtherFookHome){
					ControlBoolean.isSeeOtherFookHome = false;
					LayerUtils.openLayerOtherFookHome();
				}

				
				// This compares the image ids of the map this layer drew with those of the
				// screen's current map. Only ids missing from the current map are removed from
				// Database.imgs and disposed, so images both maps share stay loaded.
				Set<Short> oldImageSet = GetByCondition.getMapImageSet(mapDrawer.mapFile);
				Set<Short> imageSet = GetByCondition.getMapImageSet(XYJScreen.mapFile);
				
				for (Short id : oldImageSet) {
					if (!imageSet.contains(id)) {
						LImage bmp = Database.imgs.remove(id);
						if (bmp != null) {
							bmp.dispose();
						}
					}
				}
				mapDrawer.dispose();
			} else {
				try {
					
					// Drawing happens under XYJScreen.screenSyn, so it does not interleave with
					// other code that holds the same lock. Any exception is printed, and the
					// overlays below are still drawn.
					synchronized (XYJScreen.screenSyn) {
						
						// 是否需要绘制闪烁
						boolean isNeedDrawFlicker = fightAction.isNeedDrawFlicker();
						if(isNeedDrawFlicker){
							// Math.random()*5 cast to int gives a whole shift of 0 to 4 pixels on
							// each axis, so the scene jitters while the flicker lasts.
							int offsetX = (int) (Math.random() * 5);
							int offsetY = (int) (Math.random() * 5);
							mapDrawer.drawYuanJing(g, offsetX, offsetY);
							mapDrawer.drawBackground(g, offsetX, offsetY);	
							fightAction.draw(g);				
							drawFlicker(g);
						}else{
							mapDrawer.drawBackground(g);	
							fightAction.draw(g);	
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// These children are painted after the fight, so they sit on top of it.
				petAndHorseBg.createUI(g);
				drawLabel.createUI(g);
				
				if(layerFighterDetail != null){
					layerFighterDetail.createUI(g);
				}
				
				if(layerFightHorsePetDetail != null){
					layerFightHorsePetDetail.createUI(g);
				}
				
				if(seeResult != null){
					seeResult.createUI(g);
					
					// The button comes back once 10000 ms have passed since init hid it. This
					// check runs only while playback is still going.
					if(!seeResult.isVisible() && System.currentTimeMillis() - seeResultHiddenTime > 10000){
						seeResult.setVisible(true);
					}
				}
				
			
			}
		}
	}
	/**
	 * 绘制闪烁特效背景
	 */
	public void drawFlicker(LGraphics g) {
		boolean isNeedDraw;
		// With refreshCount 2 the cycle is 4 frames. indexCount 100 gives 100%4=0, so nothing is
		// drawn; 99 gives 3 and 98 gives 2, so both are drawn; 97 gives 1, so nothing is drawn.
		// The result is two frames on, then two frames off.
		if (indexCount % (refreshCount * 2) >= refreshCount) {
			isNeedDraw = true;
		} else {
			isNeedDraw = false;
		}
		// 总的显示时间
		if (Database.NEXT_FRAME) {
			// The count steps only on frames where Database.NEXT_FRAME is set, so the flash rate
			// follows that flag and not the draw rate.
			indexCount--;
		}

		if (indexCount <= 0) {
			indexCount = 100;
		}

		if (isNeedDraw) {
			int leftWidth = getWidth() - flickerCorner.getWidth()*2;
			int leftHeight = getHeight() - flickerCorner.getHeight()*2;

			int xDrawCount;
			// This divides and rounds up so the strips span the whole gap between corners. For
			// example, a gap of 700 with strips 64 wide gives 10 rem 60, so 11 strips are drawn,
			// and the last one runs under the next corner.
			if (leftWidth % flickerStrip.getWidth() > 0) {
				xDrawCount = (leftWidth / flickerStrip.getWidth()) + 1;
			} else {
				xDrawCount = leftWidth / flickerStrip.getWidth();
			}
			int yDrawCount;
			// The side strips are the top strip turned a quarter, so they run its width down.
			if (leftHeight % flickerStrip.getWidth() > 0) {
				yDrawCount = (leftHeight / flickerStrip.getWidth()) + 1;
			} else {
				yDrawCount = leftHeight / flickerStrip.getWidth();
			}

			// ########################################左上角
			g.drawImage(flickerCorner,0, 0);
			int startX = flickerCorner.getWidth(), startY = 0;

			for (int i = 0; i < xDrawCount; i++) {
				g.drawImage(flickerStrip,flickerStrip.getWidth() * i + startX,startY);
			}

			{
				// ########################################右上角
				Matrix m = new Matrix();
				m = GetByCondition.dealTransfer(m, 3, flickerCorner.getBitmap());
				// postTranslate runs after the transform that dealTransfer sets up, so the moved
				// image lands with its corner at the right edge.
				m.postTranslate(getWidth() - flickerCorner.getWidth(), 0);
				g.drawImage(flickerCorner, m);

				// 右边
				int leftX = getWidth()-flickerStrip.getHeight() , topY =  flickerCorner.getHeight() ;

				for (int i = 0; i < yDrawCount; i++) {
					Matrix ma = new Matrix();
					ma = GetByCondition.dealTransfer(ma, 3, flickerStrip.getBitmap());
					ma.postTranslate(leftX, flickerStrip.getWidth() * i + topY);
					g.drawImage(flickerStrip, ma);
				}
			}
			{
				// ##############################右下角
				Matrix m = new Matrix();
				m = GetByCondition.dealTransfer(m, 2, flickerCorner.getBitmap());
				m.postTranslate(getWidth() - flickerCorner.getWidth(),  getHeight() - flickerCorner.getHeight());
				g.drawImage(flickerCorner, m);

				// 底部
				int leftX = getWidth() - flickerCorner.getWidth(), topY = getHeight()
						- flickerStrip.getHeight();

				for (int i = 0; i < xDrawCount; i++) {
					Matrix ma = new Matrix();
					ma = GetByCondition.dealTransfer(ma, 2, flickerStrip.getBitmap());
					// The bottom strips are laid right to left, starting just left of the
					// bottom-right corner; (i+1) moves each strip a full width away from that
					// corner.
					ma.postTranslate(leftX - flickerStrip.getWidth() * (i + 1) , topY);
					g.drawImage(flickerStrip, ma);
				}
			}
			{
				// #######################左下角
				Matrix m = new Matrix();
				m = GetByCondition.dealTransfer(m, 1, flickerCorner.getBitmap());
				m.postTranslate(0, getHeight() - flickerCorner.getHeight());

				g.drawImage(flickerCorner, m);
				// 左边
				int leftX = 0, topY = getHeight() - flickerCorner.getHeight();

				for (int i = 0; i < yDrawCount; i++) {
					Matrix ma = new Matrix();
					ma = GetByCondition.dealTransfer(ma, 1, flickerStrip.getBitmap());
					// The left strips are laid bottom to top, starting just above the bottom-left
					// corner.
					ma.postTranslate(leftX, topY - flickerStrip.getWidth() * (i + 1) );
					g.drawImage(flickerStrip,ma);

				}
			}
		}
	}

	public void onClick(int x, int y) {

		if(screen.onClick(screen.layerBattleVictory)){
			screen.layerBattleVictory.onClick(x, y);
		}else {

			// While the victory layer is showing, any touch it did not take only hides it.
			if (screen.layerBattleVictory == null || !screen.layerBattleVictory.isVisible()) {
				for (int i = 0; i < fightAction.teamLeft.length; i++) {
					if (isClickFighter(fightAction.teamLeft[i])) {
						layerFighterDetail.setFighter(fightAction.teamLeft[i]);
						layerFighterDetail.setVisible(true);
						return;
					}
				}

				for (int i = 0; i < fightAction.teamRight.length; i++) {
					if (isClickFighter(fightAction.teamRight[i])) {
						layerFighterDetail.setFighter(fightAction.teamRight[i]);
						layerFighterDetail.setVisible(true);
						return;
					}
				}

				// A touch inside the open mount and pet panel does nothing. A touch anywhere else
				// either toggles that panel, or, after the result request, falls through to close
				// both detail views.
				if(!StatusUtils.isClick(layerFightHorsePetDetail)){
					if(StatusUtils.isClick(petAndHorseBg)){
						openHorsePetDetail();
						return;
					}else if(StatusUtils.isClick(seeResult)){
						Content.isOperateSuccess = false;
						// This is a blocking request that sets Content.isOperateSuccess. Stopping
						// playback makes the next createUI run the teardown path.
						Game.synReq(110, new Object[] { (byte) 0x03});
						if(Content.isOperateSuccess){
							fightAction.playing = false;
						}
					}
					if(layerFightHorsePetDetail != null){
						layerFightHorsePetDetail.setVisible(false);
					}
					layerFighterDetail.setVisible(false);
				}
			
			} else {
				screen.layerBattleVictory.setVisible(false);
			}
		}
	}

	public boolean isClickFighter(Fighter fighter) {
		boolean clicked = false;
		if (fighter != null) {
			// The hit box is 100 px wide, centred on fighter.x, and runs from y+minY down to y, so
			// for a negative minY it covers the sprite above its feet. It tests
			// screen.touchX/touchY, not the x and y given to onClick.
			RectBox rect = new RectBox(fighter.x - 50, fighter.y
					+ fighter.ra.getMinY(), 100, Math.abs(fighter.ra.getMinY()));

			if (rect.contains(screen.touchX, screen.touchY)) {
				clicked = true;
			}
		}
		return clicked;
	}

	public boolean isBattleVictoryDisplay() {
		// Both checks require the victory layer to be absent or hidden; they differ only in
		// whether ControlBoolean.fightResult is false or true.
		return !ControlBoolean.fightResult
				&& (screen.layerBattleVictory == null || !screen.layerBattleVictory
						.isVisible());
	}

	public boolean isNeedDisplayBattleVictory() {
		return ControlBoolean.fightResult
				&& (screen.layerBattleVictory == null || !screen.layerBattleVictory
						.isVisible());
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// This runs only on hide. The screen's reference is dropped before System.gc so the layer
		// and its images can be collected.
		if (!visible && screen.layerArenaFight != null) {
			screen.removeComponent(screen.layerArenaFight);
			screen.layerArenaFight = null;
			System.gc();
		}
	}

	public FightHorsePetDetailLayer openHorsePetDetail() {
		// The panel is built and shown on the first call, with the formations as they are at that
		// moment; later calls only toggle whether it is visible.
		if(layerFightHorsePetDetail == null){
			layerFightHorsePetDetail = new FightHorsePetDetailLayer(705, 265, fightAction.formationLeft, fightAction.formationRight);
			layerFightHorsePetDetail.setLocation(40, 44);
			layerFightHorsePetDetail.setVisible(true);
		}else{
			layerFightHorsePetDetail.setVisible(!layerFightHorsePetDetail.isVisible());
		}
		return layerFightHorsePetDetail;
	}
}
