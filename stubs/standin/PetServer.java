package standin;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the game server's pet commands (part of GameServer, which delegates to it); each role
 * keeps its pet, fruits and visits in GameServer.RoleData.pet. Replies (the pet is int level, exp,
 * maxExp, attack now and next level, hp, wf, jf, ff bonuses, trainLeft, trainMoney):
 * 28 {2, 4} the pets: byte 4, byte n, n x (byte kind, short icon, int price, 4 x UTF phase name,
 * UTF feature, UTF enType), byte n, n x (byte phase, int maxHp, maxWf, maxJf, maxFf, byte n, n x UTF
 * condition), byte n, n x byte owned kind, byte kind, short its icon, byte phase, byte phaseLvl, the
 * pet, byte boost, short boost fees 1..3;
 * 120 {type, op, id}: byte op, then 31 buy kind id: int gold, byte kind; 32 use kind id: byte kind,
 * short icon; 33 vary to phase id: byte phase; 34 buy boost id: int gold;
 * 110 {0, 43} evolve: byte 43, int wuXing; 154 {1, 0} train: the pet, int money, boolean crit;
 * 158 {1, 0} the fruits, {0, k} feed fruit k: short x 4 fruits, the pet; 153 {1, 0, 0} the other roles
 * of the server: byte 0, byte n, n x (int role id, UTF name, short head icon, int times visited,
 * boolean visitable today); {1, 1, role id} visits it: byte 1.
 * Rules: a new role owns kind 1; kind k costs PRICE[k-1] gold. Evolving from phase p needs the pet at
 * NEED_LEVEL[p] and costs NEED_WUXING[p] wuXing, up to phase 3; only phases up to the evolved one can
 * be varied to. Training costs level x 100 copper, TRAINS times a day, and gives 100 exp, x1.2/2/4
 * with today's boost 1/2/3, doubled on the role's 1st, 4th, 7th... training (a crit). The pet levels
 * up at level x 1000 exp, never past the hero (its exp then stops at the full bar). Fruit k gives
 * FRUIT_EXP[k-1]. Each role can visit another once a day, adding one to its count.
 */
public class PetServer {

	static final String[][] NAMES = { { "灵猴", "通臂猿", "灵明石猴", "齐天猿王" }, { "白鹿", "灵鹿", "仙鹿", "神鹿" },
			{ "青雀", "青鸾", "彩凤", "神凰" }, { "麟儿", "火麒麟", "圣麒麟", "神麒麟" } };
	static final String[] FEATURE = { "特性：攻守均衡", "特性：生命加成", "特性：攻击成长", "特性：全面成长" };
	static final String[] EN_TYPE = { "幻化加成：物理攻击", "幻化加成：生命", "幻化加成：法术攻击", "幻化加成：绝技攻击" };
	static final int[] PRICE = { 0, 30, 100, 500 };
	/** The kinds' figures are action files 21..24. */
	static final short ICON = 21;
	static final int[] MAX_HP = { 1000, 2000, 4000, 8000 }, MAX_DEF = { 200, 400, 800, 1600 };
	static final int[] NEED_LEVEL = { 0, 10, 20 }, NEED_WUXING = { 500, 1000, 2000 };
	static final int TRAINS = 10;
	static final double[] BOOST = { 1, 1.2, 2, 4 };
	static final short[] BOOST_FEE = { 10, 20, 40 };
	static final int[] FRUIT_EXP = { 200, 500, 2000, 10000 };

	/** A role's pet, fruits and visits; the daily counts are for day. */
	static class PetState implements Serializable {
		byte kind = 1, phase, phaseLvl, boost;
		Set<Byte> owned = new HashSet<Byte>();
		int level = 1, exp, trains, trainLeft, visited;
		long day;
		short[] fruits = { 3, 1, 0, 0 };
		Set<Integer> visitedToday = new HashSet<Integer>();

		PetState() {
			owned.add((byte) 1);
		}
	}

