package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game server's arena (job 13), called from GameServer.handle. Its state is
 * GameServer.State.arena.
 * Commands (replies in CommandUtils.handle's layouts):
 * 46 {0|2, 0, 0}: byte type, then the role's arena: int fee, cooltime (s), priseScore, score, rank, power,
 * winCnt, leftTimes; byte n records, newest first (long fightId, long age in ms, UTF opponent, boolean
 * attacker, boolean win); byte n opponents, the ranks above, nearest first (int roleId, int rank, UTF name,
 * int level, short icon). 46 {1, 1, rank}: byte 1, then the fight in the arena's layout: the map record
 * (command 3's) and the fight written by fight(). 77 {long fightId}: a kept fight in the same layout.
 * 47 {1}: clears the challenge cooldown: int gold left. 48 {0, 1}: buys a challenge: int gold left, int
 * leftTimes. 27 {roleId}: the role's figures: int roleId, UTF name, int level, byte profession, int hp,
 * wuLi, jueJi, zhiLi, UTF skill, short icon. 110 {3} (立即查看结果): an empty reply.
 * Rules: per server a ranking starts with the defenders (DEFENDERS, stronger upwards; ids -1..-5); a role
 * joins below the last on its first 46. It has 15 challenges a day and may challenge one of the 5 ranks
 * above it, outside its 10-minute cooldown. Each challenge takes one, starts the cooldown and is kept as a
 * record by both sides (defenders keep none); a win swaps the two ranks and adds to winCnt (the streak),
 * a loss ends the streak. Every 3 minutes a role's score grows by priseScore = max(1, 21 - rank).
 * Clearing the cooldown costs 1 gold a started minute; a challenge more costs FEE gold.
 * The fight (fight(), reusable by other stand-ins): turn by turn with no chance, the sides' living
 * fighters act in turn (left 0, right 0, left 1, right 1, ...). A hit deals 20 + 20 x level to the other
 * side's first living fighter and adds 50 怒气; with 100 怒气 the fighter uses its skill instead: double
 * damage to every living fighter of the other side, and 怒气 back to 0. It ends when a side has no fighter
 * left, or after MAX_STEPS steps, when the right side wins.
 */
public class ArenaServer {

	static final String[] DEFENDERS = { "牛魔王", "红孩儿", "白骨精", "黄风怪", "小妖" };
	static final int[] DEFENDER_LEVELS = { 9, 7, 5, 3, 1 }, DEFENDER_HPS = { 2000, 1400, 1000, 600, 280 };
	static final int TIMES = 15, FEE = 2, MAX_STEPS = 200;
	static final long COOL_MS = 600000, PRISE_MS = 180000, DAY_MS = 86400000;
	/** The arena's map (the city's images under another id). */
	static final short MAP = 100;
	static final String SKILL = "横扫千军";

	/** Per server the ranking (role ids, defender i as -1 - i), per role its arena, the fights kept by id. */
	static class Arenas implements Serializable {
		Map<Integer, List<Integer>> rankings = new HashMap<Integer, List<Integer>>();
		Map<Integer, Mine> roles = new HashMap<Integer, Mine>();
		Map<Long, Record> fights = new HashMap<Long, Record>();
		long lastFight;
	}

	/** A role's arena: challenges left on day, the cooldown's end, when the score last grew, its records. */
	static class Mine implements Serializable {
		int score, winCnt, leftTimes = TIMES;
		long day, cold, lastPrise;
		List<Long> records = new ArrayList<Long>();
	}

	static class Record implements Serializable {
		long id, time;
		int attacker, defender;
		boolean attackerWon;
		byte[] fight;
	}

	/** One side of a fight: its fighters' names, levels, HP, figures (action files) and professions. */
	public static class Side {
		final String[] names;
		final int[] levels, hps;
		final short[] figures;
		final byte[] professions;
		/** The HP each fighter has left after fight(). */
		int[] after;

		public Side(String[] names, int[] levels, int[] hps, short[] figures, byte[] professions) {
			this.names = names;
			this.levels = levels;
			this.hps = hps;
			this.figures = figures;
			this.professions = professions;
		}
	}

	static String cmd46(GameServer.Session se, GameServer.RoleData r, Object[] args, DataOutputStream out)
			throws IOException {
		long now = System.currentTimeMillis();
		List<Integer> ranking = ranking(se.server);
		Mine m = mine(r.id, now);
		int rank = ranking.indexOf(r.id) + 1;
		if ((Byte) args[0] != 1) {
			out.writeByte((Byte) args[0]);
			out.writeInt(FEE);
			out.writeInt((int) ((Math.max(0, m.cold - now) + 999) / 1000));
			out.writeInt(prise(rank));
			out.writeInt(m.score);
			out.writeInt(rank);
			out.writeInt(r.level * 100 + r.hp);
			out.writeInt(m.winCnt);
			out.writeInt(m.leftTimes);
			int n = Math.min(4, m.records.size());
			out.writeByte(n);
			for (int i = 0; i < n; i++) {
				Record rec = state().fights.get(m.records.get(m.records.size() - 1 - i));
				boolean attacker = rec.attacker == r.id;
				out.writeLong(rec.id);
				out.writeLong(now - rec.time);
				out.writeUTF(name(attacker ? rec.defender : rec.attacker));
				out.writeBoolean(attacker);
				out.writeBoolean(attacker == rec.attackerWon);
			}
			n = Math.min(5, rank - 1);
			out.writeByte(n);
			for (int i = 1; i <= n; i++) {
				int id = ranking.get(rank - 1 - i);
				out.writeInt(id);
				out.writeInt(rank - i);
				out.writeUTF(name(id));
				out.writeInt(id < 0 ? DEFENDER_LEVELS[-1 - id] : role(id).level);
				out.writeShort(id < 0 ? 1 : 2);
			}
			GameServer.save();
			return null;
		}
		int target = (Integer) args[2];
		if (m.leftTimes <= 0) {
			return "今日挑战次数已用完";
		} else if (m.cold > now) {
			return "挑战冷却中";
		} else if (target < rank - 5 || target >= rank || target < 1) {
			return "不能挑战该排名";
		}
		int other = ranking.get(target - 1);
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		Record rec = new Record();
		rec.id = ++state().lastFight;
		rec.time = now;
		rec.attacker = r.id;
		rec.defender = other;
		rec.attackerWon = fight(new DataOutputStream(buf), side(r.id), side(other));
		rec.fight = buf.toByteArray();
		state().fights.put(rec.id, rec);
		m.records.add(rec.id);
		if (other > 0) {
			mine(other, now).records.add(rec.id);
		}
		if (rec.attackerWon) {
			ranking.set(target - 1, r.id);
			ranking.set(rank - 1, other);
			m.winCnt++;
		} else {
			m.winCnt = 0;
		}
		m.leftTimes--;
		m.cold = now + COOL_MS;
		GameServer.save();
		out.writeByte(1);
		writeFight(out, rec);
		return null;
	}

	static String cmd77(GameServer.Session se, GameServer.RoleData r, Object[] args, DataOutputStream out)
			throws IOException {
		Long id = (Long) args[0];
		if (!mine(r.id, System.currentTimeMillis()).records.contains(id)) {
			return "没有这场战斗";
		}
		writeFight(out, state().fights.get(id));
		return null;
	}

	static String cmd47(GameServer.Session se, GameServer.RoleData r, Object[] args, DataOutputStream out)
			throws IOException {
		long now = System.currentTimeMillis();
		Mine m = mine(r.id, now);
		long cold = Math.max(0, m.cold - now);
		int cost = (int) ((cold + 59999) / 60000);
		if (r.gold < cost) {
			return "元宝不足";
		}
		r.gold -= cost;
		m.cold = 0;
		GameServer.save();
		out.writeInt(r.gold);
		return null;
	}

	static String cmd48(GameServer.Session se, GameServer.RoleData r, Object[] args, DataOutputStream out)
			throws IOException {
		Mine m = mine(r.id, System.currentTimeMillis());
		if (r.gold < FEE) {
			return "元宝不足";
		}
		r.gold -= FEE;
		m.leftTimes++;
		GameServer.save();
		out.writeInt(r.gold);
		out.writeInt(m.leftTimes);
		return null;
	}

	static String cmd27(GameServer.Session se, GameServer.RoleData r, Object[] args, DataOutputStream out)
			throws IOException {
		int id = (Integer) args[0];
		if (id > 0 ? role(id) == null : -1 - id >= DEFENDERS.length) {
			return "角色不存在";
		}
		Side s = side(id);
		int hit = 20 + 20 * s.levels[0];
		out.writeInt(id);
		out.writeUTF(s.names[0]);
		out.writeInt(s.levels[0]);
		out.writeByte(s.professions[0]);
		out.writeInt(s.hps[0]);
		out.writeInt(hit);
		out.writeInt(2 * hit);
		out.writeInt(10 * s.levels[0]);
		out.writeUTF(SKILL);
		out.writeShort(id < 0 ? 1 : 2);
		return null;
	}

	static String cmd110(GameServer.Session se, GameServer.RoleData r, Object[] args, DataOutputStream out) {
		return null;
	}

	/**
	 * Computes the fight of left against right (rules at the top) and writes it in CommandUtils.readFight's
	 * layout: the two BattleFormations (the fighters stand at positions 4, 7, 1, 5, ...), then the steps.
	 * True when the left side wins.
	 */
	public static boolean fight(DataOutputStream out, Side left, Side right) throws IOException {
		Side[] sides = { left, right };
		int[][] hp = { left.hps.clone(), right.hps.clone() }, nuQi = { new int[left.hps.length],
				new int[right.hps.length] };
		for (Side s : sides) {
			writeFormation(out, s);
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		DataOutputStream steps = new DataOutputStream(buf);
		int n = 0;
		while (alive(hp[0]) && alive(hp[1]) && n < MAX_STEPS) {
			for (int i = 0; i < 2 * Math.max(hp[0].length, hp[1].length) && n < MAX_STEPS; i++) {
				int side = i % 2, actor = i / 2;
				int[] others = hp[1 - side];
				if (actor >= hp[side].length || hp[side][actor] <= 0 || !alive(others)) {
					continue;
				}
				boolean skill = nuQi[side][actor] >= 100;
				nuQi[side][actor] = skill ? 0 : nuQi[side][actor] + 50;
				int damage = (20 + 20 * sides[side].levels[actor]) * (skill ? 2 : 1);
				List<Integer> targets = new ArrayList<Integer>();
				for (int t = 0; t < others.length && (skill || targets.isEmpty()); t++) {
					if (others[t] > 0) {
						targets.add(t);
					}
				}
				steps.writeBoolean(side == 1);
				steps.writeByte(actor);
				steps.writeBoolean(skill);
				steps.writeShort(nuQi[side][actor]);
				steps.writeByte(targets.size());
				for (int t : targets) {
					steps.writeByte(t);
					steps.writeInt(damage);
					others[t] = Math.max(0, others[t] - damage);
				}
				n++;
			}
		}
		out.writeShort(n);
		buf.writeTo(out);
		left.after = hp[0];
		right.after = hp[1];
		return !alive(hp[1]);
	}

	private static boolean alive(int[] hp) {
		for (int h : hp) {
			if (h > 0) {
				return true;
			}
		}
		return false;
	}

	private static void writeFormation(DataOutputStream out, Side s) throws IOException {
		int n = s.names.length;
		out.writeByte(n);
		for (int i = 0; i < n; i++) {
			out.writeUTF(s.names[i]);
		}
		for (int i = 0; i < n; i++) {
			out.writeInt(i);
		}
		for (int i = 0; i < n; i++) {
			out.writeShort(s.figures[i]);
		}
		for (int i = 0; i < n; i++) {
			out.writeShort(s.levels[i]);
		}
		out.writeByte(0); // pet
		out.writeByte(0); // its phase
		out.write(s.professions);
		out.writeByte(0); // horse
		for (int i = 0; i < n; i++) {
			out.writeShort(0); // weapon
		}
		out.writeShort(0); // pet's level
		for (int[] hps : new int[][] { s.hps, s.hps }) {
			for (int i = 0; i < n; i++) {
				out.writeInt(hps[i]);
			}
		}
		for (int i = 0; i < n; i++) {
			out.writeShort(0); // 怒气
		}
		for (int i = 0; i < n; i++) {
			out.writeByte((4 + 3 * i + i / 3) % 9);
		}
		for (int i = 0; i < n; i++) {
			out.writeUTF(SKILL);
		}
		for (int i = 0; i < 5; i++) {
			out.writeShort(0); // the pet's affixes
		}
	}

	private static void writeFight(DataOutputStream out, Record rec) throws IOException {
		out.write(GameServer.cityMap(MAP));
		out.write(rec.fight);
	}

	static Side side(int id) {
		if (id < 0) {
			int d = -1 - id;
			return new Side(new String[] { DEFENDERS[d] }, new int[] { DEFENDER_LEVELS[d] },
					new int[] { DEFENDER_HPS[d] }, new short[] { (short) (1 + d % 4) }, new byte[] { (byte) d });
		}
		GameServer.RoleData r = role(id);
		return new Side(new String[] { r.name }, new int[] { r.level }, new int[] { r.hp },
				new short[] { (short) (r.profession + 1) }, new byte[] { r.profession });
	}

	private static int prise(int rank) {
		return Math.max(1, 21 - rank);
	}

	private static String name(int id) {
		return id < 0 ? DEFENDERS[-1 - id] : role(id).name;
	}

	private static GameServer.RoleData role(int id) {
		for (GameServer.RoleData r : GameServer.state.roles) {
			if (r.id == id) {
				return r;
			}
		}
		return null;
	}

	private static Arenas state() {
		if (GameServer.state.arena == null) {
			GameServer.state.arena = new Arenas();
		}
		return GameServer.state.arena;
	}

	/** The server's ranking: the defenders, then the roles in the order they came. */
	private static List<Integer> ranking(int server) {
		List<Integer> ranking = state().rankings.get(server);
		if (ranking == null) {
			ranking = new ArrayList<Integer>();
			for (int i = 0; i < DEFENDERS.length; i++) {
				ranking.add(-1 - i);
			}
			state().rankings.put(server, ranking);
		}
		return ranking;
	}

	/** The role's arena, joining the ranking the first time; the day's challenges and the score brought up to now. */
	private static Mine mine(int id, long now) {
		Mine m = state().roles.get(id);
		if (m == null) {
			m = new Mine();
			m.day = now / DAY_MS;
			m.lastPrise = now;
			state().roles.put(id, m);
			ranking(role(id).server).add(id);
		}
		if (m.day != now / DAY_MS) {
			m.day = now / DAY_MS;
			m.leftTimes = TIMES;
		}
		long n = (now - m.lastPrise) / PRISE_MS;
		m.score += n * prise(ranking(role(id).server).indexOf(id) + 1);
		m.lastPrise += n * PRISE_MS;
		return m;
	}
}
