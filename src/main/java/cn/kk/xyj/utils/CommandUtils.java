package cn.kk.xyj.utils;

import cn.kk.game.core.graphics.component.KkDanYaoNode;
import cn.kk.game.core.graphics.component.KkMultiDanYaoNode;
import cn.kk.game.core.graphics.component.KkGoodsNode;
import cn.kk.xyj.Game;
import cn.kk.xyj.Role;
import cn.kk.xyj.RoleAction;
import cn.kk.xyj.data.EctypeShowData;
import cn.kk.xyj.data.EctypeWipeOutData;
import cn.kk.xyj.data.MapFile;
import cn.kk.xyj.data.Monster;
import cn.kk.xyj.data.MonsterData;
import cn.kk.xyj.data.QiShuData;
import cn.kk.xyj.layer.EctypeWipeOutLayer;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.Partner;
import cn.kk.xyj.data.Pet;
import cn.kk.xyj.data.PetData;
import cn.kk.xyj.data.PetPhaseData;
import cn.kk.xyj.layer.PetDetailLayer;
import cn.kk.xyj.layer.PetFosterLayer;
import cn.kk.xyj.layer.PetLayer;
import cn.kk.xyj.layer.PetVisitLayer;
import cn.kk.game.core.graphics.component.EscortListNode;
import cn.kk.game.core.graphics.component.HorsePackNode;
import cn.kk.game.core.graphics.component.KkGoodsHorseNode;
import cn.kk.xyj.data.HorseData;
import cn.kk.xyj.data.WolkData;
import cn.kk.xyj.layer.EscortLayer;
import cn.kk.xyj.layer.EscortTeamLayer;
import cn.kk.xyj.layer.HorsePackLayer;
import cn.kk.xyj.layer.LandlordsLayer;
import cn.kk.xyj.data.LandRoleData;
import cn.kk.game.core.graphics.component.KkLandDetailInfoNode;
import cn.kk.xyj.data.ChargeData;
import cn.kk.xyj.data.VipData;
import cn.kk.xyj.layer.QiShuLayer;
import cn.kk.xyj.layer.RoleLayer;
import cn.kk.xyj.data.ControlBoolean;
import cn.kk.xyj.data.GangData;
import cn.kk.xyj.data.GangRankData;
import cn.kk.xyj.data.TaskData;
import cn.kk.xyj.data.TaskPrise;
import cn.kk.xyj.data.TaskRequire;
import cn.kk.xyj.layer.GangLayer;
import cn.kk.xyj.layer.TaskLayer;
import cn.kk.xyj.data.ArenaData;
import cn.kk.xyj.data.ChallengeData;
import cn.kk.xyj.data.FightsRoleData;
import cn.kk.xyj.fight.FightAction;
import cn.kk.xyj.layer.ArenaFightLayer;
import cn.kk.xyj.layer.ArenaLayer;
import cn.kk.xyj.layer.RoleDetailLayer;
import cn.kk.xyj.pk.BattleFormation;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Typed game-server commands, one per command id; the first argument is the operation type.
 * operateNNNCMD sends NNN with its arguments through Game.synReq (the frame is at the top of Game);
 * handle reads the replies. operate67CMD sends nothing.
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
		case 3: // 城市地图：地图有变化时为地图记录，存成Database.cityId的地图文件；再是地图的类型、名称、怪物和副本入口
			if (in.readBoolean()) {
				MapUtils.readAndSaveMapFile(in, Database.cityId);
			}
			readMapInfo(Database.getMapfileById(Database.cityId), in);
			break;
		case 4: // 进入游戏：角色，所在城市和形象（动作文件）
			me.name = me.nickname = in.readUTF();
			me.profession = in.readByte();
			me.level = in.readInt();
			me.wuXing = in.readInt();
			me.shengWang = in.readInt();
			Database.mainCityId = Database.cityId = in.readShort();
			me.ra.actionFileId = in.readShort();
			me.guildId = in.readInt();
			me.guildGrade = in.readByte();
			me.gangName = in.readUTF();
			break;
		case 18: // 角色的元宝、铜钱、VIP、活力、生命
			me.gold = in.readInt();
			me.money = in.readInt();
			me.vipLevel = in.readByte();
			me.huoLi = in.readShort();
			me.hp = in.readInt();
			me.bagSize = in.readInt(); // 背包格数和其中的物品（id、图标）
			Arrays.fill(KkGoodsNode.goodsInfo, null);
			for (int n = in.readByte(); n > 0; n--) {
				int goodsId = in.readInt();
				GetByCondition.addIdToGoodNode(in.readShort(), goodsId, (byte) 0);
			}
			me.wuLi = in.readInt();
			me.jueJi = in.readInt();
			me.zhiLi = in.readInt();
			me.skill = in.readUTF();
			break;
		case 29: // 一轮扫荡：所得铜钱、掉落（id、图标、名称、是否已自动出售）、出售所得、自动购买的活力，主角的活力、元宝、铜钱
			EctypeWipeOutData.money = in.readInt();
			ArrayList<String> goods = new ArrayList<String>();
			for (int n = in.readByte(); n > 0; n--) {
				int goodsId = in.readInt();
				short icon = in.readShort();
				goods.add(in.readUTF());
				if (!in.readBoolean()) {
					GetByCondition.addIdToGoodNode(icon, goodsId, (byte) 0);
				}
			}
			EctypeWipeOutData.goods = goods;
			EctypeWipeOutData.saleMoney = in.readInt();
			EctypeWipeOutData.buyHuoLi = in.readShort();
			me.huoLi = in.readShort();
			me.gold = in.readInt();
			me.money = in.readInt();
			if (Database.screenXYJ != null) {
				RoleLayer hud = Database.screenXYJ.layerRole;
				hud.yuanbaoNode.textLabel.setLabel(GetByCondition.getMoneyOrGold(me.gold));
				hud.copperMoneyNode.textLabel.setLabel(GetByCondition.getMoneyOrGold(me.money));
				hud.pfLabel.setLabel(me.huoLi + "/200");
				hud.progressPf.percent(me.huoLi * 100 / 200);
			}
			Content.isEctypeOperateSuccess = true;
			break;
		case 52: // 副本的怪物：名称、等级、每轮数量
			ArrayList<MonsterData> monsters = new ArrayList<MonsterData>();
			for (int n = in.readByte(); n > 0; n--) {
				MonsterData m = new MonsterData();
				m.name = in.readUTF();
				m.level = in.readShort();
				m.num = in.readByte();
				monsters.add(m);
			}
			EctypeWipeOutLayer.changeMonsterInfo(monsters);
			break;
		case 200: // 打怪：战斗、胜负、任务计数，boss的伤害排行
			EctypeUtils.readFight(in);
			break;
		case 27: // 查看角色：伙伴的属性，显示在竞技场上面
			readLookUpRole(in);
			break;
		case 46: // 竞技场：类型0、2为竞技场信息，1为挑战的战斗
			if (in.readByte() == 1) {
				readArenaFight(in);
			} else {
				readArena(in);
			}
			break;
		case 47: // 清除冷却：剩余元宝
			me.gold = in.readInt();
			showGold();
			ArenaLayer.changeColdTimeInfo();
			break;
		case 48: // 增加竞技次数：剩余元宝、今日可挑战次数
			me.gold = in.readInt();
			ArenaLayer.dataArena.leftTimes = in.readInt();
			showGold();
			ArenaLayer.changeArenaInfo();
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
		case 210: // 领地：n个苦工，m条记录
			readLand(in);
			break;
		case 211: // 丹药：每种的品数n，3n个丹药（图标、价格、服用次数和是否在背包），主角的元宝
			readDanYao(in);
			break;
		case 93: // 帮派信息
			GangRankData gang = readGang(in);
			GangRankData.allGangInfo.put(gang.gangId, gang);
			break;
		case 130: // 掠夺中：每15秒的资材、剩余毫秒、已掠夺的资材
			GangData.GangRobData rob = GangData.dataGangRob;
			rob.material = in.readShort();
			rob.leftTime1 = in.readLong();
			rob.recordTime = System.currentTimeMillis();
			rob.leftTime2 = rob.recordTime + rob.leftTime1;
			rob.currentMaterial = in.readInt();
			rob.isInit = true;
			break;
		case 132: // 本帮被掠夺的记录：帮派、资材、多少秒前
			synchronized (GangData.allBeRobInfo) {
				GangData.allBeRobInfo.clear();
				for (int n = in.readByte(); n > 0; n--) {
					GangData.GangBeRobData b = new GangData.GangBeRobData();
					b.name = in.readUTF();
					b.material = in.readInt();
					b.recordTime = System.currentTimeMillis() - in.readLong() * 1000;
					GangData.allBeRobInfo.add(b);
				}
			}
			break;
		case 220: // 任务列表
			TaskData.tasks.clear();
			readTasks(in);
			TaskLayer.initTask = true;
			break;
		case 221: // 接任务
			TaskData.acceptTask(in.readShort());
			break;
		case 222: // 放弃任务
			TaskData.dropTask(in.readShort());
			break;
		case 223: // 领取奖励：铜钱、声望和开启的任务
			TaskData.commitTask(in.readShort());
			me.money = in.readInt();
			me.shengWang = in.readInt();
			readTasks(in);
			if (Database.screenXYJ != null) {
				Database.screenXYJ.layerRole.copperMoneyNode.textLabel.setLabel(GetByCondition.getMoneyOrGold(me.money));
			}
			break;
		case 224: // 帮派排行的一页：页码、页数、n个帮派，放在(页码-1)*PAGE+1起
			GangRankData.currPage = in.readShort();
			GangRankData.maxPage = in.readShort();
			int start = (GangRankData.currPage - 1) * GangLayer.PAGE + 1, rows = in.readByte();
			for (int i = 0; i < rows; i++) {
				GangRankData.replaceOrAdd(readGang(in), start + i);
			}
			while (GangRankData.allGangList.size() > start + rows) {
				GangRankData.removeIndex(start + rows);
			}
			break;
		case 225: // 掠夺：胜负、剩余掠夺次数，胜则被掠夺帮派和它的城市，然后是竞技场格式的战斗
			boolean win = in.readBoolean();
			GangData.setMyRobTimesLeft(in.readByte());
			if (win) {
				GangData.willInGangData.gangId = in.readInt();
				GangData.willInGangData.cityId = in.readShort();
				ControlBoolean.isRobOtherGang = true;
			}
			readArenaFight(in);
			break;
		case 77: // 竞技场战斗记录的回放
			readArenaFight(in);
			break;
		case 28: // 背包：先是背包号，4为宠物；坐骑(3)为n个（格子、图标、名称、防御加成、形象），骑乘的格子
			byte bag = in.readByte();
			if (bag == 4) {
				readPetList(in);
			} else if (bag == 3) {
				for (int k = in.readByte(); k > 0; k--) {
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
		case 110: // 宠物进化（43）：剩余悟性；进化阶由客户端自己加。竞技场的立即查看结果（3）没有内容
			if (in.available() > 0 && in.readByte() == 43) {
				me.wuXing = in.readInt();
			}
			break;
		case 120: // 先是操作号，31..34为宠物的；15、17（加入押镖、劫镖队伍）没有其他内容；1..14为苦工的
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
			case 1: case 2: case 3: case 4: case 5: case 6: case 12: case 13: case 14: // 苦工：铜钱、元宝
				me.money = in.readInt();
				me.gold = in.readInt();
				showGold();
				Database.screenXYJ.layerRole.copperMoneyNode.textLabel.setLabel(GetByCondition.getMoneyOrGold(me.money));
				break;
			}
			break;
		case 153: // 拜访：0 好友（其他角色）的列表
			if (in.readByte() == 0) {
				PetVisitLayer.friendPartners.clear();
				for (int k = in.readByte(); k > 0; k--) {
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
		case 135: // 充值信息：充值项和VIP表
			readCharge(in);
			break;
		}
		Content.isOperateSuccess = true;
	}

	/** After a map's record: its type (0 a city), name, monsters (x, figure, dialog) and the dungeons' gates (id, name, x, canEnter). */
	private static void readMapInfo(MapFile map, DataInputStream in) throws IOException {
		map.ectype = in.readByte();
		map.name = in.readUTF();
		ArrayList<Monster> monsters = new ArrayList<Monster>();
		for (int n = in.readByte(); n > 0; n--) {
			Monster m = new Monster();
			short x = in.readShort();
			m.ra = new RoleAction(in.readShort(), (short) 0, (short) 0, (byte) 0);
			m.dialog = in.readUTF();
			m.setX(x);
			monsters.add(m);
		}
		map.monsters = monsters;
		ArrayList<EctypeShowData> gates = new ArrayList<EctypeShowData>();
		for (int n = in.readByte(); n > 0; n--) {
			EctypeShowData gate = new EctypeShowData();
			gate.id = in.readShort();
			gate.name = in.readUTF();
			gate.x = in.readShort();
			gate.canEnter = in.readBoolean();
			gates.add(gate);
		}
		map.heroEctypes = gates;
	}

	/** n tasks into TaskData.tasks. */
	private static void readTasks(DataInputStream in) throws IOException {
		for (int n = in.readByte(); n > 0; n--) {
			TaskData t = new TaskData();
			t.setId(in.readShort());
			t.setName(in.readUTF());
			t.setPreTask(in.readShort());
			t.setLevel(in.readShort());
			t.type = in.readByte();
			t.setPattern(in.readByte());
			t.setStatus(in.readByte());
			t.snpc = in.readShort();
			t.enpc = in.readShort();
			t.targetCity = in.readShort();
			t.targetCityName = in.readUTF();
			for (int k = in.readByte(); k > 0; k--) {
				TaskRequire r = new TaskRequire();
				r.requireId = in.readInt();
				r.requireName = in.readUTF();
				r.num = in.readShort();
				r.maxNum = in.readShort();
				t.requires.add(r);
			}
			for (int k = in.readByte(); k > 0; k--) {
				TaskPrise p = new TaskPrise();
				p.type = in.readByte();
				p.priseName = in.readUTF();
				p.num = in.readInt();
				t.prises.add(p);
			}
			TaskData.removeTask(t.getId());
			TaskData.tasks.add(t);
		}
	}

	/** A gang: id, rank, name, level, leader, bulletin, members, material, deed, rob and defence times left. */
	private static GangRankData readGang(DataInputStream in) throws IOException {
		GangRankData g = new GangRankData();
		g.gangId = in.readInt();
		g.rank = in.readInt();
		g.name = in.readUTF();
		g.level = in.readByte();
		g.bangZhu = in.readUTF();
		g.bulletin = in.readUTF();
		g.currentRole = in.readByte();
		g.maxRole = in.readByte();
		g.currentMoney = in.readInt();
		g.deed = in.readInt();
		g.allDeed = in.readInt();
		g.robTimesLeft = in.readByte();
		g.defenceTimesLeft = in.readByte();
		return g;
	}

	/** Shows the hero's gold on the HUD and the skills page. */
	private static void showGold() {
		String gold = GetByCondition.getMoneyOrGold(Database.me.gold);
		if (Database.screenXYJ != null) {
			Database.screenXYJ.layerRole.yuanbaoNode.textLabel.setLabel(gold);
			if (Database.screenXYJ.layerQiShu != null) {
				Database.screenXYJ.layerQiShu.yuanbaoNode.textLabel.setLabel(gold);
			}
		}
	}

	/**
	 * The arena's data (46 {0|2}): int fee, cooltime (s), priseScore, score, rank, power, winCnt, leftTimes;
	 * byte n records (long fightId, long age in ms, UTF opponent, boolean attacker, boolean win);
	 * byte n opponents (int roleId, int rank, UTF name, int level, short icon).
	 */
	private static void readArena(DataInputStream in) throws IOException {
		ArenaData a = ArenaLayer.dataArena;
		a.fee = in.readInt();
		a.cooltime = in.readInt();
		a.priseScore = in.readInt();
		a.score = in.readInt();
		a.rank = in.readInt();
		a.power = in.readInt();
		a.winCnt = in.readInt();
		a.leftTimes = in.readInt();
		a.challengeDatas.clear();
		for (int n = in.readByte(); n > 0; n--) {
			ChallengeData c = new ChallengeData();
			c.fightId = in.readLong();
			c.time = System.currentTimeMillis() - in.readLong();
			c.opponent = in.readUTF();
			c.attacker = in.readBoolean();
			c.win = in.readBoolean();
			a.challengeDatas.add(c);
		}
		a.fightsRoleDatas.clear();
		for (int n = in.readByte(); n > 0; n--) {
			FightsRoleData f = new FightsRoleData();
			f.roleId = in.readInt();
			f.rank = in.readInt();
			f.name = in.readUTF();
			f.level = in.readInt();
			f.icon = in.readShort();
			a.fightsRoleDatas.add(f);
		}
		ArenaData.init = true;
		ArenaLayer.changeArenaInfo();
	}

	/**
	 * A fight in the arena's layout (46 {1}, 77): the fight's map record in command 3's layout, then the
	 * fight (readFight). Hides the arena and plays it in a new ArenaFightLayer over the whole screen.
	 */
	public static void readArenaFight(DataInputStream in) throws IOException {
		XYJScreen screen = Database.screenXYJ;
		if (screen.layerArena != null) {
			screen.layerArena.setVisible(false);
		}
		synchronized (XYJScreen.screenSyn) {
			ArenaFightLayer layer = new ArenaFightLayer(screen, Database.SCREEN_WIDTH, Database.SCREEN_HEIGHT);
			in.mark(2);
			short mapId = in.readShort();
			in.reset();
			layer.mapDrawer.mapFile = MapUtils.readAndSaveMapFile(in, mapId);
			XYJScreen.screenX = 0;
			readFight(in, ArenaFightLayer.fightAction);
			screen.layerArenaFight = layer;
			screen.add(layer);
			screen.setFullComponent(layer, true);
		}
	}

	/**
	 * A fight into fa, which is reset and then plays it: the left and the right BattleFormation
	 * (readFormation), then short n steps, each boolean right (the actor's side), byte actor (its index
	 * in its side), boolean skill, short 怒气 after, byte k targets x (byte index in the other side, int damage).
	 */
	public static void readFight(DataInputStream in, FightAction fa) throws IOException {
		fa.reset();
		fa.setFormations(readFormation(in), readFormation(in));
		for (int n = in.readShort(); n > 0; n--) {
			boolean right = in.readBoolean();
			int actor = in.readByte();
			boolean skill = in.readBoolean();
			int nuQi = in.readShort();
			int[] targets = new int[in.readByte()], damages = new int[targets.length];
			for (int i = 0; i < targets.length; i++) {
				targets[i] = in.readByte();
				damages[i] = in.readInt();
			}
			fa.addStep(right, actor, skill, nuQi, targets, damages);
		}
		fa.playing = true;
	}

	/**
	 * A BattleFormation in its field order: byte n fighters; n names (UTF), ids (int), images (short),
	 * levels (short); byte petId, petPhase; n professions (byte); byte horseId; n weapons (short);
	 * short petLevel; n maxHps, hps (int); n nuqis (short); n positions (byte, 0-8); n skills (UTF);
	 * short petAttackAffix, petJfAffix, petWfAffix, petFfAffix, petHpAffix.
	 */
	public static BattleFormation readFormation(DataInputStream in) throws IOException {
		BattleFormation f = new BattleFormation();
		int n = in.readByte();
		f.names = new String[n];
		f.ids = new int[n];
		f.images = new short[n];
		f.levels = new short[n];
		f.professions = new byte[n];
		f.weapons = new short[n];
		f.maxHps = new int[n];
		f.hps = new int[n];
		f.nuqis = new short[n];
		f.positions = new byte[n];
		f.skills = new String[n];
		for (int i = 0; i < n; i++) {
			f.names[i] = in.readUTF();
		}
		for (int i = 0; i < n; i++) {
			f.ids[i] = in.readInt();
		}
		for (int i = 0; i < n; i++) {
			f.images[i] = in.readShort();
		}
		for (int i = 0; i < n; i++) {
			f.levels[i] = in.readShort();
		}
		f.petId = in.readByte();
		f.petPhase = in.readByte();
		for (int i = 0; i < n; i++) {
			f.professions[i] = in.readByte();
		}
		f.horseId = in.readByte();
		for (int i = 0; i < n; i++) {
			f.weapons[i] = in.readShort();
		}
		f.petLevel = in.readShort();
		for (int i = 0; i < n; i++) {
			f.maxHps[i] = in.readInt();
		}
		for (int i = 0; i < n; i++) {
			f.hps[i] = in.readInt();
		}
		for (int i = 0; i < n; i++) {
			f.nuqis[i] = in.readShort();
		}
		for (int i = 0; i < n; i++) {
			f.positions[i] = in.readByte();
		}
		for (int i = 0; i < n; i++) {
			f.skills[i] = in.readUTF();
		}
		f.petAttackAffix = in.readShort();
		f.petJfAffix = in.readShort();
		f.petWfAffix = in.readShort();
		f.petFfAffix = in.readShort();
		f.petHpAffix = in.readShort();
		return f;
	}

	/**
	 * A role's figures (27): int roleId, UTF nickname, int level, byte profession, int hp, wuLi, jueJi,
	 * zhiLi, UTF skill, short icon; kept in Database.lookUpRoles and shown over the arena.
	 */
	private static void readLookUpRole(DataInputStream in) throws IOException {
		Role r = new Role();
		r.roleId = in.readInt();
		r.name = r.nickname = in.readUTF();
		r.level = in.readInt();
		r.profession = in.readByte();
		r.hp = in.readInt();
		r.wuLi = in.readInt();
		r.jueJi = in.readInt();
		r.zhiLi = in.readInt();
		r.skill = in.readUTF();
		r.icon = in.readShort();
		Database.lookUpRoles.put(r.roleId, r);
		XYJScreen screen = Database.screenXYJ;
		if (screen.layerRoleDetail == null) {
			screen.layerRoleDetail = new RoleDetailLayer(176, 226);
		}
		screen.layerRoleDetail.setChange(r);
		screen.add(screen.layerRoleDetail);
		screen.centerOn(screen.layerRoleDetail);
		screen.layerRoleDetail.setVisible(true);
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
	 * The land (210): byte n labourers (int roleId, UTF name, short level, short icon, byte useType, int expHave,
	 * int exp15Sec, long useLeftTime, expReceiveTime and escapeTime as ms from now) into LandlordsLayer.allRoleList;
	 * short m log lines (UTF message, long age in ms) into KkLandDetailInfoNode.allMessage.
	 */
	private static void readLand(DataInputStream in) throws IOException {
		long now = System.currentTimeMillis();
		int n = in.readByte();
		for (int i = 0; i < n; i++) {
			LandRoleData d = new LandRoleData();
			d.roleId = in.readInt();
			d.name = in.readUTF();
			d.level = in.readShort();
			d.icon = in.readShort();
			d.useType = in.readByte();
			d.expHave = in.readInt();
			d.exp15Sec = in.readInt();
			d.useLeftTime = now + in.readLong();
			d.expReceiveTime = now + in.readLong();
			d.escapeTime = now + in.readLong();
			d.identity = LandRoleData.KUGONG;
			CheckAndDownload.checkIcon(d.icon);
			LandRoleData.replaceOrAdd(LandlordsLayer.allRoleList, d, i);
		}
		while (LandRoleData.removeIndex(LandlordsLayer.allRoleList, n) != null) {
		}
		ArrayList<KkLandDetailInfoNode.Info> log = new ArrayList<KkLandDetailInfoNode.Info>();
		for (int m = in.readShort(); m > 0; m--) {
			KkLandDetailInfoNode.Info info = new KkLandDetailInfoNode.Info();
			info.message = in.readUTF();
			info.preTime = now - in.readLong();
			log.add(info);
		}
		KkLandDetailInfoNode.allMessage = log;
	}

	/** The elixirs' reply into KkMultiDanYaoNode, and the hero's gold on the HUD and the elixirs' page. */
	private static void readDanYao(DataInputStream in) throws IOException {
		int n = in.readByte();
		KkMultiDanYaoNode.danYaoType_Count = n;
		KkDanYaoNode.dyIcon = new short[3 * n];
		KkDanYaoNode.dyFeeArr = new int[3 * n];
		byte[] uses = new byte[3 * n];
		for (int i = 0; i < 3 * n; i++) {
			KkDanYaoNode.dyIcon[i] = in.readShort();
			KkDanYaoNode.dyFeeArr[i] = in.readInt();
			uses[i] = in.readByte();
			CheckAndDownload.checkIcon(KkDanYaoNode.dyIcon[i]);
		}
		KkMultiDanYaoNode.initDanYaoDataArr(3 * n);
		for (int i = 0; i < 3 * n; i++) {
			KkMultiDanYaoNode.setUseCur(i, uses[i]);
		}
		KkMultiDanYaoNode.updateDanYaoDataArr();
		Database.me.gold = in.readInt();
		if (Database.screenXYJ != null) {
			Database.screenXYJ.layerRole.yuanbaoNode.textLabel.setLabel(GetByCondition.getMoneyOrGold(Database.me.gold));
			if (Database.screenXYJ.layerDanyao != null) {
				Database.screenXYJ.layerDanyao.updateGold();
			}
		}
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
		Game.synReq(28, new Object[] { type, bag });
	}

	/** Fights the dungeon's index-th monster on the map (EctypeUtils.readFight reads the reply). */
	public static void operate200CMD(short dungeon, byte index) {
		Game.synReq(200, new Object[] { dungeon, index });
	}

	/** Arena: 0 the arena's data, 2 a refresh, 1 (sub 1) challenge the given rank. */
	public static void operate46CMD(byte type, byte sub, int rank) {
		Game.synReq(46, new Object[] { type, sub, rank });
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

	/**
	 * Operation op on id; the reply starts with op (pets: 31 buy, 32 use a kind, 33 vary, 34 boost; 15/17 join a
	 * protect/rob escort team; labourers 1..14, see LandlordsLayer); false (with the server's reason shown) when refused.
	 */
	public static boolean operate120CMD(byte type, int op, int id) {
		Game.synReq(120, new Object[] { type, op, id });
		return Content.isOperateSuccess;
	}

	/** Enters another gang: the rob's progress, into GangData.dataGangRob. */
	public static void operate130CMD(byte type) {
		Game.synReq(130, new Object[] { type });
	}

	/** Enters the player's own gang: who robbed it, into GangData.allBeRobInfo. */
	public static void operate132CMD(byte type) {
		Game.synReq(132, new Object[] { type });
	}

	/** The role's tasks, into TaskData.tasks. */
	public static void operate220CMD(byte type) {
		Game.synReq(220, new Object[] { type });
	}

	/** Accepts (221), gives up (222) or claims (223) task id; false when refused. */
	public static boolean operateTaskCMD(int cmd, short id) {
		Game.synReq(cmd, new Object[] { id });
		return Content.isOperateSuccess;
	}

	/** A page of the gang ranking. */
	public static void operate224CMD(short page) {
		Game.synReq(224, new Object[] { page });
	}

	/** Robs gang gangId; false when refused. */
	public static boolean operate225CMD(int gangId) {
		Game.synReq(225, new Object[] { gangId });
		return Content.isOperateSuccess;
	}

	/** Charge information: the charge items and the VIP table. */
	public static void operate135CMD(byte type) {
		Game.synReq(135, new Object[] { type });
	}

	/** An escort team's cart and members, into EscortLayer.yabiaoTeam. */
	public static void operate139CMD(byte type, int teamId, int value) {
		Game.synReq(139, new Object[] { type, teamId, value });
	}

	/** A page of escort list listIndex (EscortListNode.getIndex()), into EscortListNode's lists. */
	public static void operate141CMD(byte type, int page, int count, int listIndex) {
		Game.synReq(141, new Object[] { type, page, count, listIndex });
	}

	/** Visits: (1, 0) the friends (the roles to visit), (1, 1, roleId) visits one. */
	public static void operate153CMD(byte type, byte sub, int roleId) {
		Game.synReq(153, new Object[] { type, sub, roleId });
	}

	/** Pet training. */
	public static void operate154CMD(byte type, byte sub) {
		Game.synReq(154, new Object[] { type, sub });
	}

	/** The land: type 2 its labourers and log, into LandlordsLayer.allRoleList and KkLandDetailInfoNode.allMessage. */
	public static void operate210CMD(byte type) {
		Game.synReq(210, new Object[] { type });
	}

	/** The elixirs: type 2 lists them, 0 takes and 1 buys pill index; false (with the server's reason shown) when refused. */
	public static boolean operate211CMD(byte type, int index) {
		Game.synReq(211, new Object[] { type, index });
		return Content.isOperateSuccess;
	}

	/** Pet feeding: (1, 0) the fruits' counts, (0, k) feeds fruit k. */
	public static boolean operate158CMD(byte type, byte index) {
		Game.synReq(158, new Object[] { type, index });
		return Content.isOperateSuccess;
	}
}
