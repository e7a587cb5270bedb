package cn.kk.xyj;

import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.Content;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.StatusUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;

/**
 * The network client.
 * Passport (Database.GamePassport): an HTTP POST whose body is a byte op and its fields (writeUTF);
 * the reply is read with DataInputStream. 1 register (user, password, phone) and 2 log in (user,
 * password, platform): boolean ok, then UTF ticket, or the UTF reason of the refusal; 3 the server
 * list: short n, n x (short id, UTF name, UTF http "host:port/path", UTF socket "host:port").
 * Game server (a socket at Database.getServerSocket()): every frame, both ways, is an int length and
 * that many bytes.
 * - Request: short command id, byte argument count, then each argument as a type byte and its value:
 *   1 Byte (writeByte), 2 Short (writeShort), 3 Integer (writeInt), 4 Long (writeLong), 5 String
 *   (writeUTF), 6 Boolean (writeBoolean).
 * - Reply: short command id, boolean ok, then the command's reply, which CommandUtils.handle reads
 *   (it sets Content.isOperateSuccess), or the UTF reason of the refusal, shown as a tip.
 * Commands: 0 heartbeat (HeartbeatThread), 1 log in with the ticket, 2 create the role, 3 the city's
 * map, 4 enter with the role, 18 the role's figures, 47 clear a cooldown, 62 raise a skill, 64 the
 * skills, 211 the elixirs; their replies are in CommandUtils.handle. Dungeons: 29 a sweep round, 52 a dungeon's
 * monsters; 200 a fight against a dungeon's monster (and the boss's ranking).
 * Tasks and gangs: 93 a gang, 130 the rob in progress, 132 the own gang's robberies, 220 the tasks,
 * 221 accept, 222 give up, 223 claim a task, 224 a page of the gang ranking, 225 rob a gang
 * (226-229 free for them).
 * The arena's 46 (its data, a challenge), 47 {1}, 48 (a challenge more), 27 (a role's figures),
 * 77 (a fight's replay) and 110 {3} (end a replay); their replies are in CommandUtils.handle.
 * The pet's 28 {2, 4}, 110 {0, 43}, 120 ops 31..34, 153, 154, 158; their replies are in
 * CommandUtils.handle.
 * Escorts: 28 a bag, 120 an operation (its reply starts with the op), 139 an escort team, 141 a page of
 * escort teams; their replies are in CommandUtils.handle.
 * The land: 210 {2} the labourers and the log, 120 ops 1..14 the labourers' (LandlordsLayer).
 */
public class Game {

	public static boolean hasLoginPassport;
	public static boolean hasLoginGame;
	/** Connection to the game server, or null. */
	public static Socket client;
	/** How long synReq waits for its reply, in ms. */
	public static int timeoutMs = 10000;

	private static DataOutputStream out;
	private static final Class<?>[] TYPES = { Byte.class, Short.class, Integer.class, Long.class, String.class,
			Boolean.class };
	/** One request waits at a time. */
	private static final Object syn = new Object();
	/** Lock of the request that waits, and the command id that it waits for (-1 none). */
	private static final Object replies = new Object();
	private static int waiting = -1;

	/** Fills the server list of Database; always ends by setting Database.getServerDataSuc. */
	public static void getServerList() {
		try {
			DataInputStream in = passport(3);
			int n = in.readShort();
			short[] ids = new short[n];
			String[] names = new String[n], https = new String[n], sockets = new String[n];
			for (int i = 0; i < n; i++) {
				ids[i] = in.readShort();
				names[i] = in.readUTF();
				https[i] = in.readUTF();
				sockets[i] = in.readUTF();
			}
			Database.ServerNames = names;
			Database.ServerHttpURLs = https;
			Database.ServerSocketURLs = sockets;
			Database.ServerIndexs = ids;
		} catch (IOException e) {
			e.printStackTrace();
		}
		Database.getServerDataSuc = true;
	}

	/** Registers the account and logs in with it. */
	public static void reg(String username, String password, String phone) {
		passportLogin(1, username, password, phone);
	}

	/** Passport log-in with Database.username, passwd and platform. */
	public static void login() {
		passportLogin(2, Database.username, Database.passwd, Database.platform);
	}

	/** Sets hasLoginPassport and Database.ticket, or shows why the passport refused. */
	private static void passportLogin(int op, String... fields) {
		hasLoginPassport = false;
		try {
			DataInputStream in = passport(op, fields);
			hasLoginPassport = in.readBoolean();
			String s = in.readUTF();
			if (hasLoginPassport) {
				Database.ticket = s;
			} else {
				StatusUtils.showTipsType(s);
			}
		} catch (IOException e) {
			StatusUtils.showTipsType("无法连接服务器");
		}
	}

