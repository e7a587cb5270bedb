package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's crash-report page, /error/error.jsp on the StandIns HTTP server, which
 * cn.kk.xyj.utils.MyUnCauGhtException posts to: five writeUTF fields (Android release, model, "WxH",
 * package, the stack text). It keeps each report in reports and, when a file is given, appends it
 * there; it answers 200, or 400 to a body it cannot read.
 */
public class ErrorServer {

	/** The reports received, each the five fields in their order. */
	public static final List<String[]> reports = new CopyOnWriteArrayList<String[]>();
	/** The file the reports are appended to; null keeps them in memory only. */
	static File store;

	static void start(HttpServer http) {
		http.createContext("/error/error.jsp", ErrorServer::report);
	}

	private static void report(HttpExchange ex) throws IOException {
		try {
			DataInputStream in = new DataInputStream(ex.getRequestBody());
			String[] report = new String[5];
			for (int i = 0; i < report.length; i++) {
				report[i] = in.readUTF();
			}
			reports.add(report);
			if (store != null) {
				store.getParentFile().mkdirs();
				try (Writer out = new OutputStreamWriter(new FileOutputStream(store, true), "UTF-8")) {
					out.write(String.join(" | ", report[0], report[1], report[2], report[3]) + "\n" + report[4] + "\n");
				}
			}
			ex.sendResponseHeaders(200, -1);
		} catch (IOException e) {
			ex.sendResponseHeaders(400, -1);
		}
		ex.close();
	}
}
