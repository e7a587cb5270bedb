package standin;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the game server's dungeons (ectypes), a part of GameServer: the city's gates, the
 * dungeon maps with their monsters, the role's bag and the sweep.
 * Maps: command 3 answers a dungeon's id with the city's scenes; after the map record every map
 * reply (3) carries byte type (0 city, 1 dungeon, 2 boss dungeon), UTF name, byte n monsters x
 * (short x, short figure (action file), UTF dialog), byte n gates x (short dungeon id, UTF name,
 * short x, boolean canEnter); a city lists all dungeons, a dungeon none. Entering a dungeon brings
 * all its monsters back (Data.dead).
 * 18 (the role's figures) adds int bagSize, byte n x (int goods id, short icon) of the bag.
 * 52 a dungeon's monsters {short id}: byte n x (UTF name, short level, byte num a round).
 * 29 a sweep round {short id, boolean autoSale, boolean autoBuy}: int copper won, byte n drops x
 * (int id, short icon, UTF name, boolean sold), int copper from sales, short huoLi bought, then the
 * role's short huoLi, int gold, int copper.
 * Rules: a dungeon can be entered from the hero's level in LEVEL; a boss dungeon cannot be swept.
 * A round costs 5 huoLi and needs a free bag slot (BAG_SIZE slots); it wins level x num x 10 copper
 * a monster and drops one DROP, kept in the bag or, with autoSale, sold for SALE copper; with
 * autoBuy and huoLi under 150 after the round, 50 huoLi are bought for 10 gold.
 * Command 200 (the monsters' fights) is EctypeFightServer's.
 */
class EctypeServer {

	static final short[] IDS = { 101, 102, 103 };
	static final String[] NAMES = { "后山", "魔王寨", "火焰山" };
	static final byte[] TYPES = { 1, 2, 1 };
	static final int[] LEVEL = { 1, 1, 10 };
	static final short[] GATE_X = { 130, 600, 720 };
	/** Each dungeon's monsters: name, dialog, and {x, figure, level, num}. */
	static final String[][][] MONSTERS = {
			{ { "小妖", "此路是我开！" }, { "狼妖", "好香的唐僧肉" }, { "虎先锋", "谁敢来送死？" } },
			{ { "混世魔王", "来者何人！" } },
			{ { "牛魔王", "还我芭蕉扇！" } } };
	static final int[][][] MONSTER_FIGURES = {
			{ { 520, 11, 1, 3 }, { 630, 12, 2, 2 }, { 740, 13, 3, 1 } },
			{ { 600, 14, 10, 1 } },
			{ { 600, 14, 20, 1 } } };
	static final int BAG_SIZE = 18, DROP = 1001, SALE = 50;
	static final short DROP_ICON = 1;
	static final String DROP_NAME = "妖丹";

	/** A role's dungeon state: the monsters beaten in each dungeon, the bag's goods. */
	static class Data implements Serializable {
		HashMap<Short, boolean[]> dead = new HashMap<Short, boolean[]>();
		ArrayList<Integer> bag = new ArrayList<Integer>();
	}

	/** The index of dungeon id, or -1. */
	static int indexOf(short id) {
		for (int i = 0; i < IDS.length; i++) {
			if (IDS[i] == id) {
				return i;
			}
		}
		return -1;
	}

	/** What a map reply (3) carries after the record: type, name, monsters, gates; entering brings the monsters back. */
	static void writeMapInfo(DataOutputStream out, GameServer.RoleData r, short map) throws IOException {
		int e = indexOf(map);
		out.writeByte(e < 0 ? 0 : TYPES[e]);
		out.writeUTF(e < 0 ? "主城" : NAMES[e]);
		if (e < 0) {
			out.writeByte(0);
			out.writeByte(IDS.length);
			for (int i = 0; i < IDS.length; i++) {
				out.writeShort(IDS[i]);
				out.writeUTF(NAMES[i]);
				out.writeShort(GATE_X[i]);
				out.writeBoolean(r.level >= LEVEL[i]);
			}
			return;
		}
		r.ectype.dead.put(map, new boolean[MONSTERS[e].length]);
		out.writeByte(MONSTERS[e].length);
		for (int i = 0; i < MONSTERS[e].length; i++) {
			out.writeShort(MONSTER_FIGURES[e][i][0]);
			out.writeShort(MONSTER_FIGURES[e][i][1]);
			out.writeUTF(MONSTERS[e][i][1]);
		}
		out.writeByte(0);
	}

	/** The bag after the figures (18). */
	static void writeBag(DataOutputStream out, GameServer.RoleData r) throws IOException {
		out.writeInt(BAG_SIZE);
		out.writeByte(r.ectype.bag.size());
		for (int id : r.ectype.bag) {
			out.writeInt(id);
			out.writeShort(DROP_ICON);
		}
	}

	/** 52: the dungeon's monsters and their number a round. */
	static String cmd52(GameServer.Session se, GameServer.RoleData r, Object[] args, DataOutputStream out)
			throws IOException {
		int e = indexOf((Short) args[0]);
		if (e < 0) {
			return "没有这个副本";
		}
		out.writeByte(MONSTERS[e].length);
		for (int i = 0; i < MONSTERS[e].length; i++) {
			out.writeUTF(MONSTERS[e][i][0]);
			out.writeShort(MONSTER_FIGURES[e][i][2]);
			out.writeByte(MONSTER_FIGURES[e][i][3]);
		}
		return null;
	}

	/** 29: one sweep round. */
	static String cmd29(GameServer.Session se, GameServer.RoleData r, Object[] args, DataOutputStream out)
			throws IOException {
		int e = indexOf((Short) args[0]);
		boolean autoSale = (Boolean) args[1], autoBuy = (Boolean) args[2];
		if (e < 0 || TYPES[e] != 1) {
			return "该副本不能扫荡";
		} else if (r.level < LEVEL[e]) {
			return "副本尚未开启";
		} else if (r.huoLi < 5) {
			return "活力不足";
		} else if (r.ectype.bag.size() >= BAG_SIZE) {
			return "背包已满";
		}
		r.huoLi -= 5;
		int won = 0;
		for (int[] m : MONSTER_FIGURES[e]) {
			won += m[2] * m[3] * 10;
		}
		int sales = autoSale ? SALE : 0;
		r.money += won + sales;
		if (!autoSale) {
			r.ectype.bag.add(DROP);
		}
		short bought = 0;
		if (autoBuy && r.huoLi < 150 && r.gold >= 10) {
			r.gold -= 10;
			bought = 50;
			r.huoLi += bought;
		}
		GameServer.save();
		out.writeInt(won);
		out.writeByte(1);
		out.writeInt(DROP);
		out.writeShort(DROP_ICON);
		out.writeUTF(DROP_NAME);
		out.writeBoolean(autoSale);
		out.writeInt(sales);
		out.writeShort(bought);
		out.writeShort(r.huoLi);
		out.writeInt(r.gold);
		out.writeInt(r.money);
		return null;
	}
}
