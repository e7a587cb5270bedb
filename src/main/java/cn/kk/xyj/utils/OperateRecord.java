package cn.kk.xyj.utils;

/**
 * The player's "do not ask again" choices.
 */
public class OperateRecord {

	private static boolean qiShuNoTip;

	/** True while the skill cool-down confirm should still be shown. */
	public static boolean addQiShuTip() {
		return !qiShuNoTip;
	}

	public static void setQiShuNotNeedTip() {
		qiShuNoTip = true;
	}
}
