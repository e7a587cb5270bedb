package cn.kk.xyj.utils;

import cn.kk.xyj.Game;
import cn.kk.xyj.Role;
import cn.kk.xyj.data.ChargeData;
import cn.kk.xyj.data.QiShuData;
import cn.kk.xyj.data.VipData;
import cn.kk.xyj.layer.QiShuLayer;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Typed game-server commands, one per command id; the first argument is the operation type.
 * operateNNNCMD sends NNN with its arguments through Game.synReq (the frame is at the top of Game);
 * handle reads the replies. Commands that no issue has wired yet send nothing and report failure.
 */
public class CommandUtils {

	/** Reads the reply to command id, past its ok flag, into the data classes; a handled reply is a success. */
	public static void handle(int id, DataInputStream in) throws IOException {
		Role me = Database.me;
		switch (id) {
		case 0: // 心跳：不影响等待中的请求
			return;
		case 1: // 登录：会话、角色id（0为没有角色）
			Database.sessionId = in.readLong();
			me.roleId = in.readInt();
			Game.hasLoginGame = true;
			break;
		case 2: // 创建角色
			me.roleId = in.readInt();
			break;
		case 3: // 城市地图：地图有变化时为地图记录，存成Database.cityId的地图文件
			if (in.readBoolean()) {
				MapUtils.readAndSaveMapFile(in, Database.cityId);
			}
			break;
		case 4: // 进入游戏：角色，所在城市和形象（动作文件）
			me.name = me.nickname = in.readUTF();
			me.profession = in.readByte();
			me.level = in.readInt();
			me.wuXing = in.readInt();
			me.shengWang = in.readInt();
			Database.cityId = in.readShort();
			me.ra.actionFileId = in.readShort();
			break;
		case 18: // 角色的元宝、铜钱、VIP、活力、生命
			me.gold = in.readInt();
			me.money = in.readInt();
			me.vipLevel = in.readByte();
			me.huoLi = in.readShort();
			me.hp = in.readInt();
			break;
		case 47: // 清除冷却：剩余元宝
			me.gold = in.readInt();
			if (Database.screenXYJ != null) {
				Database.screenXYJ.layerRole.yuanbaoNode.textLabel.setLabel(GetByCondition.getMoneyOrGold(me.gold));
				if (Database.screenXYJ.layerQiShu != null) {
					Database.screenXYJ.layerQiShu.yuanbaoNode.textLabel.setLabel(GetByCondition.getMoneyOrGold(me.gold));
				}
			}
			break;
		case 62: // 奇术升级：奇术的新等级，主角的悟性和冷却
			readQiShu(QiShuLayer.allQiShuData.get(in.readByte()), in);
			readQiShuRole(in);
			if (Database.screenXYJ != null && Database.screenXYJ.layerQiShu != null) {
				Database.screenXYJ.layerQiShu.labelWuXing.afterLabel.setLabel(GetByCondition.getWuXing(me.wuXing));
			}
			break;
		case 64: // 奇术列表：n个奇术（id、图标、名称、说明、等级和下一级的需求），主角的悟性和冷却
			for (int n = in.readByte(); n > 0; n--) {
				byte qid = in.readByte();
				QiShuData q = new QiShuData(in.readShort(), qid < 7, qid);
				q.name = in.readUTF();
				q.memo = in.readUTF();
				readQiShu(q, in);
				QiShuLayer.allQiShuData.put(qid, q);
				CheckAndDownload.checkIcon(q.iconId);
			}
			readQiShuRole(in);
			QiShuLayer.initQiShu = true;
			break;
		case 135: // 充值信息：充值项和VIP表
			readCharge(in);
			break;
		}
		Content.isOperateSuccess = true;
	}

	/** A skill's level and what its next level needs. */
	private static void readQiShu(QiShuData q, DataInputStream in) throws IOException {
		q.level = in.readInt();
		q.needLevel = in.readInt();
		q.needWuXing = in.readInt();
	}

	/** The hero's wuXing and the skills' cooldown (ms left, 0 for none). */
	private static void readQiShuRole(DataInputStream in) throws IOException {
		Database.me.wuXing = in.readInt();
		long cold = in.readLong();
		Database.me.coldQishuTime = cold > 0 ? System.currentTimeMillis() + cold : 0;
	}

	/**
	 * The charge items, n x (short id, UTF title, UTF money "10|50|100", UTF memo), the first the default;
	 * then the VIP table: byte maxVip, per level 0..maxVip (byte level, int gold, byte n, n x UTF power).
	 */
	private static void readCharge(DataInputStream in) throws IOException {
		ChargeData.allChargeDatas.clear();
		int n = in.readByte();
		for (int i = 0; i < n; i++) {
			ChargeData c = new ChargeData();
			c.chargeId = in.readShort();
			c.title = in.readUTF();
			c.money = in.readUTF();
			c.memo = in.readUTF();
			c.setMoney();
			ChargeData.allChargeDatas.add(c);
		}
		ChargeData.setDefaultData(n > 0 ? ChargeData.allChargeDatas.get(0) : null);
		ChargeData.currPage = 1;
		ChargeData.maxPage = (short) Math.max(1, (n + ChargeData.onPageNum - 1) / ChargeData.onPageNum);
		VipData.maxVip = in.readByte();
		for (int v = 0; v <= VipData.maxVip; v++) {
			VipData vip = new VipData();
			vip.currVip = in.readByte();
			vip.maxGold = in.readInt();
			for (int p = in.readByte(); p > 0; p--) {
				vip.powers.add(in.readUTF());
			}
			vip.setDetails();
			VipData.vipDatas.put(vip.currVip, vip);
		}
	}

	/** Logs in to the chosen game server with the passport's ticket. */
	public static void operate1CMD(byte type) {
		Game.hasLoginGame = false;
		if (Game.connect()) {
			Game.synReq(1, new Object[] { type, Database.ticket });
		}
	}

	/** Creates the role; false (with the server's reason shown) when refused. */
	public static boolean operate2CMD(String name, byte profession) {
		Game.synReq(2, new Object[] { name, profession });
		return Content.isOperateSuccess;
	}

	/** The role's figures: gold, copper, VIP, huoli, HP. */
	public static void operate18CMD(byte type) {
		Game.synReq(18, new Object[] { type });
	}

	/** Bag contents: bag 3 the horses, 4 the pets. */
	public static void operate28CMD(byte type, byte bag) {
	}

	/** Arena: list, refresh, or challenge the given rank. */
	public static void operate46CMD(byte type, byte sub, int rank) {
	}

	/** The skills' list, into QiShuLayer.allQiShuData. */
	public static void operate64CMD(byte type) {
		Game.synReq(64, new Object[] { type });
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

	/** Charge information: the charge items and the VIP table. */
	public static void operate135CMD(byte type) {
		Game.synReq(135, new Object[] { type });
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
