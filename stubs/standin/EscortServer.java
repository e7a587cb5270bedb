package standin;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game server's escorts (part of GameServer). Made with a server's teams when first
 * asked for: its twelve other roles (GameServer.others) each lead a protect team (cart quality i % 4,
 * 1 + i % 3 members of 3: the leader and the roles after it, robbed 0 of 2), and the first six lead a
 * rob team (1 + i % 3 members), each after the escort of the protect team 6 + i. A role's gang is one
 * of GANGS for the other roles, none for the players.
 * 141 {2, page, count, list}: lists 0..2 protect, 3..5 rob; list % 3 the tab: 0 friends (teams led by
 * the server's other roles, who stand in for friends), 1 the role's gang, 2 nearby (the server's);
 * the page clamped to 1..pages: byte list, short page, short pages (at least 1), byte n, n x (int team
 * id, UTF leader, int leader level, int cart level, UTF gang, int level of the escort's leader, UTF
 * "members/3").
 * 120 {0, op, team id}, op 15 joins a protect team, 17 a rob team: byte op; refused for an unknown or
 * full team, or a role already in a team of that kind.
 * 139 {2, team id, 0}: int team id, byte cart quality, byte robbed (high 4 bits) and limit, byte n,
 * n x (UTF name, int level).
 */
public class EscortServer {

	static final String[] GANGS = { "天庭", "龙宫", "火云洞" };
	static final int MAX_MEMBERS = 3, PAGE = 5;

	static class Team implements Serializable {
		int id, server;
		boolean protect;
		byte quality, robbed, robLimit = 2;
		/** The members' role ids, the leader first. */
		List<Integer> members = new ArrayList<Integer>();
		/** A rob team's target: the protect team it robs. */
		Team target;
	}

	static List<Team> teams(int server) {
		List<Team> list = new ArrayList<Team>();
		for (Team t : GameServer.state.escortTeams) {
			if (t.server == server) {
				list.add(t);
			}
		}
		if (list.isEmpty()) {
			List<GameServer.RoleData> others = GameServer.others(server);
			for (int i = 0; i < others.size() * 3 / 2; i++) {
				Team t = new Team();
				int leader = i % others.size();
				t.id = server * 100 + i + 1;
				t.server = server;
				t.protect = i < others.size();
				t.quality = (byte) (leader % 4);
				t.target = t.protect ? null : list.get(leader + 6);
				for (int k = 0; k <= leader % MAX_MEMBERS; k++) {
					t.members.add(others.get((leader + k) % others.size()).id);
				}
				list.add(t);
			}
			GameServer.state.escortTeams.addAll(list);
			GameServer.save();
		}
		return list;
	}

	static GameServer.RoleData role(int id) {
		for (GameServer.RoleData r : GameServer.state.roles) {
			if (r.id == id) {
				return r;
			}
		}
		return null;
	}

	static String gang(GameServer.RoleData r) {
		int i = GameServer.others(r.server).indexOf(r);
		return i < 0 ? "" : GANGS[i % GANGS.length];
	}

	static String cmd141(GameServer.Session se, GameServer.RoleData r, Object[] args, DataOutputStream out)
			throws IOException {
		int list = (Integer) args[3];
		List<Team> rows = new ArrayList<Team>();
		for (Team t : teams(se.server)) {
			GameServer.RoleData leader = role(t.members.get(0));
			boolean tab = list % 3 == 0 ? leader.account == null
					: list % 3 == 1 ? gang(r).length() > 0 && gang(r).equals(gang(leader)) : true;
			if (t.protect == list < 3 && tab) {
				rows.add(t);
			}
		}
		int pages = Math.max(1, (rows.size() + PAGE - 1) / PAGE);
		int page = Math.max(1, Math.min(pages, (Integer) args[1]));
		List<Team> shown = rows.subList((page - 1) * PAGE, Math.min(rows.size(), page * PAGE));
		out.writeByte(list);
		out.writeShort(page);
		out.writeShort(pages);
		out.writeByte(shown.size());
		for (Team t : shown) {
			GameServer.RoleData leader = role(t.members.get(0));
			Team escort = t.protect ? t : t.target;
			out.writeInt(t.id);
			out.writeUTF(leader.name);
			out.writeInt(leader.level);
			out.writeInt(escort.quality + 1);
			out.writeUTF(gang(leader));
			out.writeInt(role(escort.members.get(0)).level);
			out.writeUTF(t.members.size() + "/" + MAX_MEMBERS);
		}
		return null;
	}

	static String cmd120(GameServer.Session se, GameServer.RoleData r, Object[] args, DataOutputStream out)
			throws IOException {
		int op = (Integer) args[1];
		if (op != 15 && op != 17) {
			return "未知的操作";
		}
		Team team = null;
		for (Team t : teams(se.server)) {
			if (t.protect == (op == 15) && t.id == (Integer) args[2]) {
				team = t;
			}
			if (t.protect == (op == 15) && t.members.contains(r.id)) {
				return op == 15 ? "已在押镖队伍中" : "已在劫镖队伍中";
			}
		}
		if (team == null) {
			return "队伍不存在";
		} else if (team.members.size() >= MAX_MEMBERS) {
			return "队伍人数已满";
		}
		team.members.add(r.id);
		GameServer.save();
		out.writeByte(op);
		return null;
	}

	static String cmd139(GameServer.Session se, GameServer.RoleData r, Object[] args, DataOutputStream out)
			throws IOException {
		for (Team t : teams(se.server)) {
			if (t.protect && t.id == (Integer) args[1]) {
				out.writeInt(t.id);
				out.writeByte(t.quality);
				out.writeByte(t.robbed << 4 | t.robLimit);
				out.writeByte(t.members.size());
				for (int id : t.members) {
					GameServer.RoleData m = role(id);
					out.writeUTF(m.name);
					out.writeInt(m.level);
				}
				return null;
			}
		}
		return "队伍不存在";
	}
}
