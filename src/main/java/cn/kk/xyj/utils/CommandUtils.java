package cn.kk.xyj.utils;

import cn.kk.game.core.graphics.component.EscortListNode;
import cn.kk.game.core.graphics.component.HorsePackNode;
import cn.kk.game.core.graphics.component.KkGoodsHorseNode;
import cn.kk.xyj.Game;
import cn.kk.xyj.Role;
import cn.kk.xyj.data.HorseData;
import cn.kk.xyj.data.Partner;
import cn.kk.xyj.data.QiShuData;
import cn.kk.xyj.data.WolkData;
import cn.kk.xyj.layer.EscortLayer;
import cn.kk.xyj.layer.EscortTeamLayer;
import cn.kk.xyj.layer.HorsePackLayer;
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
		case 28: // 背包：背包号，坐骑(3)为n个（格子、图标、名称、防御加成、形象），骑乘的格子
			if (in.readByte() == 3) {
				for (int n = in.readByte(); n > 0; n--) {
					KkGoodsHorseNode slot = HorsePackNode.horseDetails[in.readByte()];
					slot.iconId = in.readShort();
					slot.dataHorse = new HorseData();
					slot.dataHorse.horseName = in.readUTF();
					slot.dataHorse.defenceAffix = in.readInt();
					slot.dataHorse.actionFileId = in.readShort();
					CheckAndDownload.checkIcon(slot.iconId);
				}
				HorsePackLayer.rideSlot = in.readByte();
			}
			break;
		case 120: // 操作：以操作号开头；15、17（加入押镖、劫镖队伍）没有其他内容
			in.readByte();
			break;
		case 139: // 押镖队伍：id、镖车品质、被劫次数（高4位）和上限，n个成员（名字、等级）
			WolkData.EscortTeamData team = new WolkData.EscortTeamData();
			team.teamId = in.readInt();
			team.quality = in.readByte();
			team.setJiebiaoTimes(in.readByte());
			for (int n = in.readByte(); n > 0; n--) {
				Partner p = new Partner();
				p.nickname = in.readUTF();
				p.level = in.readInt();
				team.teamRoles.add(p);
			}
			EscortLayer.yabiaoTeam = team;
			break;
		case 141: // 镖队列表：列表0..5、页、页数，这页的n行；这页之后的旧行去掉
			EscortListNode.setIndex(in.readByte());
			short page = in.readShort(), pages = in.readShort();
			int first = (page - 1) * EscortListNode.onePageNumber + 1, n = in.readByte();
			for (int k = 0; k < n; k++) {
				EscortTeamLayer.EscortData d = new EscortTeamLayer.EscortData();
				d.teamId = in.readInt();
				d.teamHeadName = in.readUTF();
				d.teamHeadLevel = in.readInt();
				d.escortLevel = in.readInt();
				d.gangName = in.readUTF();
				d.escortHeadLevel = in.readInt();
				d.teamRole = in.readUTF();
				EscortListNode.replaceOrAdd(d, first + k);
			}
			while (EscortListNode.removeIndex(first + n) != null) {
			}
			EscortListNode.setCurrentPage(page);
			EscortListNode.setMaxPage(pages);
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
		Game.synReq(28, new Object[] { type, bag });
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

	/** An operation op on id (15/17 join a protect/rob escort team); false (with the server's reason shown) when refused. */
	public static boolean operate120CMD(byte type, int op, int id) {
		Game.synReq(120, new Object[] { type, op, id });
		return Content.isOperateSuccess;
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

	/** An escort team's cart and members, into EscortLayer.yabiaoTeam. */
	public static void operate139CMD(byte type, int teamId, int value) {
		Game.synReq(139, new Object[] { type, teamId, value });
	}

	/** A page of escort list listIndex (EscortListNode.getIndex()), into EscortListNode's lists. */
	public static void operate141CMD(byte type, int page, int count, int listIndex) {
		Game.synReq(141, new Object[] { type, page, count, listIndex });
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
