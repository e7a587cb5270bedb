package cn.kk.game.core.resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import cn.kk.xyj.utils.FileUtils;

/** Files under the download root ({@link FileUtils#getFileRoot()}), by relative path. */
public class Resources {

	public static boolean exists(String path) {
		return new File(FileUtils.getFileRoot() + path).exists();
	}

	/** An open stream on the file, or null when it is missing. */
	public static InputStream getInputStream(String path) {
		try {
			return new FileInputStream(FileUtils.getFileRoot() + path);
		} catch (FileNotFoundException e) {
			return null;
		}
	}
}
