package cn.kk.xyj.utils;

/**
 * Typed game-server commands, one per command id; the first argument is the operation type.
 * The protocol comes with a later issue: for now nothing is sent and the boolean ones report
 * failure.
 */
public class CommandUtils {

	/** Logs in to the chosen game server. */
	public static void operate1CMD(byte type) {
	}

	public static void operate18CMD(byte type) {
	}

	/** Bag contents: bag 3 the horses, 4 the pets. */
	public static void operate28CMD(byte type, byte bag) {
	}

	/** Arena: list, refresh, or challenge the given rank. */
	public static void operate46CMD(byte type, byte sub, int rank) {
	}

	/** Skills list. */
	public static void operate64CMD(byte type) {
	}

	public static void operate67CMD(byte type) {
	}

	/** Pet evolution. */
	public static boolean operate110CMD(byte type, byte id) {
		return false;
	}

	public static boolean operate120CMD(byte type, int op, int id) {
		return false;
	}

	/** Enters another gang. */
	public static void operate130CMD(byte type) {
	}

	/** Enters the player's own gang. */
	public static void operate132CMD(byte type) {
	}

	/** Charge information. */
	public static void operate135CMD(byte type) {
	}

	/** Joins an escort team. */
	public static void operate139CMD(byte type, int teamId, int value) {
	}

	/** A page of the escort list. */
	public static void operate141CMD(byte type, int page, int count, int listIndex) {
	}

	/** Visits a friend's pet. */
	public static void operate153CMD(byte type, byte sub, int roleId) {
	}

	/** Pet training. */
	public static void operate154CMD(byte type, byte sub) {
	}

	/** Pet feeding. */
	public static boolean operate158CMD(byte type, byte index) {
		return false;
	}
}
