package cn.kk.xyj.data;

/**
 * 扫荡状态
 */
public class EctypeWipeOutData {
	/** 新开始的扫荡 */
	public static boolean aNewWipeOut;
	/** 扫荡已结束；没有扫荡时也为true */
	public static boolean isWipeOutEnd = true;
}
