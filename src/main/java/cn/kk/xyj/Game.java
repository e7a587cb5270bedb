package cn.kk.xyj;

import cn.kk.xyj.utils.Database;

import java.io.IOException;
import java.net.Socket;

/**
 * The network client: passport log-in and registration, the server list and the game-server
 * requests. The protocols come with a later issue; for now nothing is sent.
 */
public class Game {

	public static boolean hasLoginPassport;
	public static boolean hasLoginGame;
	/** Connection to the game server, or null. */
	public static Socket client;

	/** Fills the server list of Database; always ends by setting Database.getServerDataSuc. */
	public static void getServerList() {
		Database.getServerDataSuc = true;
	}

	/** Registers the account and logs in with it. */
	public static void reg(String username, String password, String phone) {
	}

	/** Passport log-in with Database.username, passwd and platform. */
	public static void login() {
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

	/** Sends request id and waits until its reply is handled. */
	public static void synReq(int id, Object[] args) {
	}

	/** The same; showWait false sends it without the wait indicator. */
	public static void synReq(int id, Object[] args, boolean showWait) {
	}

	/** Sends request id without waiting for the reply. */
	public static void asynReq(int id, Object[] args) {
	}
}
