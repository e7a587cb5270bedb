/*
 * Fixed-capacity table of folder entries; each entry is a name, a postfix, and either a short
 * version or a CRC string. addData fills the slots in order, and isSame queries them. index counts
 * the filled slots, and addData ignores further calls once index reaches the number set in the
 * constructor. A negative number makes the array allocation throw.
 */
package cn.kk.xyj.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class FolderInfo {
	public byte number;
	public byte index = 0;
	public String[] folderName;
	public String[] postfix;
	public short[] version;
	public String[] crcVersion;

	public FolderInfo(byte number) {
		this.number = number;
		folderName = new String[number];
		postfix = new String[number];
		version = new short[number];
		crcVersion = new String[number];
	}

	/**
	 * Both overloads advance the same index, so each slot gets only one of version or crcVersion,
	 * and the other stays 0 or null.
	 */
	public void addData(String folderName, String postfix, short version) {
		if (index < number) {
			this.folderName[index] = folderName;
			this.postfix[index] = postfix;
			this.version[index] = version;
			index++;
		}
	}

	public void addData(String folderName, String postfix, String crcVersion) {
		if (index < number) {
			this.folderName[index] = folderName;
			this.postfix[index] = postfix;
			this.crcVersion[index] = crcVersion;
			index++;
		}
	}

	/**
	 * The first slot whose folderName and postfix both match decides the result. A missing or
	 * different stored crcVersion gives false, and so does finding no match or passing any null
	 * argument.
	 */
	public boolean isSame(String folderName, String postfix, String crcVersion) {
		if (folderName == null || postfix == null || crcVersion == null) {
			return false;
		}
		boolean result = false;
		// The loop also visits unfilled slots; their null names never equal the argument.
		for (int i = 0; i < number; i++) {
			if (folderName.equals(this.folderName[i])
					&& postfix.equals(this.postfix[i])) {
				if (crcVersion != null) {
					result = crcVersion.equals(this.crcVersion[i]);
				} else {
					result = false;
				}
				break;
			}
		}

		return result;
	}

	/**
	 * Layout: count byte of the filled slots, then for each filled slot UTF name, UTF postfix,
	 * short version. crcVersion is not written.
	 */
	public void saveToFile(File file) {
		DataOutputStream dos = null;
		try {
			dos = new DataOutputStream(new FileOutputStream(
					file));
			dos.writeByte(index);
			for (byte i = 0; i < index; i++) {

				dos.writeUTF(folderName[i]);
				dos.writeUTF(postfix[i]);
				dos.writeShort(version[i]);
			}
			dos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (dos != null) {
					dos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
