package standin;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in for the game server's charge information (command 135 of GameServer), answered from the
 * tables below: 135 the charge info {type}: byte n, n x (short chargeId, UTF title, UTF money
 * "10|50|100", UTF memo); then the VIP table: byte maxVip, and per level 0..maxVip (byte level,
 * int gold charged to reach it, byte n, n x UTF power). It takes no payment: gold is not credited.
 */
public class ChargeServer {

	/** The charge items: title, amounts in yuan, memo. */
	static final String[][] CHARGES = { { "元宝充值", "10|50|100|500", "1元兑换10元宝" },
			{ "首充礼包", "10", "首次充值赠送双倍元宝" }, { "月卡", "30", "每日领取100元宝，持续30天" },
			{ "周卡", "12", "每日领取50元宝，持续7天" }, { "成长基金", "98|198", "等级达到后返还元宝" },
			{ "活力礼包", "6|18", "购买活力200点" }, { "至尊礼包", "648", "赠送坐骑和3000元宝" } };
	/** Per VIP level: the gold charged to reach it, its powers. */
	static final int[] VIP_GOLD = { 0, 100, 500, 1000 };
	static final String[][] VIP_POWERS = { { "每日免费挑战竞技场5次" },
			{ "每日免费挑战竞技场8次", "押镖刷新费用减半", "奇术冷却减少10%" },
			{ "每日免费挑战竞技场10次", "押镖刷新费用减半", "奇术冷却减少20%", "宠物培养暴击率提高", "每日额外领取活力50点", "副本扫荡免费" },
			{ "每日免费挑战竞技场15次", "押镖刷新免费", "奇术冷却减少30%", "宠物培养暴击率提高", "每日额外领取活力100点", "副本扫荡免费",
					"领地收获增加20%" } };

	static String cmd135(GameServer.Session se, GameServer.RoleData r, Object[] args, DataOutputStream out)
			throws IOException {
		out.writeByte(CHARGES.length);
		for (int i = 0; i < CHARGES.length; i++) {
			out.writeShort(i + 1);
			out.writeUTF(CHARGES[i][0]);
			out.writeUTF(CHARGES[i][1]);
			out.writeUTF(CHARGES[i][2]);
		}
		out.writeByte(VIP_GOLD.length - 1);
		for (int v = 0; v < VIP_GOLD.length; v++) {
			out.writeByte(v);
			out.writeInt(VIP_GOLD[v]);
			out.writeByte(VIP_POWERS[v].length);
			for (String power : VIP_POWERS[v]) {
				out.writeUTF(power);
			}
		}
		return null;
	}
}
