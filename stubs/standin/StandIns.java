package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Stand-ins for the game's own servers, run on this machine: one HTTP server on the port that the
 * test channel's addresses in Database name (the other channels' ports lead there too: ChannelPorts),
 * and what the issues add to it.
 */
public class StandIns {

	public static final int HTTP_PORT = 8081;

	private static HttpServer http;

	/** Starts them with the resource server serving stubs/res; accounts and roles kept in target/servers, crash reports in target/errors.txt. */
	public static void start() throws IOException {
		GameServer.store = new File("target/servers");
		ErrorServer.store = new File("target/errors.txt");
		start(new File("stubs/res"));
	}

	/** Starts them with the resource server serving resFolder. */
	public static void start(File resFolder) throws IOException {
		http = HttpServer.create(new InetSocketAddress(System.getProperty("xyj.host", "127.0.0.1"), HTTP_PORT), 0);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/reshome/", new ResourceServer(resFolder));
		GameServer.start(http, System.getProperty("xyj.host", "127.0.0.1"));
		ErrorServer.start(http);
		QqTokenServer.start(http);
		http.start();
		ChannelPorts.start(System.getProperty("xyj.host", "127.0.0.1"));
	}

	public static void stop() {
		http.stop(0);
		GameServer.stop();
	}
}