	private static DataInputStream passport(int op, String... fields) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(Database.GamePassport).openConnection();
		conn.setDoOutput(true);
		DataOutputStream body = new DataOutputStream(conn.getOutputStream());
		body.writeByte(op);
		for (String f : fields) {
			body.writeUTF(f == null ? "" : f);
		}
		body.close();
		return new DataInputStream(conn.getInputStream());
	}

	/** Connects to the chosen game server, closing the old connection; false (with a tip) when it cannot. */
	public static boolean connect() {
		closeCurrentClient();
		try {
			Object[] address = Database.getServerSocket();
			final Socket s = new Socket();
			s.connect(new InetSocketAddress((String) address[0], (Integer) address[1]), timeoutMs);
			out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
			client = s;
			new Thread("GameReader") {
				public void run() {
					read(s);
				}
			}.start();
			Database.heartbeatThread = new HeartbeatThread(s);
			Database.heartbeatThread.start();
			return true;
		} catch (Exception e) {
			StatusUtils.showTipsType("无法连接游戏服务器");
			return false;
		}
	}

	public static void closeCurrentClient() {
		if (client != null) {
			try {
				client.close();
			} catch (IOException e) {
			}
			client = null;
		}
	}

	/** Reads the replies of s until it closes; wakes the waiting request after each. */
	private static void read(Socket s) {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			while (true) {
				byte[] frame = new byte[in.readInt()];
				in.readFully(frame);
				DataInputStream f = new DataInputStream(new ByteArrayInputStream(frame));
				int id = f.readShort();
				if (f.readBoolean()) {
					CommandUtils.handle(id, f);
				} else {
					Content.isOperateSuccess = false;
					StatusUtils.showTipsType(f.readUTF());
				}
				synchronized (replies) {
					if (waiting == id) {
						waiting = -1;
					}
					replies.notifyAll();
				}
			}
		} catch (IOException e) {
			// closed
		}
		if (client == s) {
			closeCurrentClient();
			hasLoginGame = false;
		}
		synchronized (replies) {
			replies.notifyAll();
		}
	}

	/** Sends request id and waits until its reply is handled. */
	public static void synReq(int id, Object[] args) {
		synReq(id, args, true);
	}

	/** The same; showWait false sends it without the wait indicator. */
	public static void synReq(int id, Object[] args, boolean showWait) {
		byte[] frame = frame(id, args);
		synchronized (syn) {
			Content.isOperateSuccess = false;
			Socket s = client;
			synchronized (replies) {
				waiting = id;
				long end = System.currentTimeMillis() + timeoutMs;
				try {
					if (send(frame)) {
						while (waiting == id && client == s && System.currentTimeMillis() < end) {
							replies.wait(Math.max(1, end - System.currentTimeMillis()));
						}
					}
				} catch (InterruptedException e) {
				}
				waiting = -1;
			}
		}
	}

	/** Sends request id without waiting for the reply. */
	public static void asynReq(int id, Object[] args) {
		send(frame(id, args));
	}

	/** The frame of request id; an argument of another type than the frame's is a mistake of the caller. */
	private static byte[] frame(int id, Object[] args) {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		DataOutputStream f = new DataOutputStream(buf);
		try {
			f.writeShort(id);
			f.writeByte(args == null ? 0 : args.length);
			for (int i = 0; args != null && i < args.length; i++) {
				Object a = args[i];
				int type = Arrays.asList(TYPES).indexOf(a.getClass()) + 1;
				f.writeByte(type);
				switch (type) {
				case 1: f.writeByte((Byte) a); break;
				case 2: f.writeShort((Short) a); break;
				case 3: f.writeInt((Integer) a); break;
				case 4: f.writeLong((Long) a); break;
				case 5: f.writeUTF((String) a); break;
				case 6: f.writeBoolean((Boolean) a); break;
				default: throw new IllegalArgumentException("request " + id + ": no frame type for " + a.getClass());
				}
			}
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		return buf.toByteArray();
	}

	/** Writes the frame with its length; false when there is no connection. */
	private static boolean send(byte[] frame) {
		DataOutputStream o = out;
		if (client == null || o == null) {
			return false;
		}
		try {
			synchronized (o) {
				o.writeInt(frame.length);
				o.write(frame);
				o.flush();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
