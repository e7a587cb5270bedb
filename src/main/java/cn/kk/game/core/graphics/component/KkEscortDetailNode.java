package cn.kk.game.core.graphics.component;

/** Escort details; only its entry type is used (by WolkData.MyRect). */
public class KkEscortDetailNode {

	/** One escort entry. */
	public static class Info {
	}
}
