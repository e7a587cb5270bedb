/*
 * Keeps local copies of server resources current by comparing, per resource id, the version
 * recorded locally with the server's version held in Database maps. Each check method downloads
 * when the versions differ, when no local version is recorded, or when the file is missing even
 * though the versions match. download fetches the bytes through ResourceLoader, writes them under
 * the file root and only then records the new version and rewrites that category's version file
 * through write. Synchronized check methods remember each id in a static set, so each id is
 * examined at most once per process; checkIcon keeps no set and also hands the loaded image to
 * IconDrawer.
 */
package cn.kk.xyj.utils;

import android.util.Log;

import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.resource.Resources;
import cn.kk.game.utils.GraphicsUtils;
import cn.kk.xyj.IconDrawer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class CheckAndDownload {
	/**
	 * Directory paths end with a slash so they can be joined directly with an id and extension, as
	 * in picon + id + ".png".
	 */
	public static String picon = FileUtils.getFileRoot() + "icon/";

	public static String pstory = FileUtils.getFileRoot() + "story/";

	public static String pmapres = FileUtils.getFileRoot() + "mapres/";

	public static String pactionres = FileUtils.getFileRoot() + "actionres/";

	public static String pactionfile = FileUtils.getFileRoot() + "actionfile/";

	/**
	 * The id is added before any work is done, so an id whose download fails is not checked again
	 * until the process restarts; none of these sets is ever cleared here.
	 */
	private static HashSet<Short> mapPngCheckSet = new HashSet<Short>();

	private static HashSet<Short> storyCheckSet = new HashSet<Short>();

	private static HashSet<Short> actionPngCheckSet = new HashSet<Short>();

	private static HashSet<Short> cutCheckSet = new HashSet<Short>();

	private static HashSet<Short> actionFileCheckSet = new HashSet<Short>();

	private static HashSet<Short> tzCheckSet = new HashSet<Short>();

	public static void checkFolderExist() {
		File iconDir = new File(picon);
		if (!iconDir.exists())
			iconDir.mkdirs();

		File storyDir = new File(pstory);
		if (!storyDir.exists())
			storyDir.mkdirs();

		File mapresDir = new File(pmapres);
		if (!mapresDir.exists())
			mapresDir.mkdirs();

		File actionresDir = new File(pactionres);
		if (!actionresDir.exists()) {
			actionresDir.mkdirs();
		}

		File actionfileDir = new File(pactionfile);
		if (!actionfileDir.exists()) {
			actionfileDir.mkdirs();
		}

	}

	// /////////////////////mapres

	public synchronized static void checkMapPng(Short pngId) {
		if (!mapPngCheckSet.contains(pngId)) {
			mapPngCheckSet.add(pngId);
			String versionOld = "";
			try {
				// If this lookup throws, versionOld stays empty and is then compared against the
				// server version like any other recorded value.
				try{
					versionOld = Database.mapPngOld.get(pngId);
				}catch(Exception e){}
				// When the server has no version for the id, only a warning is logged and nothing
				// is downloaded or recorded.
				if (Database.mapPngNew.get(pngId) == null) {
					Log.w("警告", "服务端不存在(mapPng):" + pngId);
				} else if (versionOld == null
						|| !versionOld.equals(Database.mapPngNew.get(pngId))) {
					download("mapres/", "png", pngId, versionOld);
				} else {
					// Versions match but the file is absent, so it is fetched again with an empty
					// old version.
					if (!Resources.exists("mapres/" + pngId + ".png"))
						download("mapres/", "png", pngId, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// /////////////////icon

	public static void checkIcon(Short id) {
		// Not synchronized and not guarded by a set, so every call repeats the version check and
		// may reload the image.
		String versionOld = "";
		try{
			versionOld = Database.iconOld.get(id);
		}catch(Exception e){}
		try {

			if (Database.iconNew.get(id) == null) {
				Log.w("警告", "服务端不存在(icon):" + id);
			} else if (versionOld == null
					|| !versionOld.equals(Database.iconNew.get(id))) {
				download("icon/", "png", id, versionOld);
				LImage image = GraphicsUtils.loadImage("icon/" + id + ".png");
				IconDrawer.ready(id, image);
			} else {
				if (!Resources.exists("icon/" + id + ".png"))
					download("icon/", "png", id, "");
				// The image is loaded only when IconDrawer has not already registered this id,
				// which avoids reloading an icon that is present and current.
				if (!IconDrawer.isReady(id)) {
					LImage image = GraphicsUtils.loadImage("icon/" + id + ".png");
					IconDrawer.ready(id, image);
				}
			}
		} catch (Exception e) {
			// Any failure, such as the image failing to load, deletes the local icon; the next
			// call then finds the file missing and downloads it again.
			File f = new File(picon + id + ".png");
			if (f != null && f.exists())
				f.delete();
			e.printStackTrace();
		}
	}

	// /////////////////story

	public synchronized static void checkStory(Short id) {
		if (!storyCheckSet.contains(id)) {
			storyCheckSet.add(id);
			String versionOld = "";
			try{
				versionOld = Database.storyOld.get(id);
			}catch(Exception e){}
			if (Database.storyNew.get(id) == null) {
				Log.w("警告", "服务端不存在(story):" + id);
			} else if (id != 183) {
				if (versionOld == null
						|| !versionOld.equals(Database.storyNew.get(id))) {
					download("story/", "png", id, versionOld);
				} else {
					if (!Resources.exists("story/" + id + ".png"))
						download("story/", "png", id, "");
				}
			}
		}
	}

	// ////////////////////////action

	public synchronized static void checkActionPng(Short id) {
		if (!actionPngCheckSet.contains(id)) {
			actionPngCheckSet.add(id);
			String versionOld = "";
			try{
				versionOld = Database.actionPngOld.get(id);
			}catch(Exception e){}
			if (Database.actionPngNew.get(id) == null) {
				Log.w("警告", "服务端不存在(actionPng):" + id);
			} else if (versionOld == null
					|| !versionOld.equals(Database.actionPngNew.get(id))) {
				download("actionres/", "png", id, versionOld);
			} else {
				if (!Resources.exists("actionres/" + id + ".png"))
					download("actionres/", "png", id, "");
			}
		}
	}

	/**
	 * Cut files sit in the same actionres/ folder as the action PNGs, but their versions are
	 * tracked in their own actionCut maps.
	 */
	public synchronized static void checkActionCut(Short cellId) {
		if (!cutCheckSet.contains(cellId)) {
			cutCheckSet.add(cellId);
			String versionOld = "";
			try{
				versionOld = Database.actionCutOld.get(cellId);
			}catch(Exception e){}
			if (Database.actionCutNew.get(cellId) == null) {
				Log.w("警告", "服务端不存在(actionCut):" + cellId);
			} else if (versionOld == null
					|| !versionOld.equals(Database.actionCutNew.get(cellId))) {
				download("actionres/", "cut", cellId, versionOld);
			} else {
				if (!Resources.exists("actionres/" + cellId + ".cut"))
					download("actionres/", "cut", cellId, "");
			}
		}
	}

	/**
	 * 下载
	 */
	public static void download(String path, String post, short id,
			String versionOld) {
		System.out.println(path + id + "." + post);
		DataInputStream dis = null;
		DataOutputStream out = null;
		try {
			// The reply starts with a boolean telling whether file data follows; if false, nothing
			// is written and no version is recorded.
			dis = ResourceLoader.getInstance().conMessage(
					Database.download_res, path, post, id, versionOld);
			if (dis.readBoolean()) {

				// A length prefix is followed by exactly that many file bytes.
				int len = dis.readInt();
				File saveFile = FileUtils.getFile(path + "/" + id + "."
						+ post);

				out = new DataOutputStream(
						new FileOutputStream(saveFile));

				byte[] b = new byte[1024];

				// The payload is copied in 1024-byte chunks and then a remainder: for len 2500,
				// count is 2 and mod is 452, so two full chunks and then 452 bytes are read.
				// readFully blocks until each chunk is complete or throws at end of stream.
				int count = len / 1024;
				int mod = len % 1024;
				for (int i = 0; i < count; i++) {
					dis.readFully(b);
					out.write(b);
				}
				if (mod != 0) {
					dis.readFully(b, 0, mod);
					out.write(b, 0, mod);
				}
				out.flush();
				out.close();
				dis.close();
				// 写在下载成功之后，否则下载失败不会自动下载
				if ("mapres/".equals(path) && post.equals("png")) {
					// Each path and extension pair maps to its own pair of Database version maps,
					// and its version file is named after the extension inside that folder;
					// actionres/ therefore holds separate png, cut and tz version files. A pair
					// not listed here saves the file but records no version.
					Database.mapPngOld.put(id, Database.mapPngNew.get(id));
					write(Database.mapPngOld, path, post);
				} else if (path.equals("actionres/") && post.equals("png")) {
					Database.actionPngOld
							.put(id, Database.actionPngNew.get(id));
					write(Database.actionPngOld, path, post);
				} else if (path.equals("actionres/") && post.equals("cut")) {
					Database.actionCutOld
							.put(id, Database.actionCutNew.get(id));
					write(Database.actionCutOld, path, post);
				} else if (path.equals("actionfile/") && post.equals("action")) {
					Database.actionOld.put(id, Database.actionNew.get(id));
					write(Database.actionOld, path, post);
				} else if (path.equals("actionres/") && post.equals("tz")) {

					Database.actionSuitOld.put(id,
							Database.actionSuitNew.get(id));

					write(Database.actionSuitOld, path, post);

				} else if ("icon/".equals(path) && "png".equals(post)) {
					Database.iconOld.put(id, Database.iconNew.get(id));
					write(Database.iconOld, path, post);
				} else if ("story/".equals(path) && "png".equals(post)) {
					Database.storyOld.put(id, Database.storyNew.get(id));
					write(Database.storyOld, path, post);
				}
			}
			dis.close();
		} catch (Exception e) {
			// The partial file is removed and the old version stays recorded, so a later version
			// check still sees a mismatch and downloads the file again.
			File f = FileUtils.getFile(path + "/" + id + "." + post);
			if (f != null && f.exists())
				f.delete();
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (dis != null) {
					dis.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 成功下载后才写入，否则失败了不会再自动下载
	 */
	public static void write(Map<Short, String> versions, String path,
			String post) {
		// Rewrites the whole version file from the full map each time: a short entry count, then
		// for each entry a short key and a writeUTF string, with null versions written as "".
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(
					FileUtils.getFile(path + "/" + post)));
			// writeShort keeps only the low 16 bits of the map size.
			out.writeShort(versions.size());
			Iterator<Short> iter = versions.keySet().iterator();
			Short key;
			while (iter.hasNext()) {
				key = iter.next();
				out.writeShort(key);
				out.writeUTF(versions.get(key) == null ? "" : versions.get(key));
				out.flush();
			}
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Action files live in their own actionfile/ folder with the .action extension and use the
	 * actionOld and actionNew version maps.
	 */
	public synchronized static void checkActionFile(Short actionFileId) {
		if (!actionFileCheckSet.contains(actionFileId)) {
			actionFileCheckSet.add(actionFileId);
			String versionOld = "";
			try{
				versionOld = Database.actionOld.get(actionFileId);
			}catch(Exception e){}
			if (Database.actionNew.get(actionFileId) == null) {
				Log.w(CheckAndDownload.class.getName(), "服务端不存在(action):"
						+ actionFileId);
			} else if (versionOld == null
					|| !versionOld.equals(Database.actionNew
							.get(actionFileId))) {
				download("actionfile/", "action", actionFileId, versionOld);
			} else {
				if (!Resources.exists("actionfile/" + actionFileId + ".action"))
					download("actionfile/", "action", actionFileId, "");
			}
		}
	}

	// tz

	public synchronized static void checkTz(Short actionFileId) {
		if (!tzCheckSet.contains(actionFileId)) {
			tzCheckSet.add(actionFileId);
			String versionOld = "";
			try{
				versionOld = Database.actionSuitOld.get(actionFileId);
			}catch(Exception e){}
			if (Database.actionSuitNew.get(actionFileId) == null) {
				Log.w("警告", "服务端不存在(tz):" + actionFileId);
			} else if (versionOld == null
					|| !versionOld.equals(Database.actionSuitNew
							.get(actionFileId))) {
				download("actionres/", "tz", actionFileId, versionOld);
			} else {
				if (!Resources.exists("actionres/" + actionFileId + ".tz"))
					download("actionres/", "tz", actionFileId, "");
			}
		}
	}

}
