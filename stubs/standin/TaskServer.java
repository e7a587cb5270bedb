package standin;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the game server's tasks (part of GameServer). Commands (ids 220-223):
 * 220 the role's tasks {byte type}: byte n, n x task; 221 accept, 222 give up, 223 claim {short id}:
 * short id, and for 223 also int money, int shengWang, byte n, n x task (the tasks it opens).
 * A task: short id, UTF name, short preTask, short level, byte type (0 main, 1 side), byte pattern
 * (0 talk, 1 kill, 2 get), byte status (0 open, 1 accepted, 2 finished), short snpc, short enpc,
 * short targetCity, UTF targetCityName ("city|person" for talks), byte n, n x (int requireId,
 * UTF requireName, short num, short maxNum), byte n, n x (byte type 0 exp 1 copper 2 shengWang,
 * UTF name, int num).
 * Rules: a role sees each task whose preTask is 0 or claimed and that it has not claimed. Accepting
 * needs status 0 and the hero at the task's level; a task without requirements is finished at once.
 * Giving up needs status 1 and resets the counts; claiming needs status 2 and pays the copper and
 * shengWang prizes. Per role: the main talk task 1 (level 1) opens the main kill task 2 (in the
 * dungeon DUNGEON); the side task 3 is for level 10.
 */
class TaskServer {

	static final short DUNGEON = 101;

	/** The tasks: id, preTask, level, type, pattern, targetCity; name, target; requires; prizes. */
	static final short[][] TASKS = { { 1, 0, 1, 0, 0, GameServer.CITY }, { 2, 1, 1, 0, 1, DUNGEON },
			{ 3, 0, 10, 1, 2, GameServer.CITY } };
	static final String[][] NAMES = { { "拜见师父", "花果山|须菩提祖师" }, { "清剿水帘洞", "水帘洞" }, { "采集仙草", "花果山" } };
	/** Per task: requirements (id, max) with names; prizes (type, num) with names. */
	static final int[][] REQUIRES = { {}, { 1001, 10 }, { 2001, 5 } };
	static final String[][] REQUIRE_NAMES = { {}, { "小妖" }, { "仙草" } };
	static final int[][] PRISES = { { 1, 500, 2, 10 }, { 0, 100, 1, 800 }, { 1, 2000, 2, 50 } };
	static final String[] PRISE_NAMES = { "经验", "铜钱", "声望" };

	/** The role's tasks: id to {status, counts of the requirements}; status 3 claimed. */
	static HashMap<Short, int[]> of(GameServer.RoleData r) {
		if (r.tasks == null) {
			r.tasks = new HashMap<Short, int[]>();
		}
		for (short[] t : TASKS) {
			if (!r.tasks.containsKey(t[0])) {
				r.tasks.put(t[0], new int[1 + REQUIRES[t[0] - 1].length / 2]);
			}
		}
		return r.tasks;
	}

	static String cmd(int id, GameServer.RoleData r, Object[] args, DataOutputStream out) throws IOException {
		HashMap<Short, int[]> tasks = of(r);
		if (id == 220) {
			List<short[]> seen = new ArrayList<short[]>();
			for (short[] t : TASKS) {
				if (tasks.get(t[0])[0] != 3 && (t[1] == 0 || tasks.get(t[1])[0] == 3)) {
					seen.add(t);
				}
			}
			writeTasks(out, seen, tasks);
			return null;
		}
		short tid = (Short) args[0];
		int[] s = tasks.get(tid);
		short[] t = s == null ? null : TASKS[tid - 1];
		if (t == null || s[0] == 3 || (t[1] != 0 && tasks.get(t[1])[0] != 3)) {
			return "没有这个任务";
		}
		if (id == 221) {
			if (s[0] != 0) {
				return "任务已经接受";
			} else if (r.level < t[2]) {
				return "等级不足，不能接受任务";
			}
			s[0] = finished(t, s) ? 2 : 1;
		} else if (id == 222) {
			if (s[0] != 1) {
				return "任务没有在进行中";
			}
			tasks.put(tid, new int[s.length]);
		} else {
			if (s[0] != 2) {
				return "任务还没有完成";
			}
			s[0] = 3;
			int[] p = PRISES[tid - 1];
			for (int i = 0; i < p.length; i += 2) {
				if (p[i] == 1) {
					r.money += p[i + 1];
				} else if (p[i] == 2) {
					r.shengWang += p[i + 1];
				}
			}
		}
		GameServer.save();
		out.writeShort(tid);
		if (id == 223) {
			out.writeInt(r.money);
			out.writeInt(r.shengWang);
			List<short[]> opened = new ArrayList<short[]>();
			for (short[] o : TASKS) {
				if (o[1] == tid) {
					opened.add(o);
				}
			}
			writeTasks(out, opened, tasks);
		}
		return null;
	}

	private static boolean finished(short[] t, int[] s) {
		int[] req = REQUIRES[t[0] - 1];
		for (int i = 0; i < req.length; i += 2) {
			if (s[1 + i / 2] < req[i + 1]) {
				return false;
			}
		}
		return true;
	}

	private static void writeTasks(DataOutputStream out, List<short[]> list, HashMap<Short, int[]> tasks)
			throws IOException {
		out.writeByte(list.size());
		for (short[] t : list) {
			int i = t[0] - 1;
			int[] s = tasks.get(t[0]);
			out.writeShort(t[0]);
			out.writeUTF(NAMES[i][0]);
			out.writeShort(t[1]);
			out.writeShort(t[2]);
			out.writeByte(t[3]);
			out.writeByte(t[4]);
			out.writeByte(s[0]);
			out.writeShort(1);
			out.writeShort(1);
			out.writeShort(t[5]);
			out.writeUTF(NAMES[i][1]);
			out.writeByte(REQUIRES[i].length / 2);
			for (int k = 0; k < REQUIRES[i].length; k += 2) {
				out.writeInt(REQUIRES[i][k]);
				out.writeUTF(REQUIRE_NAMES[i][k / 2]);
				out.writeShort(s[1 + k / 2]);
				out.writeShort(REQUIRES[i][k + 1]);
			}
			out.writeByte(PRISES[i].length / 2);
			for (int k = 0; k < PRISES[i].length; k += 2) {
				out.writeByte(PRISES[i][k]);
				out.writeUTF(PRISE_NAMES[PRISES[i][k]]);
				out.writeInt(PRISES[i][k + 1]);
			}
		}
	}
}
