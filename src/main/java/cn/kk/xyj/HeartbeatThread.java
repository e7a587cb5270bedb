package cn.kk.xyj;

import java.net.Socket;

/**
 * Keeps the game-server session: sends the heartbeat (command 0) every INTERVAL ms while its
 * connection is Game.client; the server closes a silent session.
 */
public class HeartbeatThread extends Thread {

	public static int INTERVAL = 20000;
	private final Socket socket;

	public HeartbeatThread(Socket socket) {
		super("Heartbeat");
		setDaemon(true);
		this.socket = socket;
	}

	@Override
	public void run() {
		try {
			while (Game.client == socket) {
				sleep(INTERVAL);
				if (Game.client == socket) {
					Game.asynReq(0, null);
				}
			}
		} catch (InterruptedException e) {
		}
	}
}
