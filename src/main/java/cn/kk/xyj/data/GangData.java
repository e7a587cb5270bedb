/*
 * Keeps static gang state for the client: the rob banner data, the target gang to enter, the
 * robber Role and the raids suffered. openInMyGang and openInOtherGang each open a city map,
 * dispose any open boss layers, clear the map monsters and rebuild robberRole under roleSyn. The
 * other-gang path first checks the rob flag and the fight state, then places both the player and
 * robberRole at a fixed point. The remaining methods read or write the player's own GangRankData,
 * which getMyGangData finds in a cache, in the allGangInfo map or through a synchronous request.
 */
package cn.kk.xyj.data;

import cn.kk.xyj.Game;
import cn.kk.xyj.Role;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.layer.ArenaFightLayer;
import cn.kk.xyj.layer.GangLayer;
import cn.kk.xyj.utils.CityUtils;
import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.GetByCondition;

import java.util.ArrayList;

public class GangData {

	/**
	 * Fixed spot where openInOtherGang places both the player and robberRole.
	 */
	public static final int locationX = 1050;
	public static final int locationY = 250;

	/**
	 * Set to true by openInMyGang and to false by openInOtherGang.
	 */
	public static boolean isShowMySelf = true;

	/**
	 * 顶上的数据
	 */
	public static GangRobData dataGangRob = new GangRobData();

	/**
	 * 准备进去其他帮派的地方
	 * 
	 *
	 */
	public static class WillInGang {

		public int gangId;

		public short cityId;

		/**
		 * Both ids must be positive before the target gang counts as set.
		 */
		public boolean isNeedLoad() {
			return gangId > 0 && cityId > 0;
		}
	}

	/**
	 * 地图和城市构成对象
	 * 
	 *
	 */
	public static class GangRobMap {

		public int gangId;
		public int cityId;
	}
	/**
	 * openInOtherGang reads the city and gang to open from here.
	 */
	public static WillInGang willInGangData = new WillInGang();

	/**
	 * 我方抢劫的人
	 * 
	 *
	 */
	public static class RobberInfo {
		public int id;
		public String name;
		public byte weapon;
		public short icon;
	}
	public static void openInMyGang() {
		// Unlike openInOtherGang, this path opens the map first and has no guard on the fight or
		// rob state.
		CityUtils.openTargetCityMap(Database.screenXYJ, getMyCityId(),false);
		if (Database.screenXYJ.layerFinalBossEctp != null) {
			Database.screenXYJ.layerFinalBossEctp.dispose();
			Database.screenXYJ.layerFinalBossEctp = null;
		}

		if (Database.screenXYJ.layerBangPaiBoss != null) {
			Database.screenXYJ.layerBangPaiBoss.dispose();
			Database.screenXYJ.layerBangPaiBoss = null;
		}
		if (XYJScreen.mapFile != null) {
			XYJScreen.mapFile.monsters.clear();
		}
		// 初始化抢劫方人员
		synchronized (roleSyn) {
			// The home-gang robber is a blank Role with roleId -1 and no action file, keeping only
			// the player's weapon.
			robberRole = new Role();
			robberRole.roleId = -1;
			robberRole.ra.actionFileId = -1;
			robberRole.ra.weapon = Database.me.ra.weapon;
			robberRole.ra.actionId = 2;
		}
		
		CommandUtils.operate132CMD((byte)2);
		isShowMySelf = true;
	}
	
	public static void openInOtherGang() {
		// Does nothing while a fight action plays or until ControlBoolean.isRobOtherGang is set;
		// the flag is cleared below, so each time it is set it allows one entry.
		if (ArenaFightLayer.fightAction.playing||!ControlBoolean.isRobOtherGang) {
			return;
		}
		if (Database.screenXYJ.layerFinalBossEctp != null) {
			Database.screenXYJ.layerFinalBossEctp.dispose();
			Database.screenXYJ.layerFinalBossEctp = null;
		}

		if (Database.screenXYJ.layerBangPaiBoss != null) {
			Database.screenXYJ.layerBangPaiBoss.dispose();
			Database.screenXYJ.layerBangPaiBoss = null;
		}
		if (XYJScreen.mapFile != null) {
			XYJScreen.mapFile.monsters.clear();
		}
		ControlBoolean.isRobOtherGang = false;
		CommandUtils.operate130CMD((byte) 2);
		// Uses willInGangData, which must be filled before this call.
		CityUtils.openTargetCityMap(Database.screenXYJ, willInGangData.cityId,false,willInGangData.gangId);
		isShowMySelf = false;
		
		// 初始化抢劫方人员
		synchronized (roleSyn) {
			robberRole = new Role();
			robberRole.roleId = Database.me.roleId;
			robberRole.name = Database.me.name;
			robberRole.partnerId = 0;
			robberRole.icon = robberRole.ra.actionFileId = Database.me.ra.actionFileId;
			robberRole.ra.weapon = Database.me.ra.weapon;
			robberRole.ra.actionId = 2;
			robberRole.x = locationX;
			robberRole.y = locationY;
			// Moves the player onto robberRole's spot and sets the target equal to it so that no
			// walk begins, then realigns the screen horizontally.
			Database.me.x = robberRole.x;
			Database.me.y = robberRole.y;
			Database.me.targetX = Database.me.x;
			Database.me.targetY = Database.me.y;
			if (XYJScreen.mapDrawer != null) {
				XYJScreen.mapDrawer.fixScreenX();
			}
		}
		
	}