	/** The role's pet state, made on first use and renewed each day. */
	static PetState petOf(GameServer.RoleData r) {
		if (r.pet == null) {
			r.pet = new PetState();
		}
		long today = LocalDate.now().toEpochDay();
		if (r.pet.day != today) {
			r.pet.day = today;
			r.pet.trainLeft = TRAINS;
			r.pet.boost = 0;
			r.pet.visitedToday.clear();
		}
		return r.pet;
	}

	static String cmd28(GameServer.RoleData r, Object[] args, DataOutputStream out) throws IOException {
		PetState p = petOf(r);
		out.writeByte(4);
		out.writeByte(NAMES.length);
		for (int k = 0; k < NAMES.length; k++) {
			out.writeByte(k + 1);
			out.writeShort(ICON + k);
			out.writeInt(PRICE[k]);
			for (String name : NAMES[k]) {
				out.writeUTF(name);
			}
			out.writeUTF(FEATURE[k]);
			out.writeUTF(EN_TYPE[k]);
		}
		out.writeByte(MAX_HP.length);
		for (int i = 0; i < MAX_HP.length; i++) {
			out.writeByte(i);
			out.writeInt(MAX_HP[i]);
			for (int j = 0; j < 3; j++) {
				out.writeInt(MAX_DEF[i]);
			}
			boolean last = i == NEED_LEVEL.length;
			out.writeByte(last ? 0 : NEED_LEVEL[i] > 0 ? 2 : 1);
			if (!last && NEED_LEVEL[i] > 0) {
				out.writeUTF("宠物等级" + NEED_LEVEL[i] + "级");
			}
			if (!last) {
				out.writeUTF("消耗悟性" + NEED_WUXING[i]);
			}
		}
		out.writeByte(p.owned.size());
		for (byte k : p.owned) {
			out.writeByte(k);
		}
		out.writeByte(p.kind);
		out.writeShort(ICON + p.kind - 1);
		out.writeByte(p.phase);
		out.writeByte(p.phaseLvl);
		writePet(out, p);
		out.writeByte(p.boost);
		for (short fee : BOOST_FEE) {
			out.writeShort(fee);
		}
		return null;
	}

	static String cmd120(GameServer.RoleData r, Object[] args, DataOutputStream out) throws IOException {
		PetState p = petOf(r);
		int op = (Integer) args[1], id = (Integer) args[2];
		switch (op) {
		case 31:
			if (p.owned.contains((byte) id)) {
				return "已拥有该形象";
			} else if (r.gold < PRICE[id - 1]) {
				return "元宝不足";
			}
			r.gold -= PRICE[id - 1];
			p.owned.add((byte) id);
			out.writeByte(op);
			out.writeInt(r.gold);
			out.writeByte(id);
			break;
		case 32:
			if (!p.owned.contains((byte) id)) {
				return "未拥有该形象";
			}
			p.kind = (byte) id;
			out.writeByte(op);
			out.writeByte(id);
			out.writeShort(ICON + id - 1);
			break;
		case 33:
			if (id < 0 || id > p.phaseLvl) {
				return "该宠物形象未开启";
			}
			p.phase = (byte) id;
			out.writeByte(op);
			out.writeByte(id);
			break;
		case 34:
			if (id <= p.boost) {
				return "今日已有该突飞加成";
			} else if (r.gold < BOOST_FEE[id - 1]) {
				return "元宝不足";
			}
			r.gold -= BOOST_FEE[id - 1];
			p.boost = (byte) id;
			out.writeByte(op);
			out.writeInt(r.gold);
			break;
		default:
			return "未知的操作";
		}
		GameServer.save();
		return null;
	}

