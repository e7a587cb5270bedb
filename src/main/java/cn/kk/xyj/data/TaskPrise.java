/*
 * A serializable task reward record whose type, name and amount are exposed through public fields
 * and getters.
 */
package cn.kk.xyj.data;

import java.io.Serializable;

/**
 * 任务奖励
 */
public class TaskPrise implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	public byte type;
	public String priseName;
	public int num;

	public byte getType() {
		return type;
	}

	public String getPriseName() {
		return priseName;
	}

	public int getNum() {
		return num;
	}
}
