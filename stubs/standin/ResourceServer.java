package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the game's resource server (context "/reshome/"). It serves a folder of files
 * "<folder><id>.<postfix>" for the folders and postfixes that LogoLayer checks, and computes every
 * version from the files: a file's is its CRC32 (lower-case hex as utils/CRC writes it), a folder's is
 * the CRC32 of its version list, the very bytes the client keeps as "<folder><postfix>.new".
 * Replies are DataOutputStream layouts: getDirectoryVersionList byte n, n x (UTF folder, UTF postfix,
 * UTF version); getResourceVersionList boolean changed [short n, n x (short id, UTF crc)];
 * getResource boolean has [int len, bytes]; resources.zip (GET with Range, HEAD) is the storage of a
 * client that has every file: the files, and each folder's version list both as "<postfix>.new" and
 * as the list of what is on disk, "<postfix>".
 */
public class ResourceServer implements HttpHandler {

	static final String[][] KINDS = { { "actionres/", "cut" }, { "actionres/", "png" }, { "actionres/", "tz" },
			{ "actionfile/", "action" }, { "mapres/", "png" }, { "mapfile/", "map" }, { "icon/", "png" },
			{ "story/", "png" } };

	/** For the tests: a server that answers a Range with the whole reply, and one that sends no length. */
	public static boolean ignoresRange, sendsNoLength;

	private final File folder;

	public ResourceServer(File folder) {
		this.folder = folder;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/reshome/".length());
		Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		if (name.equals("getDirectoryVersionList")) {
			out.writeByte(KINDS.length);
			for (String[] kind : KINDS) {
				out.writeUTF(kind[0]);
				out.writeUTF(kind[1]);
				out.writeUTF(crc(versionList(kind[0], kind[1])));
			}
		} else if (name.equals("getResourceVersionList")) {
			byte[] list = versionList(form.get("folder"), form.get("post"));
			boolean changed = list != null && !crc(list).equals(form.get("version"));
			out.writeBoolean(changed);
			if (changed) {
				out.write(list);
			}
		} else if (name.equals("getResource")) {
			File file = file(form.get("path"), form.get("post"), form.get("id"));
			out.writeBoolean(file != null);
			if (file != null) {
				out.writeInt((int) file.length());
				out.write(Files.readAllBytes(file.toPath()));
			}
		} else if (name.equals("resources.zip")) {
			zip(bytes);
		} else {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		send(ex, bytes.toByteArray());
	}

	/** The whole reply, or the part a Range header asks for ("bytes=start-end", end inclusive). */
	private static void send(HttpExchange ex, byte[] body) throws IOException {
		int start = 0, end = body.length;
		String range = ignoresRange ? null : ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			String[] se = range.substring(6).split("-");
			start = Math.min(Integer.parseInt(se[0]), body.length);
			end = se.length > 1 ? Math.min(Integer.parseInt(se[1]) + 1, body.length) : body.length;
		}
		boolean head = ex.getRequestMethod().equals("HEAD");
		if (!sendsNoLength) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(end - start)); // kept for HEAD
		}
		ex.sendResponseHeaders(range == null ? 200 : 206, head || end == start ? -1 : sendsNoLength ? 0 : end - start);
		OutputStream os = ex.getResponseBody();
		if (!head) {
			os.write(body, start, end - start);
		}
		os.close();
	}

	/** The files of a kind by id: "<id>.<postfix>" in the folder; null for a kind the server has not. */
	private TreeMap<Short, File> files(String dir, String post) {
		for (String[] kind : KINDS) {
			if (kind[0].equals(dir) && kind[1].equals(post)) {
				TreeMap<Short, File> files = new TreeMap<Short, File>();
				File[] list = new File(folder, dir).listFiles();
				for (int i = 0; list != null && i < list.length; i++) {
					String id = list[i].getName().replaceFirst("\\." + post + "$", "");
					if (list[i].isFile() && id.matches("\\d{1,5}") && Integer.parseInt(id) <= Short.MAX_VALUE) {
						files.put(Short.valueOf(id), list[i]);
					}
				}
				return files;
			}
		}
		return null;
	}

	private File file(String dir, String post, String id) {
		TreeMap<Short, File> files = files(dir, post);
		return files == null || id == null || !id.matches("\\d{1,5}") ? null : files.get(Short.valueOf(id));
	}

	/** short n, then n x (short id, UTF crc), by id; null for a kind the server has not. */
	private byte[] versionList(String dir, String post) throws IOException {
		TreeMap<Short, File> files = files(dir, post);
		if (files == null) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(files.size());
		for (Map.Entry<Short, File> e : files.entrySet()) {
			out.writeShort(e.getKey());
			out.writeUTF(crc(Files.readAllBytes(e.getValue().toPath())));
		}
		return bytes.toByteArray();
	}

	private void zip(OutputStream to) throws IOException {
		ZipOutputStream zip = new ZipOutputStream(to);
		for (String[] kind : KINDS) {
			for (Map.Entry<Short, File> e : files(kind[0], kind[1]).entrySet()) {
				put(zip, kind[0] + e.getKey() + "." + kind[1], Files.readAllBytes(e.getValue().toPath()));
			}
			byte[] list = versionList(kind[0], kind[1]);
			put(zip, kind[0] + kind[1] + ".new", list);
			put(zip, kind[0] + kind[1], list);
		}
		zip.close();
	}

	/** Entries carry a fixed time, so the same folder gives the same zip and a download can resume. */
	private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
		ZipEntry entry = new ZipEntry(name);
		entry.setTime(0);
		zip.putNextEntry(entry);
		zip.write(data);
		zip.closeEntry();
	}

	static String crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return Long.toHexString(crc.getValue());
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String field : body.split("&")) {
			int eq = field.indexOf('=');
			if (eq > 0) {
				form.put(field.substring(0, eq), URLDecoder.decode(field.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
