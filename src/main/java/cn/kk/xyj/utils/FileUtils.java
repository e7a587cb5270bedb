/*
 * Static helpers for the game's local storage: they pick a root folder on external storage or in
 * the app's files directory, then open, write, append and copy files there. Path helpers chain:
 * getFileInputStream goes through getFile and getFileString to getFileRoot, which picks the root
 * again on every call instead of caching it. On failure, writers print the stack trace and
 * writeStringToFile returns false, while readers return null rather than throwing.
 */
package cn.kk.xyj.utils;

import android.os.Environment;

import cn.kk.game.core.LSystem;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;

public class FileUtils {
	public static void main(String[] args) {

	}

	/**
	 * 1,048,576 bytes; getFileRoot compares the SD card's reported total size against it. It is
	 * public and not final, so any code can change the threshold.
	 */
	public static int _1M = 1024 * 1024;
	/** 程序根目录 */
	public static final String xyjFolder = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/.xyj/";

	/**
	 * Makes destPath a directory: a plain file already at that path is deleted first, because
	 * mkdirs cannot create a directory over it. The results of delete and mkdirs are ignored, so a
	 * failure only shows when the folder is used later.
	 */
	public static void createDestFolder(String destPath) {
		File f = new File(destPath);
		if (f.isFile()) {
			f.delete();
		}
		f.mkdirs();
	}

