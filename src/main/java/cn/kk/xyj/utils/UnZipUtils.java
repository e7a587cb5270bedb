/*
 * Unpacks a zip under destDir entry by entry: directory entries become folders, and file entries
 * are copied through one 8 KB buffer.
 */
package cn.kk.xyj.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UnZipUtils {

	/** Extracts every entry of the zip file under destDir, replacing existing files. */
	public static void upZipFile(File zip, String destDir) throws IOException {
		ZipFile zipFile = new ZipFile(zip);
		try {
			byte[] buffer = new byte[8192];
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File file = new File(destDir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// This is needed because a file entry can come before, or without, the directory
				// entry for its folder.
				file.getParentFile().mkdirs();
				InputStream in = zipFile.getInputStream(entry);
				OutputStream out = new FileOutputStream(file);
				try {
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
					in.close();
				}
			}
		} finally {
			// The zip is closed here even when a copy throws, and that IOException then reaches
			// the caller.
			zipFile.close();
		}
	}
}
