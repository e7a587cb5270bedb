package standin;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in for the game server's horse bag (part of GameServer): every role owns the three HORSES
 * (icons 31..33 of stubs/res) in slots 0..2 and rides the first; a swap of slots stays in the client.
 * 28 {type, bag 3}: byte 3, byte n, n x (byte slot, short icon, UTF name, int defence %, short action
 * file), byte the ridden slot.
 */
public class HorseServer {

	static final String[] HORSES = { "白龙马", "赤兔马", "乌骓马" };
	static final int[] DEFENCE = { 5, 8, 12 };

	static String cmd28(GameServer.Session se, GameServer.RoleData r, Object[] args, DataOutputStream out)
			throws IOException {
		if ((Byte) args[1] != 3) {
			return "未知的背包";
		}
		out.writeByte(3);
		out.writeByte(HORSES.length);
		for (int i = 0; i < HORSES.length; i++) {
			out.writeByte(i);
			out.writeShort(31 + i);
			out.writeUTF(HORSES[i]);
			out.writeInt(DEFENCE[i]);
			out.writeShort(101 + i);
		}
		out.writeByte(0);
		return null;
	}
}
