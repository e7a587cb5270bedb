/*
 * A slice of an action image; clone returns a shallow copy through Object.clone, typed as Cut.
 */
package cn.kk.xyj.data;

/**
 * 动作图片的一个切片
 */
public class Cut implements Cloneable {
	public Cut clone() throws CloneNotSupportedException {
		return (Cut) super.clone();
	}
}
