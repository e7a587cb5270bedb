/*
 * A plain record for one elixir kind that other classes fill and read through its public fields.
 */
package cn.kk.xyj.data;

/**
 * 一种丹药
 */
public class DanYaoData {
	public short iconId;
	public int useMax;
	/** 已服用次数 */
	public byte useCurrent;
	public String describe;
	/** 品质 */
	public String pinzhi;
	public boolean isInPackage;
}
