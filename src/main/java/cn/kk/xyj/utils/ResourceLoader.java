/*
 * Sends the client's requests to the resource server over HTTP. Each conMessage overload names its
 * fields, and post builds a url-encoded body from them, writes it and hands back the reply's
 * stream. One shared instance is made lazily under the class lock; it keeps no per-request state.
 */
package cn.kk.xyj.utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Requests to the resource server: the parameters go as form fields of a POST and the reply is
 * read as a DataInputStream.
 */
public class ResourceLoader {

	private static ResourceLoader instance;

	public static synchronized ResourceLoader getInstance() {
		if (instance == null) {
			instance = new ResourceLoader();
		}
		return instance;
	}

	/**
	 * With no fields, the POST carries an empty body.
	 */
	public DataInputStream conMessage(String url) throws IOException {
		return post(url);
	}

	public DataInputStream conMessage(String url, String folder, String post, String version)
			throws IOException {
		return post(url, "folder", folder, "post", post, "version", version);
	}

	public DataInputStream conMessage(String url, String path, String post, short id,
			String versionOld) throws IOException {
		return post(url, "path", path, "post", post, "id", String.valueOf(id), "version", versionOld);
	}

	/** fields holds name, value pairs; a null value is sent as "". */
	private DataInputStream post(String url, String... fields) throws IOException {
		StringBuilder body = new StringBuilder();
		// Steps by two over name, value pairs, so fields must hold an even count; ("folder", "a
		// b") gives folder=a+b.
		for (int i = 0; i < fields.length; i += 2) {
			if (i > 0) {
				body.append('&');
			}
			String value = fields[i + 1] == null ? "" : fields[i + 1];
			body.append(fields[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		// A reply status of 400 or more makes getInputStream throw an IOException instead of
		// returning a stream.
		return new DataInputStream(conn.getInputStream());
	}
}
