package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game server's gangs (part of GameServer); gangs are kept per server.
 * Command 4's reply ends with int guildId, byte guildGrade (5 leader), UTF gang name: a role
 * without a gang founds its own there (nothing joins one). Commands: 93 a gang {int id}: the gang;
 * 224 a page of the ranking {short page}: short page, short pages, byte n, n x gang (PAGE a page);
 * 225 rob {int gangId} (id 225): boolean won, byte rob times left, when won int gangId and short
 * its city, then the fight in the arena's layout (ArenaServer: its map record, then fight()); 130 the role's rob in progress {byte 2}: short material per 15 s, long ms left,
 * int material so far; 132 the robberies of the role's gang {byte 2}: byte n, n x (UTF robbing
 * gang, int material, long seconds ago). A gang: int id, int rank, UTF name, byte level, UTF
 * leader, UTF bulletin, byte members, byte max members, int material, int deed, int all deed,
 * byte rob times left, byte defence times left.
 * Rules: the ranking is by level, then material, then age. Robbing is refused for one's own gang
 * and with no rob times left; the robber (left) fights the robbed gang's leader with
 * ArenaServer.fight, and wins the rob when he wins the fight. A won rob lasts
 * ROB_MS and takes 5 + 5 x the robbed gang's level material every 15 s. Gang cities: 1114..1118
 * by level (1-2, 3-4, ..., 9-10), as GangRankData.getCityId.
 */
class GangServer {

	static final int PAGE = 5;
	static final long ROB_MS = 10 * 60 * 1000L;
	static final short FIRST_CITY = 1114, LAST_CITY = 1118;

	static class Gang implements Serializable {
		int id, server, leader, material, deed, allDeed;
		String name, leaderName, bulletin = "同心协力，共创辉煌";
		byte level = 1, members = 1, maxMembers = 20, robTimes = 3, defenceTimes = 3;
	}

	static class Rob implements Serializable {
		int robberGang, robbedGang, robber, rate;
		long start;
	}

	/** Every server's gangs and robs (GameServer.State.gangs). */
	static class Gangs implements Serializable {
		List<Gang> gangs = new ArrayList<Gang>();
		List<Rob> robs = new ArrayList<Rob>();
		int lastId;
	}

	static Gangs all() {
		if (GameServer.state.gangs == null) {
			GameServer.state.gangs = new Gangs();
		}
		return GameServer.state.gangs;
	}

	/** The rest of command 4's reply: the role's gang, founded when it has none. */
	static void cmd4(GameServer.RoleData r, DataOutputStream out) throws IOException {
		Gang g = gang(r.guildId);
		if (g == null) {
			g = new Gang();
			g.id = ++all().lastId;
			g.server = r.server;
			g.leader = r.id;
			g.name = r.name + "帮";
			g.leaderName = r.name;
			all().gangs.add(g);
			r.guildId = g.id;
			r.guildGrade = 5;
			GameServer.save();
		}
		out.writeInt(g.id);
		out.writeByte(r.guildGrade);
		out.writeUTF(g.name);
	}

