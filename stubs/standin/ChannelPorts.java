package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in's other ports: the sales channels' addresses (Database's static block) name the passport on
 * port 8888 and the resources on 8080; each connection there is passed on to the StandIns HTTP server.
 */
public class ChannelPorts {

	static final int[] PORTS = { 8888, 8080 };
	static void start(String host) throws IOException {
		for (int port : PORTS) {
			final ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName(host));
			GameServer.sockets.add(ss); // closed with the game servers'
			Thread acceptor = new Thread(() -> {
				try {
					while (true) {
						Socket in = ss.accept();
						Socket out = new Socket();
						out.connect(new InetSocketAddress(host, StandIns.HTTP_PORT));
						pipe(in, out);
						pipe(out, in);
					}
				} catch (IOException e) {
					// closed by GameServer.stop()
				}
			}, "channel-port-" + port);
			GameServer.acceptors.add(acceptor); // joined with the game servers'
			acceptor.start();
		}
	}

	/** Copies from's input to to's output until from ends, then closes both. */
	private static void pipe(Socket from, Socket to) {
		new Thread(() -> {
			try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
				in.transferTo(out);
			} catch (IOException e) {
				// the other side closed
			}
			try {
				from.close();
				to.close();
			} catch (IOException e) {
			}
		}, "channel-pipe").start();
	}
}
