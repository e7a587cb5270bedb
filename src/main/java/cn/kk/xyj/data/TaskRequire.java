/*
 * A serializable task requirement record; num is the only field that has a setter.
 */
package cn.kk.xyj.data;

import java.io.Serializable;

/**
 * 任务需求：击杀或获得的目标和数量
 */
public class TaskRequire implements Serializable {
	private static final long serialVersionUID = 1L;
	public int requireId;
	public String requireName;
	public short num;
	public short maxNum;

	public int getRequireId() {
		return requireId;
	}

	public String getRequireName() {
		return requireName;
	}

	public short getNum() {
		return num;
	}

	public void setNum(short num) {
		// No bound check is made: negative values or values above maxNum are stored as given.
		this.num = num;
	}

	public short getMaxNum() {
		return maxNum;
	}
}
