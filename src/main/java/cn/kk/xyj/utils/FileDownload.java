/*
 * Downloads a resource archive over HTTP into a local file and resumes from a byte offset saved in
 * shared storage through Database.shareOperate. The static remote length and downloaded count are
 * shared by all methods, so the progress and size getters reflect whatever download or setFileInfo
 * last wrote. download(String) compares the local file with the server's Content-Length, clears
 * the saved offset on a mismatch, preallocates the file, then passes the saved offset to the
 * four-argument download. That method requests a byte range, writes from the offset and saves
 * progress as it goes.
 */
package cn.kk.xyj.utils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

//此类是进行文件下载。
public class FileDownload {

	/**
	 * 文件下载路径
	 */
	public static final String downloadPath = Database.download_reszip;

	/**
	 * 文件存储路径
	 */
	public static final String storePath = FileUtils.getFileRoot() + "res.zip";

	/**
	 * 远程文件长度信息
	 */
	private static int remoteFileLength = 100;

	/**
	 * 本地文件长度信息
	 */
	private static int currentFileLength = 0;

	/**
	 * 文件长度存储键值, 数值以字节为单位。
	 */
	public static final String FILE_LENGTH = "FILE_LENGTH";
	/**
	 * 下载进度存储键值, 数值以字节为单位。
	 */
	public static final String DOWNLOAD_LENGTH = "DOWNLOAD_LENGTH";

	/**
	 * 获取需要下载的长度,以字节为单位
	 */
	public static int getNeedDownloadSize() {
		// With the initial values (remote 100, current 0) this reports 100 bytes until
		// setFileInfo, download or a reset supplies real lengths.
		return remoteFileLength - currentFileLength;
	}

	/**
	 * 获取当前下载百分比，0为未下载，最大为99
	 */
	public static int getProgress() {
		int progress;
		// The zero check avoids dividing by zero.
		if (remoteFileLength == 0) {
			progress = 0;
		} else {
			// The long cast keeps currentFileLength * 100 from overflowing int on large files;
			// e.g. 5,000,000 of 20,000,000 bytes gives 25, and the result never exceeds 99.
			progress = (int) ((long) currentFileLength * 100 / remoteFileLength);
			if (progress >= 100)
				progress = 99;
		}

		return progress;
	}

	/**
	 * 获取当前下载进度的详细描述,返回XK/XXK
	 */
	public static String getDownloadDetail() {
		// Integer division truncates, so 1,536 bytes shows as 1K.
		return (currentFileLength / 1024) + "K/" + (remoteFileLength / 1024) + "K";
	}

	/**
	 * 把需要下载文件的大小描述成字符串，以M为单位
	 * 
	 * @return
	 */
	public static String getNeedDownloadInfo() {
		// For example, 1,572,864 remaining bytes format as 1.5M.
		return String.format("%.1f", getNeedDownloadSize() / 1024.0f / 1024f) + "M";

	}

	public static void main(String[] args) throws Exception {
		download(downloadPath);
	}

