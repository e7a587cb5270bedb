package cn.kk.xyj.utils;

/**
 * The player's "do not ask again" choices, kept in the settings.
 */
public class OperateRecord {

	/** True while the skill cool-down confirm should still be shown. */
	public static boolean addQiShuTip() {
		return Database.shareOperate.getBooleanFromShare("qiShuTip", true);
	}

	public static void setQiShuNotNeedTip() {
		Database.shareOperate.submitBooleanToShare("qiShuTip", false);
	}
}