	public static String getAllRobData() {
		StringBuilder sb = new StringBuilder();
		// Writers of allBeRobInfo must lock the same list. Each record ends with a newline.
		synchronized (allBeRobInfo) {
			for (int i = 0; i < allBeRobInfo.size(); i++) {
				sb.append(allBeRobInfo.get(i).getOneDetail() + "\n");
			}
		}
		return sb.toString();
	}

	public static class GangBeRobData {
		public String name = "";
		public int material;
		public long recordTime;

		public String getOneDetail() {
			// Wraps the gang name and the time in <r and <g markup; the time comes from
			// GetByCondition.getTimeNext on recordTime.
			return "<r" + name + "/>帮的贼子潜入我帮，掠走了" + material
					+ "点资材！(<g"
					+ GetByCondition.getTimeNext(recordTime, false, 2) + "/>)";
		}
	}

	public static class GangRobData {
		public boolean isInit = false;
		public short material;
		public long leftTime1;
		public long leftTime2;
		public int currentMaterial;
		public long recordTime;

		public long getCurrentMoney() {
			// Adds material for each 15 seconds of elapsed time, capped at leftTime1 ms, with
			// integer division from left to right: with currentMaterial 100, material 30, 60 s
			// elapsed and leftTime1 120000, the steps give 60000/1000=60 and 60*30/15=120, for a
			// total of 220.
			return currentMaterial
					+ Math.min(leftTime1, (System.currentTimeMillis() - recordTime))
					/ 1000 * material / 15;
		}

		public String getDetailString() {
			String detail = "正在掠夺中...\n";
			String money = "已掠夺资材：" + getCurrentMoney() + "\n";
			String lefttime = "剩余掠夺时间："
					+ GetByCondition.getTimeNext(leftTime2, true, 0) + "\n";

			return detail + money + lefttime + "<r掠夺中返回主城\n不打断掠夺进度/>";
		}

		public boolean isNoLeftTime() {
			// leftTime2 is compared as an absolute millisecond time; a value of 0 means unset and
			// never counts as expired.
			return (leftTime2 != 0 && leftTime2 < System.currentTimeMillis());
		}
	}

	/**
	 * Lock held by both open methods for every write of robberRole.
	 */
	public static Object roleSyn = new Object();
	public static Role robberRole = new Role();
	public static ArrayList<GangBeRobData> allBeRobInfo = new ArrayList<GangBeRobData>();

	public static GangRankData getMyGangData() {
		// Without a guild there is no data. Otherwise the cached GangLayer.myCurrentGang is
		// returned without rechecking guildId; failing that comes allGangInfo, then synchronous
		// request 93 and one more lookup, which can still leave null.
		if(Database.me.guildId==0){
			return null;
		}
		if (GangLayer.myCurrentGang != null) {
			return GangLayer.myCurrentGang;
		} else {
			GangLayer.myCurrentGang = GangRankData.allGangInfo
					.get(Database.me.guildId);
			if (GangLayer.myCurrentGang == null) {
				Game.synReq(93,
						new Object[] { Database.me.guildId });
				GangLayer.myCurrentGang = GangRankData.allGangInfo
						.get(Database.me.guildId);
			}
			return GangLayer.myCurrentGang;
		}
	}

	/**
	 *我的阶层
	 * 
	 */
	public static byte getMyJob() {
		return Database.me.guildGrade;
	}

	public static int getMyRobTimesLeft() {
		// Each accessor below yields 0 or does nothing when getMyGangData returns null; after a
		// non-null first call, the second call is served from the GangLayer cache.
		return getMyGangData() == null ? 0 : getMyGangData().robTimesLeft;
	}

	public static int getMyDefenceTimesLeft() {
		return getMyGangData() == null ? 0 : getMyGangData().defenceTimesLeft;
	}

	public static void setMyRobTimesLeft(byte times) {
		if (getMyGangData() != null) {
			getMyGangData().robTimesLeft = times;
		}
	}

	public static void setMyDefenceTimesLeft(byte times) {
		if (getMyGangData() != null) {
			getMyGangData().defenceTimesLeft = times;
		}
	}

	public static int getMyDeed() {
		return getMyGangData() == null ? 0 : getMyGangData().allDeed;
	}

	public static int getMyLeftDeed() {
		return getMyGangData() == null ? 0 : getMyGangData().deed;
	}

	public static void setMyDeed(int deed) {
		if (getMyGangData() != null) {
			getMyGangData().allDeed = deed;
		}

	}

	public static void setMyLeftDeed(int deed) {
		if (getMyGangData() != null) {
			getMyGangData().deed = deed;
		}
	}
	
	public static short getMyCityId(){
		// Defaults to city 1114 when there is no gang, matching GangRankData's initial gangCityId;
		// otherwise the city follows the gang level.
		return getMyGangData()==null?1114:getMyGangData().getCityId();
	}
	public static short getMyGrade(){
		// Returns the same guildGrade as getMyJob.
		return Database.me.guildGrade;
	}

}
