package cn.kk.game.utils.collection;

import java.util.ArrayList;

/**
 * A map that keeps its entries in insertion order, readable by key or by position. Removing an
 * entry closes up the positions after it.
 */
public class ArrayMap {

	private final ArrayList<Object> keys, values;

	public ArrayMap(int capacity) {
		keys = new ArrayList<Object>(capacity);
		values = new ArrayList<Object>(capacity);
	}

	public Object get(Object key) {
		int i = keys.indexOf(key);
		return i < 0 ? null : values.get(i);
	}

	/** The value at the given position. */
	public Object get(int index) {
		return values.get(index);
	}

	public void put(Object key, Object value) {
		int i = keys.indexOf(key);
		if (i < 0) {
			keys.add(key);
			values.add(value);
		} else {
			values.set(i, value);
		}
	}

	public Object remove(Object key) {
		int i = keys.indexOf(key);
		if (i < 0) {
			return null;
		}
		keys.remove(i);
		return values.remove(i);
	}

	public int size() {
		return keys.size();
	}

	public void clear() {
		keys.clear();
		values.clear();
	}
}