	/**
	 * 设置向服务器端下载的文件信息。
	 * 
	 * @param path
	 */
	public static void setFileInfo(String path) {
		currentFileLength = Database.shareOperate.getIntFromShare(DOWNLOAD_LENGTH, 0);
		remoteFileLength = Database.shareOperate.getIntFromShare(FILE_LENGTH, 100);
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET"); // 设置请求方法为GET
			conn.setConnectTimeout(5 * 1000);
			int length = conn.getContentLength();// 从服务器获得一个要下载的文件的长度

			// A different server length makes the saved offset meaningless, so both values restart
			// and are persisted; an unknown length (-1) also differs and is stored as is. If the
			// connection throws, the saved values loaded above stay in place.
			if (length != remoteFileLength) {
				currentFileLength = 0;
				remoteFileLength = length;
				Database.shareOperate.submitIntToShare(DOWNLOAD_LENGTH, 0);
				Database.shareOperate.submitIntToShare(FILE_LENGTH, remoteFileLength);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void resetDownloadInfo() {
		currentFileLength = 0;
		remoteFileLength = 100;
		Database.shareOperate.submitIntToShare(DOWNLOAD_LENGTH, 0);
		Database.shareOperate.submitIntToShare(FILE_LENGTH, 100);

	}

	public static void resetCurrentInfo(int current) {
		currentFileLength = current;
		Database.shareOperate.submitIntToShare(DOWNLOAD_LENGTH, current);
	}

	public static void resetRemoteFileInfo(int remote) {
		remoteFileLength = remote;
		Database.shareOperate.submitIntToShare(FILE_LENGTH, remote);
	}

	/**
	 * 根据URL地址获取下载文件名称
	 */
	public static String getFilename(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * 下载文件
	 * 
	 * @param path
	 *            下载路径
	 * @throws Exception
	 */
	public static void download(String path) throws Exception {
		File saveFile = new File(storePath);
		// Without a local file, any saved progress refers to data that is gone.
		if (!saveFile.exists()) {
			resetDownloadInfo();
		}
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET"); // 设置请求方法为GET
		conn.setConnectTimeout(5 * 1000);
		remoteFileLength = conn.getContentLength();// 从服务器获得一个要下载的文件的长度

		RandomAccessFile accessFile = new RandomAccessFile(saveFile, "rwd");

		// The file was preallocated to the old remote size, so a size mismatch means a different
		// remote file and the download restarts at 0.
		if (accessFile.length() != remoteFileLength) {
			resetCurrentInfo(0);
		}

		// Preallocating to the full size makes the length check above pass on the next run. An
		// unknown length (-1) leaves the file empty, and the download writes it whole.
		accessFile.setLength(Math.max(remoteFileLength, 0));// 设置本地文件的大小
		accessFile.close();

		// Reading back from storage yields 0 after either reset above, otherwise the offset saved
		// by the previous run.
		currentFileLength = Database.shareOperate.getIntFromShare(DOWNLOAD_LENGTH, 0);
		download(url, saveFile, currentFileLength, remoteFileLength);
	}

	/**
	 * 从服务器下载文件
	 * 
	 * @param url
	 *            下载文件资源的路径
	 * @param saveFile
	 *            保存文件
	 * @param startPosition
	 *            开始位置
	 * @param endPosition
	 *            结束位置
	 */
	public static void download(URL url, File saveFile, int startPosition, int endPosition) throws Exception {

		RandomAccessFile accessFile = new RandomAccessFile(saveFile, "rwd");
		HttpURLConnection conn = null;
		InputStream inStream = null;
		try {
			accessFile.seek(startPosition);

			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET"); // 设置请求方法为GET
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestProperty("Range", "bytes=" + startPosition + "-" + endPosition);// 设置获取服务器数据的位置
			inStream = conn.getInputStream();
			byte[] buffer = new byte[1024 * 4];
			int len = 0;
			int curPosition = startPosition;
			// A server that ignores the range sends the whole file, which is written from its start.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				accessFile.seek(0);
				curPosition = 0;
			}
			int count = 0;
			while ((len = inStream.read(buffer)) != -1) {
				accessFile.write(buffer, 0, len);
				curPosition = curPosition + len;
				currentFileLength = curPosition;
				count++;
				// count becomes 1 after each save, so the offset is persisted after the first 101
				// reads and then every 100 reads of up to 4 KB; an interrupted run resumes from
				// the last saved value and rewrites at most those bytes.
				if (count > 100) {
					count = count % 100;
					System.out.println("curPosition = " + currentFileLength + " 已下载 " + currentFileLength / 1024 + "K");
					Database.shareOperate.submitIntToShare(DOWNLOAD_LENGTH, currentFileLength);
				}
			}

			// The final save records the full count so the next run and the progress getters see
			// the finished length.
			Database.shareOperate.submitIntToShare(DOWNLOAD_LENGTH, currentFileLength);
			System.out.println("文件已下载完成");
		} finally {
			if (inStream != null) {
				inStream.close();
			}
			accessFile.close();
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

}