	static String cmd(int id, GameServer.RoleData r, Object[] args, DataOutputStream out) throws IOException {
		Gang mine = gang(r.guildId);
		long now = System.currentTimeMillis();
		switch (id) {
		case 93:
			Gang g = gang((Integer) args[0]);
			if (g == null) {
				return "没有这个帮派";
			}
			writeGang(out, g, ranking(r.server));
			return null;
		case 224:
			List<Gang> rank = ranking(r.server);
			int pages = Math.max(1, (rank.size() + PAGE - 1) / PAGE);
			int page = Math.max(1, Math.min(pages, (Short) args[0]));
			List<Gang> shown = rank.subList((page - 1) * PAGE, Math.min(rank.size(), page * PAGE));
			out.writeShort(page);
			out.writeShort(pages);
			out.writeByte(shown.size());
			for (Gang s : shown) {
				writeGang(out, s, rank);
			}
			return null;
		case 225:
			Gang robbed = gang((Integer) args[0]);
			if (robbed == null || robbed.server != r.server) {
				return "没有这个帮派";
			} else if (robbed == mine) {
				return "不能掠夺本帮";
			} else if (mine == null || mine.robTimes <= 0) {
				return "今日掠夺次数已用完";
			}
			ByteArrayOutputStream fight = new ByteArrayOutputStream();
			boolean won = ArenaServer.fight(new DataOutputStream(fight), ArenaServer.side(r.id),
					ArenaServer.side(robbed.leader));
			mine.robTimes--;
			out.writeBoolean(won);
			out.writeByte(mine.robTimes);
			if (won) {
				Rob rob = new Rob();
				rob.robberGang = mine.id;
				rob.robbedGang = robbed.id;
				rob.robber = r.id;
				rob.rate = 5 + 5 * robbed.level;
				rob.start = now;
				all().robs.add(rob);
				robbed.defenceTimes = (byte) Math.max(0, robbed.defenceTimes - 1);
				out.writeInt(robbed.id);
				out.writeShort(city(robbed));
			}
			out.write(GameServer.cityMap(ArenaServer.MAP));
			fight.writeTo(out);
			GameServer.save();
			return null;
		case 130:
			for (int i = all().robs.size() - 1; i >= 0; i--) {
				Rob rob = all().robs.get(i);
				if (rob.robber == r.id && now < rob.start + ROB_MS) {
					out.writeShort(rob.rate);
					out.writeLong(rob.start + ROB_MS - now);
					out.writeInt(taken(rob, now));
					return null;
				}
			}
			return "没有正在进行的掠夺";
		case 132:
			List<Rob> robs = new ArrayList<Rob>();
			for (Rob rob : all().robs) {
				if (mine != null && rob.robbedGang == mine.id) {
					robs.add(rob);
				}
			}
			out.writeByte(robs.size());
			for (Rob rob : robs) {
				out.writeUTF(gang(rob.robberGang).name);
				out.writeInt(taken(rob, now));
				out.writeLong((now - rob.start) / 1000);
			}
			return null;
		default:
			return "未知的命令" + id;
		}
	}

	/** Whether the stand-in has city's map: the gang cities. */
	static boolean isCity(short city) {
		return city >= FIRST_CITY && city <= LAST_CITY;
	}

	/** The material a rob has taken by now: rate per whole 15 s. */
	private static int taken(Rob rob, long now) {
		return (int) (Math.min(ROB_MS, now - rob.start) / 1000 * rob.rate / 15);
	}

	private static short city(Gang g) {
		return (short) Math.min(LAST_CITY, FIRST_CITY + (Math.max(1, g.level) - 1) / 2);
	}

	private static Gang gang(int id) {
		for (Gang g : all().gangs) {
			if (g.id == id) {
				return g;
			}
		}
		return null;
	}

	private static List<Gang> ranking(int server) {
		List<Gang> list = new ArrayList<Gang>();
		for (Gang g : all().gangs) {
			if (g.server == server) {
				list.add(g);
			}
		}
		list.sort((a, b) -> a.level != b.level ? b.level - a.level
				: a.material != b.material ? b.material - a.material : a.id - b.id);
		return list;
	}

	private static void writeGang(DataOutputStream out, Gang g, List<Gang> rank) throws IOException {
		out.writeInt(g.id);
		out.writeInt(rank.indexOf(g) + 1);
		out.writeUTF(g.name);
		out.writeByte(g.level);
		out.writeUTF(g.leaderName);
		out.writeUTF(g.bulletin);
		out.writeByte(g.members);
		out.writeByte(g.maxMembers);
		out.writeInt(g.material);
		out.writeInt(g.deed);
		out.writeInt(g.allDeed);
		out.writeByte(g.robTimes);
		out.writeByte(g.defenceTimes);
	}
}
