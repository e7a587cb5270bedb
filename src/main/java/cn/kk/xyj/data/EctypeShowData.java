package cn.kk.xyj.data;

/**
 * 英雄副本的显示信息
 */
public class EctypeShowData {
	public boolean canEnter;
}
