package standin;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in for the game server's elixirs (丹药), command 211 of GameServer's sockets (frame in
 * cn.kk.xyj.Game): {byte type, int pill}: type 2 lists, 0 takes pill i, 1 buys pill i. Every reply:
 * byte n (grades per type), 3n x (short icon, int fee, byte uses with the top bit set while one is in
 * the bag), int gold. Pill i is of type i / n (武力, 绝技, 智力) and grade g = i % n + 1.
 * Rules: three types of three grades; grade g can be taken g + 1 times and costs 10g gold; buying puts
 * one in the bag, taking one uses it. Refusals: a pill used up, buying without the gold, taking with
 * none in the bag.
 */
class DanyaoServer {

	static final int GRADES = 3;
	/** The icons of the three types (icon/3..5.png of the resource server). */
	static final short[] ICONS = { 3, 4, 5 };

	static String cmd211(GameServer.Session se, GameServer.RoleData r, Object[] args, DataOutputStream out)
			throws IOException {
		byte type = (Byte) args[0];
		int i = (Integer) args[1], grade = i % GRADES + 1;
		byte[] pills = r.danYao;
		if (type != 2) {
			if ((pills[i] & 0x7f) >= grade + 1) {
				return "该丹药已服用到上限";
			} else if (type == 1) {
				if (r.gold < 10 * grade) {
					return "元宝不足";
				}
				r.gold -= 10 * grade;
				pills[i] |= 0x80;
			} else if (type == 0) {
				if ((pills[i] & 0x80) == 0) {
					return "背包中没有该丹药";
				}
				pills[i] = (byte) ((pills[i] & 0x7f) + 1);
			} else {
				return "未知的操作";
			}
			GameServer.save();
		}
		out.writeByte(GRADES);
		for (int p = 0; p < pills.length; p++) {
			out.writeShort(ICONS[p / GRADES]);
			out.writeInt(10 * (p % GRADES + 1));
			out.writeByte(pills[p]);
		}
		out.writeInt(r.gold);
		return null;
	}
}
