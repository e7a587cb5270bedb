/*
 * Holds one player tag taken from chat: its name and, once setRect is called, the area the name
 * covers on screen.
 */
package cn.kk.xyj.data;

import cn.kk.game.core.geom.RectBox;

/**
 * 聊天中一个尖括号里的玩家信息
 */
public class ChatDetailData {
	/** 是否解析成功 */
	public boolean isSuccess;
	public String name;
	/** 名字在屏幕上的区域 */
	public RectBox rect;

	public ChatDetailData(String tagBody) {
	}

	public void setRect(RectBox rect) {
		this.rect = rect;
	}
}
