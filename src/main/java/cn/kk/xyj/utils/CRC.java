/*
 * Computes a CRC32 checksum, either of a whole file or of everything left in an already open
 * stream, and returns it as a lowercase hex string. Both read 4096-byte blocks until end of
 * stream, print any exception and return whatever was set before it.
 */
package cn.kk.xyj.utils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

public class CRC {

	/**
	 * 获取文件的CRC校验码
	 */
	public static String getCRC(File file) {
		FileInputStream fis = null;
		DataInputStream dis = null;
		// Stays empty if opening or reading fails, so callers of this overload get "" on error
		// rather than null.
		String crc = "";
		try {
			fis = new FileInputStream(file);
			dis = new DataInputStream(fis);
			CRC32 crc32 = new CRC32();

			byte[] buffer = new byte[4096];
			int n = 0;
			while ((n = dis.read(buffer)) != -1) {
				crc32.update(buffer, 0, n);
			}
			// toHexString drops leading zeros, so a checksum of 0x0000ABCD comes back as "abcd";
			// results can be shorter than eight characters.
			crc = Long.toHexString(crc32.getValue());// 以16进制字符串形式返回校验码

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The file stream is closed before the data stream that wraps it, so closing dis
			// afterwards closes fis a second time, which FileInputStream tolerates.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}

			}
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
				}

			}

		}
		return crc;
	}

	/**
	 * Reads the stream to its end but never closes it, so the caller keeps ownership; returns null
	 * for a null stream or on a read error.
	 */
	public static String getCRC(DataInputStream dis) {
		String crc = null;

		if (dis != null) {
			try {
				CRC32 crc32 = new CRC32();

				int n = 0;
				byte[] buffer = new byte[4096];
				while ((n = dis.read(buffer)) != -1) {
					crc32.update(buffer, 0, n);
				}
				crc = Long.toHexString(crc32.getValue());// 以16进制字符串形式返回校验码

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return crc;
	}

}
