/*
 * A static list of opened function-button ids. isContain boxes the byte id to Byte, so contains
 * matches by value.
 */
package cn.kk.xyj.data;

import java.util.ArrayList;

/**
 * 已开放的功能按钮
 */
public class GuideButton {
	public static ArrayList<Byte> openIds = new ArrayList<Byte>();

	public static boolean isContain(byte id) {
		return openIds.contains(id);
	}
}
