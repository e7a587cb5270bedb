package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the game's passport and game servers, run on this machine (xyj.host). It keeps the
 * accounts and, per game server, the roles, and answers from them; kept in a file when one is given.
 * Passport: POST to /passport/GameComm on the StandIns HTTP server; the body is a byte op and its
 * fields (writeUTF), the reply a DataOutputStream layout: 1 register (user, password, phone) and
 * 2 log in (user, password, platform): boolean ok, UTF ticket or the refusal (a log-in from a sales
 * channel's package makes an unknown user's account and needs no password: the channel vouches);
 * 3 server list: short n, n x (short id, UTF name, UTF http "host:port/path", UTF socket "host:port").
 * Game servers: one socket each (ports FIRST_PORT, FIRST_PORT + 1), speaking the frame that
 * cn.kk.xyj.Game describes; a session that sends nothing for idleMs is closed. Commands: 0 heartbeat,
 * 1 log in {type, ticket}: long session, int role id (0: none); 2 create the role {name, profession}:
 * int role id; 3 the city's map {short city, UTF crc of the client's saved map}: boolean changed, then
 * when it changed the map record in MapUtils.readAndSaveMapFile's layout; 4 enter {role id}: UTF name,
 * byte profession, int level, int wuXing, int shengWang, short city, short figure (its action file),
 * then the gang (GangServer); 18 the role's figures {type}: int gold, int money, byte vip, short huoLi,
 * int hp, int wuLi, int jueJi, int zhiLi, UTF skill (SKILLS by profession);
 * 47 clear a cooldown {2: the skills'}: int gold left; 62 raise skill id-1 {byte id}: the skill's
 * (byte id, int level, int needLevel, int needWuXing), int wuXing, long cooldown left in ms; 64 the
 * skills {type}: byte n, n x (byte id, short icon, UTF name, UTF memo, int level, int needLevel,
 * int needWuXing), int wuXing, long cooldown left in ms.
 * 135 the charge items and the VIP table: see ChargeServer.
 * Skill rules: skill ids 0..6 raise the hero's states, 7..10 are formations; raising a skill to level
 * N needs the hero at level N and costs N x 100 wuXing, is refused while the cooldown runs, and starts
 * a cooldown of N x 10 minutes; clearing it costs 1 gold a started minute.
 * 211 the elixirs: see DanyaoServer.
 * Dungeons (the map replies' monsters and gates, the bag in 18, 29 and 52): EctypeServer; 200 the monsters'
 * fights and the boss's ranking: EctypeFightServer.
 * Tasks 220-223: TaskServer; gangs 93, 130, 132, 224, 225: GangServer.
 * The arena (46, 47 {1}, 48, 27, 77, 110 {3}) is ArenaServer's, which says its rules.
 * Pets (28 bag 4, 110 {0, 43}, 120 ops 31..34, 153, 154, 158): PetServer, whose top gives their rules.
 * Each server also has twelve other roles without account (others(server), made when first asked for).
 * Escorts (28 horses, 120 ops 15/17, 139, 141): see EscortServer and HorseServer.
 * The land and its labourers (210, 120 ops 1..14): LandServer.
 */
public class GameServer {

	public static final String[] NAMES = { "花果山", "水帘洞(新)" };
	/** The city where roles are, its map: far and near rows of images, middle and front scenes {image, x, y}. */
	static final short CITY = 1;
	static final short[] FAR = { 3, 3, 3, 3 }, NEAR = { 4, 4, 4, 4 };
	static final short[][] MIDDLE = { { 5, 120, 170 }, { 1, 420, 226 }, { 5, 900, 170 }, { 1, 1300, 226 } },
			FRONT = { { 2, 40, 410 }, { 2, 1100, 410 } };
	static final String[] QISHU = { "金刚不坏", "力拔山兮", "法力无边", "铜皮铁骨", "绝技精通", "清心诀", "身轻如燕", "一字阵",
			"雁行阵", "锋矢阵", "八卦阵" };
	static final String[] QISHU_MEMO = { "物理防御", "物理攻击", "法术攻击", "生命", "绝技攻击", "法术防御", "绝技防御", "阵法攻击",
			"阵法防御", "阵法生命", "阵法速度" };
	/** The professions' skills (command 18). */
	static final String[] SKILLS = { "破军斩", "疾风刺", "仙灵咒", "崩山拳", "魅影术", "修罗斩", "战旗令", "魔焰击", "天罚", "金刚掌" };
	/** The names of each server's other roles (others). */
	static final String[] OTHERS = { "猪八戒", "沙和尚", "白骨精", "牛魔王", "红孩儿", "铁扇公主", "哪吒", "二郎神", "太白金星",
			"嫦娥", "黄袍怪", "金角大王" };
	public static final int FIRST_PORT = 9101;
	public static int idleMs = 60000;
	/** Where the state is kept; null keeps it in memory only. */
	static File store;

	static State state;
	private static final Map<String, String> tickets = new ConcurrentHashMap<String, String>();
	private static final AtomicLong sessions = new AtomicLong(1);
	static final List<ServerSocket> sockets = new ArrayList<ServerSocket>();
	/** The threads accepting on sockets: a socket is freed only once its thread has left accept(). */
	static final List<Thread> acceptors = new ArrayList<Thread>();

	static class Account implements Serializable {
		String password, phone;
		/** The sales channel (package) that vouched for the account, null for one registered here. */
		String channel;
	}

	static class RoleData implements Serializable {
		int id, server, level = 1, wuXing = 1000, shengWang, gold = 50, money = 1000, hp = 300;
		String account, name;
		byte profession, vip;
		short huoLi = 200;
		/** The skills' levels, and when their cooldown ends (ms). */
		int[] qiShu = new int[QISHU.length];
		long qiShuCold;
		/** The elixirs (DanyaoServer): uses, top bit set while one is in the bag. */
		byte[] danYao = new byte[9];
		EctypeServer.Data ectype = new EctypeServer.Data();
		/** The tasks (TaskServer) and the gang (GangServer). */
		HashMap<Short, int[]> tasks;
		int guildId;
		byte guildGrade;
		PetServer.PetState pet;
		LandServer.Land land = new LandServer.Land();
	}

	/** A connection: the account logged in and the role entered, null before. */
	static class Session {
		final int server;
		String account;
		RoleData role;

		Session(int server) {
			this.server = server;
		}
	}

	static class State implements Serializable {
		Map<String, Account> accounts = new HashMap<String, Account>();
		List<RoleData> roles = new ArrayList<RoleData>();
		int lastRoleId;
		GangServer.Gangs gangs = new GangServer.Gangs();
		ArenaServer.Arenas arena = new ArenaServer.Arenas();
		List<EscortServer.Team> escortTeams = new ArrayList<EscortServer.Team>();
		Map<Integer, EctypeFightServer.Boss> bosses = new HashMap<Integer, EctypeFightServer.Boss>();
	}

	/** Serves the passport on http and opens the game servers' sockets on host. */
	static void start(HttpServer http, String host) throws IOException {
		state = new State();
		if (store != null && store.exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(store))) {
				state = (State) in.readObject();
			} catch (Exception e) {
				System.err.println("new game-server state: " + e);
			}
		}
		http.createContext("/passport/GameComm", GameServer::passport);
		for (int i = 0; i < NAMES.length; i++) {
			final ServerSocket ss = new ServerSocket(FIRST_PORT + i, 50, InetAddress.getByName(host));
			final int server = i + 1;
			sockets.add(ss);
			Thread acceptor = new Thread(() -> {
				try {
					while (true) {
						Socket s = ss.accept();
						new Thread(() -> serve(s, server), "game-server-" + server).start();
					}
				} catch (IOException e) {
					// closed by stop()
				}
			}, "game-server-" + server);
			acceptors.add(acceptor);
			acceptor.start();
		}
	}

	static void stop() {
		for (ServerSocket ss : sockets) {
			try {
				ss.close();
			} catch (IOException e) {
			}
		}
		sockets.clear();
		for (Thread t : acceptors) {
			try {
				t.join(5000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		acceptors.clear();
	}

	private static void passport(HttpExchange ex) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(buf);
		try {
			DataInputStream in = new DataInputStream(ex.getRequestBody());
			byte op = in.readByte();
			if (op == 3) {
				String host = ex.getLocalAddress().getAddress().getHostAddress();
				out.writeShort(NAMES.length);
				for (int i = 0; i < NAMES.length; i++) {
					out.writeShort(i + 1);
					out.writeUTF(NAMES[i]);
					out.writeUTF(host + ":" + StandIns.HTTP_PORT + "/game/" + (i + 1));
					out.writeUTF(host + ":" + (FIRST_PORT + i));
				}
			} else {
				String user = in.readUTF(), password = in.readUTF(), phone = in.readUTF();
				String refusal = op == 1 ? register(user, password, phone) : op == 2 ? check(user, password, phone) : "未知的请求";
				out.writeBoolean(refusal == null);
				if (refusal == null) {
					String ticket = UUID.randomUUID().toString();
					tickets.put(ticket, user);
					out.writeUTF(ticket);
				} else {
					out.writeUTF(refusal);
				}
			}
			ex.sendResponseHeaders(200, buf.size());
			ex.getResponseBody().write(buf.toByteArray());
		} catch (IOException e) {
			ex.sendResponseHeaders(400, -1);
		}
		ex.close();
	}

	private static synchronized String register(String user, String password, String phone) {
		if (user.length() < 4 || user.length() > 12 || password.length() < 4 || password.length() > 12) {
			return "用户名和密码须为4~12个字符";
		}
		if (state.accounts.containsKey(user)) {
			return "用户名已存在";
		}
		Account a = new Account();
		a.password = password;
		a.phone = phone;
		state.accounts.put(user, a);
		save();
		return null;
	}

	/** A log-in from a sales channel's package (not cn.kk.xyj) makes an unknown user's account: the channel vouches. */
	private static synchronized String check(String user, String password, String platform) {
		Account a = state.accounts.get(user);
		boolean channel = !platform.isEmpty() && !platform.equals("cn.kk.xyj");
		if (a == null && channel) {
			a = new Account();
			a.channel = platform;
			state.accounts.put(user, a);
			save();
		}
		return a == null ? "用户名不存在" : platform.equals(a.channel) ? null : !a.password.equals(password) ? "密码错误" : null;
	}

	static void save() {
		if (store != null) {
			store.getParentFile().mkdirs();
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(store))) {
				out.writeObject(state);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** One session: frames in, replies out, until the client leaves or stays silent for idleMs. */
	private static void serve(Socket s, int server) {
		Session se = new Session(server);
		try (Socket socket = s) {
			socket.setSoTimeout(idleMs);
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			while (true) {
				byte[] frame = new byte[in.readInt()];
				in.readFully(frame);
				DataInputStream f = new DataInputStream(new ByteArrayInputStream(frame));
				int id = f.readShort();
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				DataOutputStream body = new DataOutputStream(buf);
				String refusal;
				try {
					Object[] args = new Object[f.readByte()];
					for (int i = 0; i < args.length; i++) {
						args[i] = readArg(f);
					}
					refusal = handle(se, id, args, body);
				} catch (IOException | RuntimeException e) {
					refusal = "错误的请求";
				}
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				DataOutputStream r = new DataOutputStream(reply);
				r.writeShort(id);
				r.writeBoolean(refusal == null);
				if (refusal == null) {
					buf.writeTo(r);
				} else {
					r.writeUTF(refusal);
				}
				out.writeInt(reply.size());
				reply.writeTo(out);
				out.flush();
			}
		} catch (IOException e) {
			// the client left, or its session timed out
		}
	}

	private static Object readArg(DataInputStream f) throws IOException {
		switch (f.readByte()) {
		case 1: return f.readByte();
		case 2: return f.readShort();
		case 3: return f.readInt();
		case 4: return f.readLong();
		case 5: return f.readUTF();
		case 6: return f.readBoolean();
		default: throw new IOException("argument type");
		}
	}

	/** Answers command id into out, or returns the refusal. Commands past 4 need the role entered. */
	private static synchronized String handle(Session se, int id, Object[] args, DataOutputStream out)
			throws IOException {
		if (id == 0) {
			return null;
		}
		if (id == 1) {
			se.account = tickets.get((String) args[1]);
			if (se.account == null) {
				return "登录已失效，请重新登录";
			}
			out.writeLong(sessions.incrementAndGet());
			RoleData r = roleOf(se.server, se.account);
			out.writeInt(r == null ? 0 : r.id);
			return null;
		}
		if (se.account == null) {
			return "请先登录";
		}
		RoleData r = roleOf(se.server, se.account);
		switch (id) {
		case 2:
			String name = ((String) args[0]).trim();
			if (r != null) {
				return "已经创建过角色";
			} else if (name.length() == 0 || name.length() > 6) {
				return "角色名须为1~6个字";
			}
			for (RoleData other : state.roles) {
				if (other.server == se.server && other.name.equals(name)) {
					return "角色名已存在";
				}
			}
			r = new RoleData();
			r.id = ++state.lastRoleId;
			r.server = se.server;
			r.account = se.account;
			r.name = name;
			r.profession = (Byte) args[1];
			state.roles.add(r);
			save();
			out.writeInt(r.id);
			return null;
		case 4:
			if (r == null || r.id != (Integer) args[0]) {
				return "角色不存在";
			}
			se.role = r;
			out.writeUTF(r.name);
			out.writeByte(r.profession);
			out.writeInt(r.level);
			out.writeInt(r.wuXing);
			out.writeInt(r.shengWang);
			out.writeShort(CITY);
			out.writeShort(r.profession + 1);
			GangServer.cmd4(r, out);
			return null;
		}
		if (se.role == null) {
			return "请先进入游戏";
		}
		r = se.role;
		long cold = Math.max(0, r.qiShuCold - System.currentTimeMillis());
		switch (id) {
		case 3:
			short city = (Short) args[0];
			if (city != CITY && EctypeServer.indexOf(city) < 0 && !GangServer.isCity(city)) {
				return "没有这个城市";
			}
			byte[] map = cityMap(city);
			// the client's saved map lacks the record's leading short
			boolean changed = !ResourceServer.crc(Arrays.copyOfRange(map, 2, map.length)).equals(args[1]);
			out.writeBoolean(changed);
			if (changed) {
				out.write(map);
			}
			EctypeServer.writeMapInfo(out, r, (Short) args[0]);
			return null;
		case 18:
			out.writeInt(r.gold);
			out.writeInt(r.money);
			out.writeByte(r.vip);
			out.writeShort(r.huoLi);
			out.writeInt(r.hp);
			EctypeServer.writeBag(out, r);
			// the card: each profession favours one of wuLi, jueJi, zhiLi; its skill
			for (int i = 0; i < 3; i++) {
				out.writeInt(20 + r.level * (r.profession % 3 == i ? 12 : 6));
			}
			out.writeUTF(SKILLS[r.profession]);
			return null;
		case 27:
			return ArenaServer.cmd27(se, r, args, out);
		case 46:
			return ArenaServer.cmd46(se, r, args, out);
		case 48:
			return ArenaServer.cmd48(se, r, args, out);
		case 77:
			return ArenaServer.cmd77(se, r, args, out);
		case 110:
			if ((Byte) args[0] == 3) {
				return ArenaServer.cmd110(se, r, args, out);
			}
			// {0, 43}: evolve the pet
			return (Byte) args[1] == 43 ? PetServer.cmd110(r, args, out) : "未知的操作";
		case 47:
			if ((Byte) args[0] == 1) {
				return ArenaServer.cmd47(se, r, args, out);
			}
			int cost = (int) ((cold / 1000 - 1) / 60 + 1);
			if ((Byte) args[0] != 2) {
				return "未知的冷却";
			} else if (cold > 0 && r.gold < cost) {
				return "元宝不足";
			}
			r.gold -= cold > 0 ? cost : 0;
			r.qiShuCold = 0;
			save();
			out.writeInt(r.gold);
			return null;
		case 62:
			int q = (Byte) args[0] - 1, level = r.qiShu[q] + 1;
			if (cold > 0) {
				return "奇术冷却中";
			} else if (r.level < level || r.wuXing < level * 100) {
				return "主角等级不足或者悟性不足";
			}
			r.wuXing -= level * 100;
			r.qiShu[q] = level;
			cold = level * 600000L;
			r.qiShuCold = System.currentTimeMillis() + cold;
			save();
			writeQiShu(out, r, q, false);
			out.writeInt(r.wuXing);
			out.writeLong(cold);
			return null;
		case 139:
			return EscortServer.cmd139(se, r, args, out);
		case 141:
			return EscortServer.cmd141(se, r, args, out);
		case 64:
			out.writeByte(QISHU.length);
			for (int i = 0; i < QISHU.length; i++) {
				writeQiShu(out, r, i, true);
			}
			out.writeInt(r.wuXing);
			out.writeLong(cold);
			return null;
		case 210:
			return LandServer.cmd210(se, r, out);
		case 211:
			return DanyaoServer.cmd211(se, r, args, out);
		case 29: return EctypeServer.cmd29(se, r, args, out);
		case 52: return EctypeServer.cmd52(se, r, args, out);
		case 200: return EctypeFightServer.cmd200(se, r, args, out);
		case 93: case 130: case 132: case 224: case 225: return GangServer.cmd(id, r, args, out);
		case 220: case 221: case 222: case 223: return TaskServer.cmd(id, r, args, out);
		case 28: // bag 4: the pets, 3: the horses
			return (Byte) args[1] == 4 ? PetServer.cmd28(r, args, out) : HorseServer.cmd28(se, r, args, out);
		case 120: // ops 31..34: the pet's, 15/17: the escorts'
			switch ((Integer) args[1]) {
			case 31: case 32: case 33: case 34:
				return PetServer.cmd120(r, args, out);
			case 1: case 2: case 3: case 4: case 5: case 6: case 12: case 13: case 14:
				return LandServer.cmd120(se, r, args, out);
			}
			return EscortServer.cmd120(se, r, args, out);
		case 153: return PetServer.cmd153(r, args, out);
		case 154: return PetServer.cmd154(r, args, out);
		case 158: return PetServer.cmd158(r, args, out);
		case 135:
			return ChargeServer.cmd135(se, r, args, out);
		default:
			return "未知的命令" + id;
		}
	}

	/** Skill q of the role: id, [icon, name, memo,] level and what its next level needs. */
	private static void writeQiShu(DataOutputStream out, RoleData r, int q, boolean all) throws IOException {
		out.writeByte(q);
		if (all) {
			out.writeShort(q < 7 ? 1 : 2);
			out.writeUTF(QISHU[q]);
			out.writeUTF("每级提升" + QISHU_MEMO[q] + "20。");
		}
		out.writeInt(r.qiShu[q]);
		out.writeInt(r.qiShu[q] + 1);
		out.writeInt((r.qiShu[q] + 1) * 100);
	}

	/** The map record of the city (MapUtils.readAndSaveMapFile): short id, int id, UTF name, short width, height, rows, scenes. */
	static byte[] cityMap(short city) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(buf);
		out.writeShort(city);
		out.writeInt(city);
		out.writeUTF("主城");
		out.writeShort(1600);
		out.writeShort(480);
		for (short[] row : new short[][] { FAR, NEAR }) {
			out.writeByte(row.length);
			for (int i = 0; i < row.length; i++) {
				out.writeShort(row[i]);
				out.writeBoolean(i % 2 == 1);
			}
		}
		for (short[][] scenes : new short[][][] { MIDDLE, FRONT }) {
			out.writeShort(scenes.length);
			for (short[] scene : scenes) {
				out.writeShort(scene[0]);
				out.writeBoolean(false);
				out.writeShort(scene[1]);
				out.writeShort(scene[2]);
			}
		}
		return buf.toByteArray();
	}

	/** The server's other roles: twelve without account, named and levelled, made when first asked for. */
	static List<RoleData> others(int server) {
		List<RoleData> list = new ArrayList<RoleData>();
		for (RoleData r : state.roles) {
			if (r.server == server && r.account == null) {
				list.add(r);
			}
		}
		for (int i = list.size(); i < OTHERS.length; i++) {
			RoleData o = new RoleData();
			o.id = ++state.lastRoleId;
			o.server = server;
			o.name = OTHERS[i];
			o.level = 10 + i * 3;
			o.profession = (byte) (i % 10);
			state.roles.add(o);
			list.add(o);
			save();
		}
		return list;
	}

	static RoleData roleOf(int server, String account) {
		for (RoleData r : state.roles) {
			if (r.server == server && account.equals(r.account)) {
				return r;
			}
		}
		return null;
	}
}
