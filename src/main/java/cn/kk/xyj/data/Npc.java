/*
 * Keeps NPCs in a static map keyed by id and finds them by id or by function.
 */
package cn.kk.xyj.data;

import java.util.HashMap;
import java.util.Map;

/**
 * NPC
 */
public class Npc {
	/** 按id保存的NPC */
	public static Map<Short, Npc> npcs = new HashMap<Short, Npc>();
	public short id;
	/** 任务状态：0可接 1进行中 2完成 3无 */
	public byte status;
	/** NPC的功能 */
	public int function;

	public static Npc getNpc(short id) {
		// The id is boxed to Short for the map lookup; an unknown id returns null.
		return npcs.get(id);
	}

	public static Npc getNpcByFunction(int function) {
		// A linear scan over the map. If several NPCs share a function, the one returned depends
		// on HashMap iteration order; if none matches, the result is null.
		for (Npc npc : npcs.values()) {
			if (npc.function == function) {
				return npc;
			}
		}
		return null;
	}
}
