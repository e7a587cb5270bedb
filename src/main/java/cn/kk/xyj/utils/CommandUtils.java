package cn.kk.xyj.utils;

import cn.kk.xyj.Game;
import cn.kk.xyj.Role;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.Partner;
import cn.kk.xyj.data.Pet;
import cn.kk.xyj.data.PetData;
import cn.kk.xyj.data.PetPhaseData;
import cn.kk.xyj.data.QiShuData;
import cn.kk.xyj.layer.PetDetailLayer;
import cn.kk.xyj.layer.PetFosterLayer;
import cn.kk.xyj.layer.PetLayer;
import cn.kk.xyj.layer.PetVisitLayer;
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
		case 28: // 背包：先是背包号，4为宠物
			if (in.readByte() == 4) {
				readPetList(in);
			}
			break;
		case 110: // 宠物进化（43）：剩余悟性；进化阶由客户端自己加
			if (in.readByte() == 43) {
				me.wuXing = in.readInt();
			}
			break;
		case 120: // 先是操作号，31..34为宠物的
			switch (in.readByte()) {
			case 31: // 购买形象：剩余元宝、买到的种类
				me.gold = in.readInt();
				PetLayer.petMap.put(in.readByte(), PetLayer.pet);
				updatePet(0);
				break;
			case 32: // 使用形象
				me.petIndexId = in.readByte();
				me.petId = in.readShort();
				updatePet(0);
				break;
			case 33: // 幻化
				me.petPhase = in.readByte();
				updatePet(0);
				break;
			case 34: // 突飞加成：剩余元宝
				me.gold = in.readInt();
				updatePet(-1);
				break;
			}
			break;
		case 153: // 拜访：0 好友（其他角色）的列表
			if (in.readByte() == 0) {
				PetVisitLayer.friendPartners.clear();
				for (int n = in.readByte(); n > 0; n--) {
					Partner p = new Partner();
					p.roleId = in.readInt();
					p.nickname = in.readUTF();
					p.icon = in.readShort();
					p.visitTimes = in.readInt();
					p.isCanVisit = in.readBoolean();
					PetVisitLayer.friendPartners.add(p);
				}
			}
			break;
		case 154: // 宠物培养：宠物、剩余铜钱、是否暴击
			readPet(in);
			me.money = in.readInt();
			PetFosterLayer.isBaoJi = in.readBoolean();
			updatePet(1);
			break;
		case 158: // 仙果数量，宠物
			PetFosterLayer.petfood1 = in.readShort();
			PetFosterLayer.petfood2 = in.readShort();
			PetFosterLayer.petfood3 = in.readShort();
			PetFosterLayer.petfood4 = in.readShort();
			readPet(in);
			if (Database.screenXYJ != null && Database.screenXYJ.layerPet != null) {
				PetFosterLayer foster = Database.screenXYJ.layerPet.layerPetFoster;
				for (int i = 0; foster != null && foster.layerPetFeed != null && i < 4; i++) {
					foster.layerPetFeed.updateFoodInfo(i);
				}
			}
			updatePet(1);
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
	 * The pets: n kinds (byte kind, short icon (action file), int price, 4 x UTF phase name, UTF feature,
	 * UTF enType), n phases (byte phase, int maxHp, maxWf, maxJf, maxFf, byte n, n x UTF condition),
	 * n owned kinds (byte), byte petIndexId, short petId, byte petPhase, byte petPhaseLvl, the pet,
	 * byte tfmjType, short tfmjFee1..3.
	 */
	private static void readPetList(DataInputStream in) throws IOException {
		for (int n = in.readByte(); n > 0; n--) {
			PetData d = new PetData();
			byte kind = in.readByte();
			d.icon = in.readShort();
			d.price = in.readInt();
			d.names = new String[4];
			for (int i = 0; i < 4; i++) {
				d.names[i] = in.readUTF();
			}
			d.feature = in.readUTF();
			d.enType = in.readUTF();
			PetLayer.petType.put(kind, d);
			CheckAndDownload.checkActionPng(d.icon);
		}
		for (int n = in.readByte(); n > 0; n--) {
			PetPhaseData d = new PetPhaseData();
			d.phase = in.readByte();
			d.maxHp = in.readInt();
			d.maxWf = in.readInt();
			d.maxJf = in.readInt();
			d.maxFf = in.readInt();
			d.conditions = new String[in.readByte()];
			for (int i = 0; i < d.conditions.length; i++) {
				d.conditions[i] = in.readUTF();
			}
			PetLayer.petPhase.put(d.phase, d);
		}
		PetLayer.petMap.clear();
		for (int n = in.readByte(); n > 0; n--) {
			PetLayer.petMap.put(in.readByte(), PetLayer.pet);
		}
		Role me = Database.me;
		me.petIndexId = in.readByte();
		me.petId = in.readShort();
		me.petPhase = in.readByte();
		me.petPhaseLvl = in.readByte();
		readPet(in);
		PetFosterLayer.tfmjType = in.readByte();
		PetFosterLayer.tfmjFee1 = in.readShort();
		PetFosterLayer.tfmjFee2 = in.readShort();
		PetFosterLayer.tfmjFee3 = in.readShort();
		PetDetailLayer.isPetListInit = true;
	}

	/** The pet: int level, currExp, maxExp, attack now and next level, hp, wf, jf, ff bonuses, trainLeft, trainMoney. */
	private static void readPet(DataInputStream in) throws IOException {
		Pet p = PetLayer.pet;
		p.level = in.readInt();
		p.currExp = in.readInt();
		p.maxExp = in.readInt();
		p.currAttackAffix = in.readInt();
		p.nextAttackAffix = in.readInt();
		p.currHpAffix = in.readInt();
		p.currWfAffix = in.readInt();
		p.currJfAffix = in.readInt();
		p.currFfAffix = in.readInt();
		p.trainLeft = in.readInt();
		p.trainMoney = in.readInt();
	}

	/** Shows the gold and copper on the HUD and refreshes tab of the pet page (-1 none). */
	private static void updatePet(int tab) {
		XYJScreen screen = Database.screenXYJ;
		if (screen != null) {
			screen.layerRole.yuanbaoNode.textLabel.setLabel(GetByCondition.getMoneyOrGold(Database.me.gold));
			screen.layerRole.copperMoneyNode.textLabel.setLabel(GetByCondition.getMoneyOrGold(Database.me.money));
			if (screen.layerPet != null && tab >= 0) {
				screen.layerPet.updatePetLayer(tab);
			}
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

	/** Pet evolution (0, 43). */
	public static boolean operate110CMD(byte type, byte id) {
		Game.synReq(110, new Object[] { type, id });
		return Content.isOperateSuccess;
	}

	/** Operation op on id; the reply starts with op (pets: 31 buy, 32 use a kind, 33 vary, 34 boost). */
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

	/** Joins an escort team. */
	public static void operate139CMD(byte type, int teamId, int value) {
	}

	/** A page of the escort list. */
	public static void operate141CMD(byte type, int page, int count, int listIndex) {
	}

	/** Visits: (1, 0) the friends (the roles to visit), (1, 1, roleId) visits one. */
	public static void operate153CMD(byte type, byte sub, int roleId) {
		Game.synReq(153, new Object[] { type, sub, roleId });
	}

	/** Pet training. */
	public static void operate154CMD(byte type, byte sub) {
		Game.synReq(154, new Object[] { type, sub });
	}

	/** Pet feeding: (1, 0) the fruits' counts, (0, k) feeds fruit k. */
	public static boolean operate158CMD(byte type, byte index) {
		Game.synReq(158, new Object[] { type, index });
		return Content.isOperateSuccess;
	}
}
