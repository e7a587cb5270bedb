package standin;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game server's fights against a dungeon's monsters (command 200), a part of GameServer.
 * 200 {short dungeon, byte k}: fights the k-th living monster of the dungeon the role has entered. Reply: the
 * fight in CommandUtils.readFight's layout (ArenaServer.fight, the hero on the left), boolean win, byte n kill
 * counts x (short task id, int monster id, short count), boolean boss, and for the boss: int the role's damage,
 * short its percent of BOSS_HP in hundredths, byte n of the top 10 x (UTF name, int damage, short percent), byte
 * n x int the damages dealt to the boss by any role since the role's last fight on it.
 * Rules: monster i of a dungeon (EctypeServer.MONSTERS) is a group of num monsters of its level with HP_A_LEVEL x
 * level HP each; monster ids run from 1001 in EctypeServer.MONSTERS' order (小妖 is 1001, the kill task's). A win
 * marks the monster dead (until the dungeon is entered again) and adds num to each accepted task's count of that
 * id, up to its maximum; all counts reached finish the task. The boss (a boss dungeon's monster) has per server
 * BOSS_HP HP between fights: each fight takes the damage the hero dealt off it and adds it to the role's damage;
 * the fight that ends its HP wins, and the boss comes back with full HP and no damages.
 */
class EctypeFightServer {

	static final int HP_A_LEVEL = 40, BOSS_HP = 10000;

	/** A server's boss: its HP, each role's damage, the damages in order and how many of them each role has seen. */
	static class Boss implements Serializable {
		int hp = BOSS_HP;
		Map<Integer, Integer> damages = new HashMap<Integer, Integer>(), seen = new HashMap<Integer, Integer>();
		List<Integer> hits = new ArrayList<Integer>();
	}

	static String cmd200(GameServer.Session se, GameServer.RoleData r, Object[] args, DataOutputStream out)
			throws IOException {
		short map = (Short) args[0];
		int e = EctypeServer.indexOf(map), i = -1, k = (Byte) args[1];
		boolean[] dead = r.ectype.dead.get(map);
		for (int j = 0; dead != null && j < dead.length && i < 0; j++) {
			if (!dead[j] && k-- == 0) {
				i = j;
			}
		}
		if (e < 0 || i < 0) {
			return "怪物不存在";
		}
		int[] m = EctypeServer.MONSTER_FIGURES[e][i];
		boolean isBoss = EctypeServer.TYPES[e] == 2;
		Boss boss = isBoss ? boss(se.server) : null;
		String[] names = new String[m[3]];
		int[] levels = new int[m[3]], hps = new int[m[3]];
		short[] figures = new short[m[3]];
		for (k = 0; k < m[3]; k++) {
			names[k] = EctypeServer.MONSTERS[e][i][0];
			levels[k] = m[2];
			hps[k] = isBoss ? boss.hp : HP_A_LEVEL * m[2];
			figures[k] = (short) m[1];
		}
		ArenaServer.Side monsters = new ArenaServer.Side(names, levels, hps, figures, new byte[m[3]]);
		boolean win = ArenaServer.fight(out, new ArenaServer.Side(new String[] { r.name }, new int[] { r.level },
				new int[] { r.hp }, new short[] { (short) (r.profession + 1) }, new byte[] { r.profession }), monsters);
		out.writeBoolean(win);
		int id = 1001 + i;
		for (int d = 0; d < e; d++) {
			id += EctypeServer.MONSTERS[d].length;
		}
		List<int[]> counts = new ArrayList<int[]>();
		if (win) {
			dead[i] = true;
			for (short[] t : TaskServer.TASKS) {
				int[] s = TaskServer.of(r).get(t[0]), req = TaskServer.REQUIRES[t[0] - 1];
				boolean done = s[0] == 1;
				for (k = 0; s[0] == 1 && k < req.length; k += 2) {
					if (req[k] == id) {
						s[1 + k / 2] = Math.min(req[k + 1], s[1 + k / 2] + m[3]);
						counts.add(new int[] { t[0], id, s[1 + k / 2] });
					}
					done &= s[1 + k / 2] >= req[k + 1];
				}
				s[0] = done ? 2 : s[0];
			}
		}
		out.writeByte(counts.size());
		for (int[] c : counts) {
			out.writeShort(c[0]);
			out.writeInt(c[1]);
			out.writeShort(c[2]);
		}
		out.writeBoolean(isBoss);
		if (isBoss) {
			writeBoss(out, r, boss, hps[0] - monsters.after[0]);
		}
		GameServer.save();
		return null;
	}

	/** Takes the fight's damage off the boss and writes the role's standing, the top 10 and the damages not yet seen. */
	private static void writeBoss(DataOutputStream out, GameServer.RoleData r, Boss boss, int dealt) throws IOException {
		boss.hp -= dealt;
		Integer mine = boss.damages.get(r.id);
		boss.damages.put(r.id, dealt + (mine == null ? 0 : mine));
		if (dealt > 0) {
			boss.hits.add(dealt);
		}
		out.writeInt(boss.damages.get(r.id));
		out.writeShort(boss.damages.get(r.id) * 10000 / BOSS_HP);
		List<Map.Entry<Integer, Integer>> top = new ArrayList<Map.Entry<Integer, Integer>>(boss.damages.entrySet());
		top.sort((a, b) -> b.getValue() - a.getValue());
		out.writeByte(Math.min(10, top.size()));
		for (Map.Entry<Integer, Integer> t : top.subList(0, Math.min(10, top.size()))) {
			out.writeUTF(name(t.getKey()));
			out.writeInt(t.getValue());
			out.writeShort(t.getValue() * 10000 / BOSS_HP);
		}
		Integer seen = boss.seen.get(r.id);
		List<Integer> news = boss.hits.subList(Math.max(seen == null ? 0 : seen, boss.hits.size() - 100), boss.hits.size());
		out.writeByte(news.size());
		for (int d : news) {
			out.writeInt(d);
		}
		boss.seen.put(r.id, boss.hits.size());
		if (boss.hp <= 0) {
			boss.hp = BOSS_HP;
			boss.damages.clear();
			boss.hits.clear();
			boss.seen.clear();
		}
	}

	private static String name(int id) {
		for (GameServer.RoleData r : GameServer.state.roles) {
			if (r.id == id) {
				return r.name;
			}
		}
		return "";
	}

	private static Boss boss(int server) {
		if (GameServer.state.bosses == null) {
			GameServer.state.bosses = new HashMap<Integer, Boss>();
		}
		Boss b = GameServer.state.bosses.get(server);
		if (b == null) {
			GameServer.state.bosses.put(server, b = new Boss());
		}
		return b;
	}
}
