package standin;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game server's land (领地) and its labourers (苦工), part of GameServer. A role is
 * landlord of three of its server's other roles (GameServer.others, from index role id % 12 on), taken
 * when its land is first asked for; they escape 24 h after the role was made (gone, and logged).
 * 210 {2}: byte n, n x (int role id, UTF name, short level, short head icon, byte useType (0 idle,
 * 1..3 at work), int exp gathered in whole 15 s steps, int exp a step (the labourer's level), long ms
 * until the work ends, long ms from now of the last step (not above 0), long ms until the escape);
 * short m, m x (UTF log line, long its age in ms), the newest first (at most LOG).
 * 120 {0, op, labourer's role id}: byte op, int copper, int gold. Ops: 1 releases it; 4/5/6 set it to
 * 搬砖 (copper), 卖艺 (shengWang), 当沙包 (wuXing) for an hour; 12 takes 30 minutes off the work for 10
 * gold, 13 ends it for 1 gold a started minute left; 3 cancels the work, no reward; 14, once the work is
 * done, gives its reward (level x 100 copper, level x 10 shengWang, level x 20 wuXing) and idles it; 2
 * gives the hero the exp gathered (kept in Land.exp) and starts gathering again. Each op logs a line;
 * refusals: not the role's labourer, already at work, not at work, not done, too little gold.
 */
class LandServer {

	static final long STEP = 15000, MINUTE = 60000, WORK = 60 * MINUTE, SHORTEN = 30 * MINUTE, ESCAPE = 24 * 60 * MINUTE;
	static final int SHORTEN_GOLD = 10, LABOURERS = 3, LOG = 20;
	static final String[] USE = { "", "搬砖", "卖艺", "当沙包" }, REWARD = { "", "铜钱", "声望", "悟性" };

	static class Land implements Serializable {
		/** When the role was made; its labourers (null until asked for), the log {line, time}, the exp got. */
		long made = System.currentTimeMillis();
		List<Labourer> labourers;
		List<Object[]> log = new ArrayList<Object[]>();
		long exp;
	}

	static class Labourer implements Serializable {
		GameServer.RoleData role;
		byte useType;
		long useEnd, expSince;
	}

	/** The role's land with its labourers, without those who escaped. */
	static Land land(GameServer.Session se, GameServer.RoleData r) {
		long now = System.currentTimeMillis();
		if (r.land == null) {
			r.land = new Land();
		}
		Land land = r.land;
		if (land.labourers == null) {
			land.labourers = new ArrayList<Labourer>();
			List<GameServer.RoleData> others = GameServer.others(se.server);
			for (int i = 0; i < LABOURERS; i++) {
				Labourer l = new Labourer();
				l.role = others.get((r.id + i) % others.size());
				l.expSince = now;
				land.labourers.add(l);
				log(land, l.role.name + "成为苦工");
			}
		}
		for (Labourer l : new ArrayList<Labourer>(land.labourers)) {
			if (now >= land.made + ESCAPE) {
				land.labourers.remove(l);
				log(land, l.role.name + "逃离了领地");
			}
		}
		return land;
	}

	static void log(Land land, String line) {
		land.log.add(0, new Object[] { line, System.currentTimeMillis() });
		while (land.log.size() > LOG) {
			land.log.remove(LOG);
		}
	}

	static String cmd210(GameServer.Session se, GameServer.RoleData r, DataOutputStream out) throws IOException {
		Land land = land(se, r);
		long now = System.currentTimeMillis();
		out.writeByte(land.labourers.size());
		for (Labourer l : land.labourers) {
			long steps = (now - l.expSince) / STEP;
			out.writeInt(l.role.id);
			out.writeUTF(l.role.name);
			out.writeShort(l.role.level);
			out.writeShort(l.role.profession + 1);
			out.writeByte(l.useType);
			out.writeInt((int) steps * l.role.level);
			out.writeInt(l.role.level);
			out.writeLong(l.useType == 0 ? 0 : l.useEnd - now);
			out.writeLong(l.expSince + steps * STEP - now);
			out.writeLong(land.made + ESCAPE - now);
		}
		out.writeShort(land.log.size());
		for (Object[] line : land.log) {
			out.writeUTF((String) line[0]);
			out.writeLong(now - (Long) line[1]);
		}
		GameServer.save();
		return null;
	}

	static String cmd120(GameServer.Session se, GameServer.RoleData r, Object[] args, DataOutputStream out)
			throws IOException {
		Land land = land(se, r);
		int op = (Integer) args[1];
		long now = System.currentTimeMillis();
		Labourer l = null;
		for (Labourer k : land.labourers) {
			l = k.role.id == (Integer) args[2] ? k : l;
		}
		if (l == null) {
			return "该苦工不属于你";
		}
		String name = l.role.name, use = USE[l.useType];
		if (op >= 4 && op <= 6) {
			if (l.useType != 0) {
				return "苦工正在使唤中";
			}
			l.useType = (byte) (op - 3);
			l.useEnd = now + WORK;
			log(land, "使唤" + name + "去" + USE[l.useType]);
		} else if (op == 1) {
			land.labourers.remove(l);
			log(land, "释放了" + name);
		} else if (op == 2) {
			long exp = (now - l.expSince) / STEP * l.role.level;
			land.exp += exp;
			l.expSince = now;
			log(land, "从" + name + "提取" + exp + "经验");
		} else if (l.useType == 0) {
			return "苦工没有在使唤";
		} else if (op == 12 || op == 13) {
			int gold = op == 12 ? SHORTEN_GOLD : (int) ((l.useEnd - now + MINUTE - 1) / MINUTE);
			if (l.useEnd <= now) {
				return "使唤已经结束";
			} else if (r.gold < gold) {
				return "元宝不足";
			}
			r.gold -= gold;
			l.useEnd = op == 12 ? l.useEnd - SHORTEN : now;
			log(land, "花" + gold + "元宝为" + name + "加速");
		} else if (op == 3) {
			l.useType = 0;
			log(land, "取消了" + name + "的" + use);
		} else if (op == 14) {
			if (l.useEnd > now) {
				return "使唤还没有结束";
			}
			int level = l.role.level, reward = l.useType == 1 ? level * 100 : l.useType == 2 ? level * 10 : level * 20;
			if (l.useType == 1) {
				r.money += reward;
			} else if (l.useType == 2) {
				r.shengWang += reward;
			} else {
				r.wuXing += reward;
			}
			log(land, name + use + "回来，得" + reward + REWARD[l.useType]);
			l.useType = 0;
		} else {
			return "未知的操作";
		}
		GameServer.save();
		out.writeByte(op);
		out.writeInt(r.money);
		out.writeInt(r.gold);
		return null;
	}
}