	static String cmd110(GameServer.RoleData r, Object[] args, DataOutputStream out) throws IOException {
		PetState p = petOf(r);
		if (p.phaseLvl >= NEED_LEVEL.length) {
			return "已进化到顶级";
		} else if (p.level < NEED_LEVEL[p.phaseLvl] || r.wuXing < NEED_WUXING[p.phaseLvl]) {
			return "不满足进化条件";
		}
		r.wuXing -= NEED_WUXING[p.phaseLvl];
		p.phaseLvl++;
		GameServer.save();
		out.writeByte(43);
		out.writeInt(r.wuXing);
		return null;
	}

	static String cmd154(GameServer.RoleData r, Object[] args, DataOutputStream out) throws IOException {
		PetState p = petOf(r);
		if (p.trainLeft <= 0) {
			return "今日培养次数已用完";
		} else if (r.money < p.level * 100) {
			return "铜钱不足";
		}
		r.money -= p.level * 100;
		p.trainLeft--;
		boolean crit = p.trains++ % 3 == 0;
		addExp(r, p, (int) (100 * BOOST[p.boost]) * (crit ? 2 : 1));
		GameServer.save();
		writePet(out, p);
		out.writeInt(r.money);
		out.writeBoolean(crit);
		return null;
	}

	static String cmd158(GameServer.RoleData r, Object[] args, DataOutputStream out) throws IOException {
		PetState p = petOf(r);
		if ((Byte) args[0] == 0) {
			int k = (Byte) args[1] - 1;
			if (p.fruits[k] <= 0) {
				return "仙果不足";
			}
			p.fruits[k]--;
			addExp(r, p, FRUIT_EXP[k]);
			GameServer.save();
		}
		for (short n : p.fruits) {
			out.writeShort(n);
		}
		writePet(out, p);
		return null;
	}

	static String cmd153(GameServer.RoleData r, Object[] args, DataOutputStream out) throws IOException {
		PetState p = petOf(r);
		GameServer.others(r.server); // made when first asked for
		if ((Byte) args[1] == 1) {
			int id = (Integer) args[2];
			GameServer.RoleData other = null;
			for (GameServer.RoleData o : GameServer.state.roles) {
				if (o.id == id && o.server == r.server && o != r) {
					other = o;
				}
			}
			if (other == null) {
				return "角色不存在";
			} else if (!p.visitedToday.add(id)) {
				return "今日已拜访过";
			}
			petOf(other).visited++;
			GameServer.save();
			out.writeByte(1);
			return null;
		}
		int n = 0;
		for (GameServer.RoleData o : GameServer.state.roles) {
			n += o.server == r.server && o != r ? 1 : 0;
		}
		out.writeByte(0);
		out.writeByte(n);
		for (GameServer.RoleData o : GameServer.state.roles) {
			if (o.server == r.server && o != r) {
				out.writeInt(o.id);
				out.writeUTF(o.name);
				out.writeShort(o.profession + 1);
				out.writeInt(petOf(o).visited);
				out.writeBoolean(!p.visitedToday.contains(o.id));
			}
		}
		return null;
	}

	/** Adds exp, levelling up at level x 1000 while below the hero. */
	private static void addExp(GameServer.RoleData r, PetState p, int exp) {
		p.exp += exp;
		while (p.exp >= p.level * 1000 && p.level < r.level) {
			p.exp -= p.level * 1000;
			p.level++;
		}
		p.exp = Math.min(p.exp, p.level * 1000);
	}

	private static void writePet(DataOutputStream out, PetState p) throws IOException {
		int attack = p.kind == 1 ? 40 : 40 * (p.phaseLvl + 1);
		out.writeInt(p.level);
		out.writeInt(p.exp);
		out.writeInt(p.level * 1000);
		out.writeInt(p.level * attack);
		out.writeInt((p.level + 1) * attack);
		out.writeInt(Math.min(p.level * 100, MAX_HP[p.phaseLvl]));
		for (int i = 0; i < 3; i++) {
			out.writeInt(Math.min(p.level * 20, MAX_DEF[p.phaseLvl]));
		}
		out.writeInt(p.trainLeft);
		out.writeInt(p.level * 100);
	}
}
