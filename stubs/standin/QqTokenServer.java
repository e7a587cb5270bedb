package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the passport's Tencent pay-token page, /passport/qt_qq_get_token.jsp on the StandIns HTTP
 * server (port 8888 of the channels' addresses leads there), which cn.kk.xyj.utils.UtilsQtTq asks before
 * Unipay's SaveGoods. It answers {"url_params": "/v3/r/mpay/buy_goods_m?token_id=T&openid=O&zoneid=Z&app_metadata=M"},
 * a fresh token id T and the request's openid, zoneid and app_metadata; 400 without an openid.
 */
public class QqTokenServer {

	static void start(HttpServer http) {
		http.createContext("/passport/qt_qq_get_token.jsp", QqTokenServer::token);
	}

	private static void token(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		for (String kv : query == null ? new String[0] : query.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0) {
				q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
			}
		}
		if (q.get("openid") == null || q.get("openid").isEmpty()) {
			ex.sendResponseHeaders(400, -1);
			ex.close();
			return;
		}
		String params = "/v3/r/mpay/buy_goods_m?token_id=" + UUID.randomUUID().toString().replace("-", "") + "&openid="
				+ q.get("openid") + "&zoneid=" + q.get("zoneid") + "&app_metadata=" + q.get("app_metadata");
		byte[] body = ("{\"url_params\":\"" + params + "\"}").getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
