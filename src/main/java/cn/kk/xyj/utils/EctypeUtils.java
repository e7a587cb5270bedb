package cn.kk.xyj.utils;

import cn.kk.game.core.geom.RectBox;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.ActionDrawer;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.EctypeShowData;
import cn.kk.xyj.data.MapFile;
import cn.kk.xyj.data.Monster;
import cn.kk.xyj.layer.EctypeWipeOutLayer;
import cn.kk.xyj.layer.FinalBossEctpLayer;

/**
 * The dungeons on the main screen: the gates of a city's dungeons (MapFile.heroEctypes), the
 * monsters of a dungeon map walking and talking, the 扫荡 button of a dungeon map that opens the
 * sweep (layerEctypeWipeOut), and the boss's damage ranking (layerFinalBossEctp) on a boss map.
 */
public class EctypeUtils {

	/** The gates' image (dungeon image GATE) stands with its foot at GATE_Y. */
	static final int GATE = 2, GATE_Y = 330;
	private static KkButton buttonWipeOut;

	/** After a map opened: a boss map opens the ranking, leaving it disposes it; 扫荡 shows on a dungeon map. */
	public static void mapOpened(XYJScreen screen) {
		if (XYJScreen.isInBossEctype()) {
			if (screen.layerFinalBossEctp == null) {
				screen.layerFinalBossEctp = new FinalBossEctpLayer(330, 260);
				screen.layerFinalBossEctp.setLocation(460, 80);
				screen.add(screen.layerFinalBossEctp);
			}
		} else if (screen.layerFinalBossEctp != null) {
			screen.removeComponent(screen.layerFinalBossEctp);
			screen.layerFinalBossEctp.dispose();
			screen.layerFinalBossEctp = null;
		}
		if (buttonWipeOut == null) {
			buttonWipeOut = new KkButton(0, "扫荡", 2, 1, 10, 425, true);
		}
		screen.add(buttonWipeOut);
		buttonWipeOut.setVisible(Database.getMapfileById(Database.cityId).ectype == 1);
	}

	/** Draws the gates with their names and the monsters, which walk a step, with their bubbles. */
	public static void draw(LGraphics g) {
		MapFile map = XYJScreen.mapFile;
		if (map == null) {
			return;
		}
		LImage gate = ImagesPacksack.getInstance().getEctypeImage(GATE);
		g.setFont(LFont.font18);
		for (EctypeShowData e : map.heroEctypes) {
			RectBox box = gateBox(e, gate);
			if (gate != null) {
				g.drawImage(gate, box.x, box.y);
			}
			DrawUtils.drawStringStroke(g, e.name, box.x + (box.width - LFont.font18.stringWidth(e.name)) / 2, box.y - 6,
					e.canEnter ? LColor.yellow : LColor.gray, LColor.black);
		}
		for (Monster m : map.monsters) {
			m.walk();
			ActionDrawer.drawAction(g, m.ra, m.x - XYJScreen.screenX, m.y, m.aimRight, true, false);
			m.drawNodeDialog(g);
			if (XYJScreen.isInBossEctype()) {
				m.drawBossReduceHp(g);
			}
		}
	}

	/** A tap on the map: the ranking's switch, 扫荡, or a gate (one that canEnter opens); false when none. */
	public static boolean onClick(XYJScreen screen) {
		if (screen.layerFinalBossEctp != null && screen.layerFinalBossEctp.onClick(screen.touchX, screen.touchY)) {
			return true;
		}
		if (screen.onClick(buttonWipeOut)) {
			if (screen.layerEctypeWipeOut == null) {
				screen.layerEctypeWipeOut = new EctypeWipeOutLayer(720, 410, screen);
				screen.layerEctypeWipeOut.setLocation(40, 64);
				screen.add(screen.layerEctypeWipeOut);
			}
			screen.layerEctypeWipeOut.setTargetEctype(Database.cityId);
			screen.layerEctypeWipeOut.setVisible(true);
			return true;
		}
		MapFile map = XYJScreen.mapFile;
		if (map == null) {
			return false;
		}
		// 点击怪物开始战斗（任务14的战斗接在这里）
		LImage gate = ImagesPacksack.getInstance().getEctypeImage(GATE);
		for (EctypeShowData e : map.heroEctypes) {
			if (gateBox(e, gate).contains(screen.touchX, screen.touchY)) {
				if (e.canEnter) {
					CityUtils.openTargetCityMap(screen, e.id, true);
				} else {
					StatusUtils.showTipsType("副本尚未开启");
				}
				return true;
			}
		}
		return false;
	}

	/** The gate's box on the screen. */
	private static RectBox gateBox(EctypeShowData e, LImage gate) {
		int w = gate == null ? 80 : gate.getWidth(), h = gate == null ? 100 : gate.getHeight();
		return new RectBox(e.x - XYJScreen.screenX - w / 2, GATE_Y - h, w, h);
	}
}
