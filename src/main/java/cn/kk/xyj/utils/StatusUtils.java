package cn.kk.xyj.utils;

import cn.kk.game.core.geom.RectBox;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.Screen;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.layer.CustomChooseLayer;
import cn.kk.xyj.data.ControlBoolean;
import cn.kk.xyj.layer.FightLayer;
import cn.kk.xyj.layer.LoseLayer;

/**
 * Touch tests, prompts and dialogs shared by the layers. Prompts answer through the component's
 * onClickType(int): 1 for OK.
 */
public class StatusUtils {

	/** True when the current touch of the main screen is on the visible component. */
	public static boolean isClick(LComponent c) {
		return Database.screenXYJ != null && Database.screenXYJ.onClick(c);
	}

	public static boolean isClick(RectBox rect) {
		return Database.screenXYJ != null
				&& rect.contains(Database.screenXYJ.getTouchX(), Database.screenXYJ.getTouchY());
	}

	/** True while a finger is down on the component. */
	public static boolean isPressed(LComponent c) {
		Screen.LTouch touch = Database.screenXYJ == null ? null : Database.screenXYJ.touchEvent;
		return touch != null && touch.getAction() != Screen.LTouch.UP && isClick(c);
	}

	/** Shows the button pressed while a finger is down on it. */
	public static void setPressedStatus(KkButton button) {
		button.setPressed(isPressed(button));
	}

	/**
	 * Asks message with OK and cancel; OK calls action.onClickType(1). A null action only informs.
	 * Shown on the log-in screen, or on the main screen once the game is entered.
	 */
	public static void openCustomConfirm(LComponent action, String message) {
		openCustomConfirm(action, message, false);
	}

	/** The same with a "do not ask again" choice (on the main screen), answered with -1. */
	public static void openCustomConfirm(LComponent action, String message, boolean noMoreTips) {
		if (Database.screenLogin != null) {
			Database.screenLogin.showConfirm(action, message);
		} else if (Database.screenXYJ != null) {
			Database.screenXYJ.showConfirm(action, message, noMoreTips);
		}
	}

	/** Lets the player pick one of choices; picking i calls action.onClickType(100 + i). */
	public static void openCustomChoose(LComponent action, String[] choices) {
		XYJScreen screen = Database.screenXYJ;
		if (screen != null) {
			if (screen.layerCustomChoose != null) {
				screen.removeComponent(screen.layerCustomChoose);
			}
			screen.add(screen.layerCustomChoose = new CustomChooseLayer(screen, action, choices));
		}
	}

	public static void openCustomNoChange() {
	}

	/** The last tip, shown over the current screen until tipsEnd (ms). */
	public static String tips;
	private static long tipsEnd;
	private static KkLabel tipsLabel;

	/** Shows tips over the current screen for a few seconds. */
	public static void showTipsType(String tips) {
		StatusUtils.tips = tips;
		tipsEnd = System.currentTimeMillis() + 2500;
		if (tipsLabel == null) {
			tipsLabel = new KkLabel(LFont.font20, "", 100, 220, 600, 40) {
				@Override
				public void createUI(LGraphics g, int x, int y, LComponent c, LImage[] images) {
					if (System.currentTimeMillis() < tipsEnd) {
						super.createUI(g, x, y, c, images, StatusUtils.tips);
					}
				}
			};
			tipsLabel.setBackground(LColor.black);
			tipsLabel.setColor(LColor.yellow);
		}
		Screen screen = Database.activity.gameView().getScreen();
		screen.remove(tipsLabel);
		screen.add(tipsLabel);
	}

	/** True from showWait to hideWait (which a worker thread may call): 请稍候… shows over the screen. */
	public static volatile boolean waiting;
	private static KkLabel waitLabel;

	public static void showWait() {
		waiting = true;
		if (waitLabel == null) {
			waitLabel = new KkLabel(LFont.font20, "请稍候…", 300, 260, 200, 40) {
				@Override
				public void createUI(LGraphics g, int x, int y, LComponent c, LImage[] images) {
					if (waiting) {
						super.createUI(g, x, y, c, images);
					}
				}
			};
			waitLabel.setBackground(LColor.black);
			waitLabel.setColor(LColor.white);
		}
		Screen screen = Database.activity.gameView().getScreen();
		screen.remove(waitLabel);
		screen.add(waitLabel);
	}

	public static void hideWait() {
		waiting = false;
	}

	/**
	 * Shows a layer after a fight; FightLayer passes 1 or 2. 2 shows the fight's result: the victory layer
	 * (layerBattleVictory, drawn by FightLayer) after a win (ControlBoolean.fightResult), else the lose
	 * layer (Database.layerLose) over the map, which a tap closes. 1 has nothing to show here.
	 */
	public static void showDelayLayer(int type) {
		XYJScreen screen = Database.screenXYJ;
		if (type != 2 || screen == null) {
			return;
		}
		if (ControlBoolean.fightResult) {
			if (screen.layerBattleVictory == null) {
				screen.layerBattleVictory = new XYJScreen.BattleVictoryLayer(300, 120);
				screen.centerOn(screen.layerBattleVictory);
			}
			screen.layerBattleVictory.setVisible(true);
		} else {
			if (Database.layerLose == null) {
				Database.layerLose = new LoseLayer(300, 120);
			}
			screen.centerOn(Database.layerLose);
			screen.add(Database.layerLose);
			Database.layerLose.setVisible(true);
		}
	}

	/** Drops what the fight left: its script and the victory layer. */
	public static void disposeAfterFight() {
		FightLayer.fightAction.reset();
		if (Database.screenXYJ != null) {
			Database.screenXYJ.layerBattleVictory = null;
		}
	}

	/** Back to the hero's main city (Database.mainCityId) with the HUD shown again. */
	public static void goMainCity() {
		XYJScreen screen = Database.screenXYJ;
		Database.isNeedGoCity = false;
		CityUtils.openTargetCityMap(screen, Database.mainCityId, true);
		screen.layerRole.setVisible(true);
		if (screen.kkExp != null) {
			screen.kkExp.setVisible(true);
		}
		if (screen.figureStaticNode != null) {
			screen.figureStaticNode.setVisible(true);
		}
	}

	/** Tells that the huoLi is too low for a sweep. */
	public static void noEnoughHuoliConfirm() {
		openCustomConfirm(null, "活力不足，无法扫荡");
	}

	/** Tells that the bag has no room for the drops. */
	public static void packsackIsFull() {
		showTipsType("背包已满，请先清理背包");
	}

	/** Releases the image; returns what the caller keeps: null. */
	public static LImage disposeLImage(LImage image) {
		if (image != null) {
			image.dispose();
		}
		return null;
	}

	public static LImage getRoleHead() {
		return null;
	}
}
