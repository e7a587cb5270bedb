package cn.kk.xyj.utils;

/**
 * Game-wide constants and the flags that reply handlers set for the waiting callers.
 */
public class Content {

	/** Frames per second of the game view. */
	public static final int FPS = 25;

	/** Set false before a request; the reply handler sets it true on success. */
	public static boolean isOperateSuccess;

	/** The same for the dungeon sweep requests. */
	public static boolean isEctypeOperateSuccess;

	/** Names of the strengthen-level groups (one per ten levels); filled from the server. */
	public static String[] initLevelNames;

	/** Names of the strengthen effects, by type - 1; filled from the server. */
	public static String[] initStrengthenNames;
}
