package cn.kk.xyj.utils;

import android.os.Environment;
import android.os.StatFs;

public class MemorySpaceCheck {

	/** Total bytes of the external storage, or 0 when it cannot be read. */
	public static long getSDTotalSize() {
		try {
			return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
		} catch (Exception e) {
			return 0;
		}
	}
}
