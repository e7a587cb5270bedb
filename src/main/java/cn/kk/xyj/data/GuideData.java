/*
 * One static slot per guide layer type, reachable from any code; each slot must be checked for
 * null before use.
 */
package cn.kk.xyj.data;

import cn.kk.xyj.layer.GdJJChangLayer;
import cn.kk.xyj.layer.GdQishuLayer;
import cn.kk.xyj.layer.GdQiuLKLayer;

/**
 * 新手引导层，不在引导时为null
 */
public class GuideData {
	public static GdQishuLayer layerGdQishu;
	public static GdQiuLKLayer layerGdQiuLk;
	public static GdJJChangLayer layerGdJJChang;
}
