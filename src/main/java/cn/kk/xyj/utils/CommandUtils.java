package cn.kk.xyj.utils;

import cn.kk.xyj.Game;
import cn.kk.xyj.Role;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Typed game-server commands, one per command id; the first argument is the operation type.
 * operateNNNCMD sends NNN with its arguments through Game.synReq (the frame is at the top of Game);
 * handle reads the replies. Commands that no issue has wired yet send nothing and report failure.
 */
public class CommandUtils {

	/** Reads the reply to command id, past its ok flag, into the data classes; a handled reply is a success. */
	public static void handle(int id, DataInputStream in) throws IOException {
		Role me = Database.me;
		switch (id) {
		case 0: // 心跳：不影响等待中的请求
			return;
		case 1: // 登录：会话、角色id（0为没有角色）
			Database.sessionId = in.readLong();
			me.roleId = in.readInt();
			Game.hasLoginGame = true;
			break;
		case 2: // 创建角色
			me.roleId = in.readInt();
			break;
		case 4: // 进入游戏：角色
			me.name = me.nickname = in.readUTF();
			me.profession = in.readByte();
			me.level = in.readInt();
			me.wuXing = in.readInt();
			me.shengWang = in.readInt();
			break;
		case 18: // 角色的元宝、铜钱、VIP、活力、生命
			me.gold = in.readInt();
			me.money = in.readInt();
			me.vipLevel = in.readByte();
			me.huoLi = in.readShort();
			me.hp = in.readInt();
			break;
		}
		Content.isOperateSuccess = true;
	}

	/** Logs in to the chosen game server with the passport's ticket. */
	public static void operate1CMD(byte type) {
		Game.hasLoginGame = false;
		if (Game.connect()) {
			Game.synReq(1, new Object[] { type, Database.ticket });
		}
	}

	/** Creates the role; false (with the server's reason shown) when refused. */
	public static boolean operate2CMD(String name, byte profession) {
		Game.synReq(2, new Object[] { name, profession });
		return Content.isOperateSuccess;
	}

	/** The role's figures: gold, copper, VIP, huoli, HP. */
	public static void operate18CMD(byte type) {
		Game.synReq(18, new Object[] { type });
	}

	/** Bag contents: bag 3 the horses, 4 the pets. */
	public static void operate28CMD(byte type, byte bag) {
	}

	/** Arena: list, refresh, or challenge the given rank. */
	public static void operate46CMD(byte type, byte sub, int rank) {
	}

	/** Skills list. */
	public static void operate64CMD(byte type) {
	}

	public static void operate67CMD(byte type) {
	}

	/** Pet evolution. */
	public static boolean operate110CMD(byte type, byte id) {
		return false;
	}

	public static boolean operate120CMD(byte type, int op, int id) {
		return false;
	}

	/** Enters another gang. */
	public static void operate130CMD(byte type) {
	}

	/** Enters the player's own gang. */
	public static void operate132CMD(byte type) {
	}

	/** Charge information. */
	public static void operate135CMD(byte type) {
	}

	/** Joins an escort team. */
	public static void operate139CMD(byte type, int teamId, int value) {
	}

	/** A page of the escort list. */
	public static void operate141CMD(byte type, int page, int count, int listIndex) {
	}

	/** Visits a friend's pet. */
	public static void operate153CMD(byte type, byte sub, int roleId) {
	}

	/** Pet training. */
	public static void operate154CMD(byte type, byte sub) {
	}

	/** Pet feeding. */
	public static boolean operate158CMD(byte type, byte index) {
		return false;
	}
}
