package cn.kk.xyj.utils;

import cn.kk.game.core.geom.RectBox;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkDamageNode;
import cn.kk.game.core.graphics.component.KkExpNode;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.ActionDrawer;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.ControlBoolean;
import cn.kk.xyj.data.EctypeShowData;
import cn.kk.xyj.data.MapFile;
import cn.kk.xyj.data.Monster;
import cn.kk.xyj.data.TaskData;
import cn.kk.xyj.layer.EctypeWipeOutLayer;
import cn.kk.xyj.layer.FightLayer;
import cn.kk.xyj.layer.FinalBossEctpLayer;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The dungeons on the main screen: the gates of a city's dungeons (MapFile.heroEctypes), the
 * monsters of a dungeon map walking and talking, the 扫荡 button of a dungeon map that opens the
 * sweep (layerEctypeWipeOut), and the boss's damage ranking (layerFinalBossEctp) on a boss map.
 * A tapped monster is fought (command 200, readFight): FightLayer plays it over the whole screen.
 */
public class EctypeUtils {

	/** The gates' image (dungeon image GATE) stands with its foot at GATE_Y. */
	static final int GATE = 2, GATE_Y = 330;
	private static KkButton buttonWipeOut;
	/** The monster fought: its index in the map's monsters. */
	private static int fightMonster;

	/**
	 * After a map opened: a boss map opens the ranking, leaving it disposes it; 扫荡 shows on a dungeon map.
	 * The HUD's parts that a fight hides are made once: the experience bar at the bottom (kkExp) and the
	 * map's name at the top (figureStaticNode).
	 */
	public static void mapOpened(XYJScreen screen) {
		if (screen.kkExp == null) {
			screen.kkExp = new KkExpNode(screen.getWidth(), 6);
			screen.kkExp.setLocation(0, screen.getHeight() - 6);
			screen.add(screen.kkExp);
			screen.figureStaticNode = new KkLabel(LFont.font20, "", screen.getWidth() / 2 - 60, 4, 120, 26);
			screen.add(screen.figureStaticNode);
		}
		((KkLabel) screen.figureStaticNode).setLabel(Database.getMapfileById(Database.cityId).name);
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

	/** A tap on the map: it closes the lose layer, else the ranking's switch, 扫荡, a monster (fought) or a gate (one that canEnter opens); false when none. */
	public static boolean onClick(XYJScreen screen) {
		if (Database.layerLose != null && Database.layerLose.isVisible()) {
			Database.layerLose.setVisible(false);
			return true;
		}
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
		// 点击怪物开始战斗：怪物的框同FightLayer.isClickFighter
		int tapped = -1;
		synchronized (XYJScreen.screenSyn) {
			for (int i = 0; i < map.monsters.size() && tapped < 0; i++) {
				Monster m = map.monsters.get(i);
				if (new RectBox(m.x - XYJScreen.screenX - 50, m.y + m.ra.getMinY(), 100, Math.abs(m.ra.getMinY()))
						.contains(screen.touchX, screen.touchY)) {
					tapped = i;
				}
			}
		}
		if (tapped >= 0) {
			fightMonster = tapped;
			CommandUtils.operate200CMD(Database.cityId, (byte) tapped);
			return true;
		}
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

	/**
	 * The fight against a monster (200): the fight (CommandUtils.readFight), boolean win, byte n kill counts x
	 * (short task, int monster id, short count), boolean boss, and for the boss: int my damage, short its percent
	 * in hundredths, byte n top 10 x (UTF name, int damage, short percent), byte n x int the damages dealt since.
	 * A win drops the monster (none left: back to the city after the fight). The HUD hides while FightLayer plays.
	 */
	public static void readFight(DataInputStream in) throws IOException {
		XYJScreen screen = Database.screenXYJ;
		synchronized (XYJScreen.screenSyn) {
			CommandUtils.readFight(in, FightLayer.fightAction);
			ControlBoolean.fightResult = in.readBoolean();
			if (ControlBoolean.fightResult) {
				XYJScreen.mapFile.monsters.remove(fightMonster);
				Database.isNeedGoCity = XYJScreen.mapFile.monsters.isEmpty();
			}
			for (int n = in.readByte(); n > 0; n--) {
				short task = in.readShort();
				int monster = in.readInt();
				short count = in.readShort();
				if (TaskData.getTask(task) != null) {
					TaskData.changeRequireNum(task, monster, count);
				}
			}
			if (in.readBoolean()) {
				KkDamageNode node = screen.layerFinalBossEctp.nodeDamage;
				node.setMyDamage(in.readInt(), in.readShort());
				node.resetTop10Info();
				for (int i = 0, n = in.readByte(); i < n; i++) {
					node.addTop10Name(in.readUTF(), i);
					node.addTop10Damage(in.readInt(), in.readShort());
				}
				synchronized (FinalBossEctpLayer.damages) {
					for (int n = in.readByte(); n > 0; n--) {
						FinalBossEctpLayer.damages.add(in.readInt());
					}
				}
			}
			screen.layerRole.setVisible(false);
			screen.kkExp.setVisible(false);
			screen.figureStaticNode.setVisible(false);
			XYJScreen.screenX = 0;
			screen.layerFight = new FightLayer(screen, screen.getWidth(), screen.getHeight());
			screen.add(screen.layerFight);
			screen.setFullComponent(screen.layerFight, true);
		}
	}

	/** The gate's box on the screen. */
	private static RectBox gateBox(EctypeShowData e, LImage gate) {
		int w = gate == null ? 80 : gate.getWidth(), h = gate == null ? 100 : gate.getHeight();
		return new RectBox(e.x - XYJScreen.screenX - w / 2, GATE_Y - h, w, h);
	}
}