	/**
	 * Replaces the file's contents. A null or empty charsetName falls back to the platform default
	 * charset. Any exception, such as an unsupported charset, a missing parent folder or null
	 * contents, gives false. The writer is closed inside the try so its buffered characters reach
	 * fos; the finally closes fos again for the case where writing failed first.
	 */
	public static boolean writeStringToFile(File f, String contents,
			String charsetName) {
		FileOutputStream fos = null;
		try {
			OutputStreamWriter os = null;
			fos = new FileOutputStream(f);
			if (charsetName == null || charsetName.length() == 0) {
				os = new OutputStreamWriter(fos);
			} else {
				os = new OutputStreamWriter(fos, charsetName);
			}
			os.write(contents);
			os.close();
		} catch (Exception ex) {
			ex.printStackTrace();

			try {
				return false;
			} catch (Exception ex2) {
				ex2.printStackTrace();
				return false;
			}
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Starts from an empty file: an existing one is deleted and a new one created. A failed create
	 * is only printed, so the returned File may not exist.
	 */
	public static File createNewFile(String f) {
		File file = new File(f);
		if (file.exists()) {
			file.delete();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * <h1>追加内容到文件</h1> <br>
	 * 
	 * @see RandomAccessFile
	 * @param [File
	 *            file, String data] <br>
	 */
	public static void appendMethodA(File file, String data) {
		RandomAccessFile randomFile = null;
		try {
			// 打开一个随机访问文件流，按读写方式
			randomFile = new RandomAccessFile(file, "rw");
			// 文件长度，字节数
			long fileLength = randomFile.length();
			// 将写文件指针移到文件尾。
			randomFile.seek(fileLength);
			// writeBytes keeps only the low eight bits of each char and stores one byte per char
			// with no charset encoding; appendMethodB encodes with the default charset instead.
			randomFile.writeBytes(data);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (randomFile != null) {
				try {
					randomFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * <h1>追加内容到文件</h1> <br>
	 * 
	 * @see FileWriter
	 * @param [File
	 *            file, String data] <br>
	 */
	public static void appendMethodB(File file, String data) {
		FileWriter writer = null;
		try {
			// 打开一个写文件器，构造函数中的第二个参数true表示以追加形式写文件
			writer = new FileWriter(file, true);
			writer.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 将字符串输出到文件 charsetName 编码类型
	 */
	public static boolean writeStringToFile(String filePath, String contents,
			String charsetName) {

		// Same steps and results as the File overload. A relative filePath resolves against the
		// process working directory, not against getFileRoot.
		File f = new File(filePath);
		FileOutputStream fos = null;
		try {
			OutputStreamWriter os = null;
			fos = new FileOutputStream(f);
			if (charsetName == null || charsetName.length() == 0) {
				os = new OutputStreamWriter(fos);
			} else {
				os = new OutputStreamWriter(fos, charsetName);
			}
			os.write(contents);
			os.close();
		} catch (Exception ex) {
			ex.printStackTrace();

			try {
				return false;
			} catch (Exception ex2) {
				ex2.printStackTrace();
				return false;
			}
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * 读取文件
	 */
	public static BufferedReader readBufferFromFile(String fileName) {
		return readBufferFromFile(new File(fileName));
	}

	/**
	 * 读取文件，失败时返回null
	 */
	public static BufferedReader readBufferFromFile(File file) {
		BufferedReader bufferedReader = null;
		try {

			// Any failure, including a missing file, gives null with nothing logged. The reader
			// decodes with the default charset, and the caller must close it.
			bufferedReader = new BufferedReader(new InputStreamReader(
					new FileInputStream(file)));
		} catch (Exception e) {
		}
		return bufferedReader;
	}

	/**
	 * 读取数据文件
	 */
	public static DataInputStream readFromFile(String fileName) {
		return readFromFile(new File(fileName));
	}

	/**
	 * 读取数据文件，失败时返回null
	 */
	public static DataInputStream readFromFile(File file) {
		try {
			// The caller owns the returned stream and must close it. On failure the trace is
			// printed and null is returned.
			DataInputStream dis = new DataInputStream(new FileInputStream(file));
			return dis;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 该函数用于对一个给定的文件进行拷贝
	public static void copyFile(File srcFile, File descFile) {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		// Copies in 256-byte chunks. read returns how many bytes it filled, so only t[0..c) is
		// written and the last partial chunk is not padded.
		byte[] t = new byte[256];
		int c;
		try {
			fis = new FileInputStream(srcFile);
			fos = new FileOutputStream(descFile);
			while ((c = fis.read(t)) != -1) {
				fos.write(t, 0, c);
			}
		} catch (Exception e) {
			System.err.println("FileStreamsTest: " + e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException ioe) {
				System.err.println("FileStreamsTest: " + ioe.getMessage());
				ioe.printStackTrace();
			}
		}
	}

	/*
	 * @param inFileName 文件输入路径
	 * 
	 * @param outFileName 文件输出路径
	 * 
	 * @return (none)
	 */
	public static void copyFile(String inFileName, String outFileName) {
		// Copies as text in the default charset, one line at a time. Every line, including the
		// last, is ended with the platform line separator, so line endings and a final newline can
		// differ from the source.
		BufferedReader br = null;
		BufferedWriter bw = null;
		try {
			br = new BufferedReader(new FileReader(inFileName));
			bw = new BufferedWriter(new FileWriter(outFileName));

			String line = br.readLine();
			while (line != null) {
				bw.write(line);
				bw.newLine();
				line = br.readLine();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (bw != null) {
					bw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取文件 dest 文件路径
	 */

	public static File getFile(String dest) {
		// The root already ends in a slash and dest is appended as given; for example, "list"
		// becomes the root directly followed by list.
		String result = getFileString(dest);
		File file = null;
		if (result != null) {
			file = new File(result);
		}

		return file;
	}

	/**
	 * 获取文件地址
	 * 
	 * @param dest
	 *            文件路径
	 * 
	 * @return 文件地址
	 * 
	 */
	public static String getFileString(String dest) {

		return getFileRoot() + dest;
	}

	/**
	 * 获取根地址
	 * 
	 */
	public static String getFileRoot() {
		String result = null;

		// 获取SD卡总容量，如果大于1M存sdcard上
		if (MemorySpaceCheck.getSDTotalSize() > _1M) {
			result = xyjFolder;
			if (result == null || result.length() == 0) {
				result = "/sdcard/.xyj/";
			}
		} else {
			if (LSystem.getActivity() != null) {
				result = LSystem.getActivity().getFilesDir().getAbsolutePath()
						+ "/.xyj/";
			}
			if (result == null || result.length() == 0) {
				result = "/data/data/" + LSystem.getPackageName()
						+ "/files/.xyj/";
			}
		}

		return result;
	}

	/**
	 * 获取list地址
	 */
	public static String getFileRootList() {
		// No trailing slash is added here, unlike the root itself.
		return getFileRoot() + "list";
	}

	/**
	 * 获取剧情地址
	 */
	public static String getFileRootPlot() {
		return getFileRoot() + "plot";
	}

	/**
	 * Opens root plus dest for reading. A missing file prints the trace and returns null; the
	 * caller closes the stream.
	 */
	public static FileInputStream getFileInputStream(String dest) {
		FileInputStream is = null;
		try {
			is = new FileInputStream(getFile(dest));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return is;
	}

}
