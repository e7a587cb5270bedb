/*
 * Holds the game client's process-wide state as public static fields (the current screens, the
 * player's role, the server list, the saved accounts and the resource name tables) and a few
 * helpers that read that state. At class load the static block picks passport, charge and resource
 * URLs from the PlatformUtils checks and then passes each through toHost. Login code fills
 * ServerIndexs, ServerHttpURLs and ServerSocketURLs as parallel arrays and sets selectServerData
 * and ticket; getServerHTTP and getServerSocket read those fields. readAccounts, updateAccount and
 * saveAccounts keep accountMap and the "accounts" entry of shareOperate in step, so shareOperate
 * must be assigned before any of them runs.
 */
package cn.kk.xyj.utils;

import android.os.Environment;
import android.text.TextUtils;

import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.component.KkWaitSynNode;
import cn.kk.xyj.Game;
import cn.kk.xyj.HeartbeatThread;
import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.Role;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.XiYouJiActivity;
import cn.kk.xyj.data.AccountData;
import cn.kk.xyj.data.BattlePrise;
import cn.kk.xyj.data.MapFile;
import cn.kk.xyj.data.Partner;
import cn.kk.xyj.data.ServerData;
import cn.kk.xyj.data.TaskData;
import cn.kk.xyj.layer.LoseLayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Database {

	public static final boolean NEED_RECYCLE_BITMAP = false;

	public static final int P8849G07_GAME_NAME_Y = 24;

	public static final String RES_HOST_IP = "203.0.113.1";

	public static final int SCREEN_HEIGHT = 480;

	public static final int SCREEN_WIDTH = 800;

	// 加载中对象
	public static KkWaitSynNode waitSynNode;

	// 主activity对象
	public static XiYouJiActivity activity;
	// 游戏主场景
	public static XYJScreen screenXYJ;
	// 登录场景
	public static LoginScreen screenLogin;

	public static TaskData currentTask;

	public static TaskData findLoadTaskData;

	public static HeartbeatThread heartbeatThread;

	public static LoseLayer layerLose;
	// 版本号
	public static final String VERSION = "8";

	// 服务器返回状态ticket
	public static String ticket;

	// 游戏连接ID
	public static long sessionId = 1;

	// 当前城市id
	public static short cityId = -1;
	// 所在主城ID
	public static short mainCityId = -1;

	public static long timeOffset = 0;
	// 明天零点的时间
	public static long tomorrowTime = 0;
	public static long serviceTomorrowTime = 0;

	public static short requestPartnerId = -1;

	// 存放服务器编号
	public static short[] ServerIndexs = new short[0];
	// 存放服务器名字
	public static String[] ServerNames = new String[0];
	// 存放服务器HTTP地址
	public static String[] ServerHttpURLs = new String[0];
	// 存放服务器SOCKET地址
	public static String[] ServerSocketURLs = new String[0];
	// 获取服务器数据是否成功
	public static boolean getServerDataSuc = false;
	// 当前选服务器
	public static ServerData selectServerData;
	
	/**
	 * These initial values never survive class loading, because every branch of the static block
	 * below assigns all six URLs again.
	 */
	public static String GamePassport = "http://login.example:8888/passport/GameComm";
	public static String ChargeServerUrl = "http://login.example:8888/passport/chargeonline.jsp";

	public static String download_folder = "http://203.0.113.1:8080/reshome/getDirectoryVersionList";
	public static String downloadResVer = "http://203.0.113.1:8080/reshome/getResourceVersionList";
	public static String download_res = "http://203.0.113.1:8080/reshome/getResource";
	public static String download_head = "http://203.0.113.1:8080";

	static {

		// The first check that matches wins, so the order of the branches matters. All branches
		// except the test one use port 8080 for the resource URLs; the test branch uses 8081 for
		// the passport and resource URLs but not for the charge URL.
		if (PlatformUtils.isSkyPlatform()) {
			GamePassport = "http://login.example:8888/passport/GameComm";
			ChargeServerUrl = "http://login.example:8888/passport/chargeonline.jsp";
			download_folder = "http://" + RES_HOST_IP + ":8080/reshome/getDirectoryVersionList";
			downloadResVer = "http://" + RES_HOST_IP + ":8080/reshome/getResourceVersionList";
			download_res = "http://" + RES_HOST_IP + ":8080/reshome/getResource";
			download_head = "http://" + RES_HOST_IP + ":8080";
		} else if (PlatformUtils.isIdreamskyPlatform()) {
			GamePassport = "http://203.0.113.3:8888/passport/GameComm";
			ChargeServerUrl = "http://203.0.113.3:8888/passport/chargeonline.jsp";
			download_folder = "http://" + RES_HOST_IP + ":8080/reshome/getDirectoryVersionList";
			downloadResVer = "http://" + RES_HOST_IP + ":8080/reshome/getResourceVersionList";
			download_res = "http://" + RES_HOST_IP + ":8080/reshome/getResource";
			download_head = "http://" + RES_HOST_IP + ":8080";
		} else if (PlatformUtils.isQtldPlatform()) {
			GamePassport = "http://203.0.113.4:8888/passport/GameComm";
			ChargeServerUrl = "http://203.0.113.4:8888/passport/chargeonline.jsp";
			download_folder = "http://" + RES_HOST_IP + ":8080/reshome/getDirectoryVersionList";
			downloadResVer = "http://" + RES_HOST_IP + ":8080/reshome/getResourceVersionList";
			download_res = "http://" + RES_HOST_IP + ":8080/reshome/getResource";
			download_head = "http://" + RES_HOST_IP + ":8080";
		} else if (PlatformUtils.is5gwanTypePlatform() && !PlatformUtils.is5gwanPlatform()) {
			GamePassport = "http://203.0.113.5:8888/passport/GameComm";
			ChargeServerUrl = "http://203.0.113.5:8888/passport/chargeonline.jsp";
			download_folder = "http://" + RES_HOST_IP + ":8080/reshome/getDirectoryVersionList";
			downloadResVer = "http://" + RES_HOST_IP + ":8080/reshome/getResourceVersionList";
		    download_res = "http://" + RES_HOST_IP + ":8080/reshome/getResource";
			download_head = "http://" + RES_HOST_IP + ":8080";
		} else if (PlatformUtils.is8849gTypePlatform()) {
			GamePassport = "http://203.0.113.6:8888/passport/GameComm";
			ChargeServerUrl = "http://203.0.113.6:8888/passport/chargeonline.jsp";
			download_folder = "http://" + RES_HOST_IP + ":8080/reshome/getDirectoryVersionList";
			downloadResVer = "http://" + RES_HOST_IP + ":8080/reshome/getResourceVersionList";
		    download_res = "http://" + RES_HOST_IP + ":8080/reshome/getResource";
			download_head = "http://" + RES_HOST_IP + ":8080";
		} else if (PlatformUtils.isTestVersion()) {
			GamePassport = "http://" + RES_HOST_IP + ":8081/passport/GameComm";
			ChargeServerUrl = "http://203.0.113.2:8888/passport/chargeonline.jsp";
			download_folder = "http://" + RES_HOST_IP + ":8081/reshome/getDirectoryVersionList";
			downloadResVer = "http://" + RES_HOST_IP + ":8081/reshome/getResourceVersionList";
			download_res = "http://" + RES_HOST_IP + ":8081/reshome/getResource";
			download_head = "http://" + RES_HOST_IP + ":8081";
		} else {
			GamePassport = "http://203.0.113.2:8888/passport/GameComm";
			ChargeServerUrl = "http://203.0.113.2:8888/passport/chargeonline.jsp";
			download_folder = "http://" + RES_HOST_IP + ":8080/reshome/getDirectoryVersionList";
			downloadResVer = "http://" + RES_HOST_IP + ":8080/reshome/getResourceVersionList";
			download_res = "http://" + RES_HOST_IP + ":8080/reshome/getResource";
			download_head = "http://" + RES_HOST_IP + ":8080";
		}
		// Every URL is rewritten here, after the platform choice, so the host override applies
		// whichever branch ran.
		GamePassport = toHost(GamePassport);
		ChargeServerUrl = toHost(ChargeServerUrl);
		download_folder = toHost(download_folder);
		downloadResVer = toHost(downloadResVer);
		download_res = toHost(download_res);
		download_head = toHost(download_head);
	}

	/** The setting xyj.host (a system property) points the server addresses at another machine. */
	public static String toHost(String url) {
		String host = System.getProperty("xyj.host");
		return host == null ? url : url.replaceFirst("//[^:/]+", "//" + host);
	}

	// 本地保存的账号数据
	public static Map<String, AccountData> accountMap = new HashMap<String, AccountData>();
	/**
	 * Both external-storage paths are computed once, when the class loads.
	 */
	public static final String xyjFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.xyj/";
	public static final String xyjFolderList = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.xyj/list";

	public static final String xyjSysFolder = "/data/data/cn.kk.xyj/files/.xyj/";
	public static final String xyjSysFolderList = "/data/.xyj/list";
	// 程序存储辅助类
	public static ShareOperateUtils shareOperate;
	// 我的主角角色
	public static Role me = new Role((short) 1, true);

	public static Map<Integer, Role> lookUpRoles = new HashMap<Integer, Role>();
	// 用户名
	public static String username = "";
	public static String username2 = "";
	// 密码
	public static String passwd = "";
	public static String passwd2 = "";
	/**
	 * Unlike the other fields this is an instance field, so each Database object has its own list,
	 * and it is not reachable through the static members.
	 */
	public final List<BattlePrise> battlePriseList = new ArrayList<BattlePrise>();
	public static String platform = "";
	public static String userId = "";
	public static String userToken = "";

	public static final String[] allPlatform = {"", "91", "xsh", "uc"};

	/**
	 * 城市加载同步对象
	 */
	public static final Object cityLoadingSyn = new Object();

	/**
	 * Static initializers run in source order, so this sees download_head after the toHost
	 * rewrite. resFileName is declared later, but it is a compile-time constant and is inlined
	 * here.
	 */
	public static final String download_reszip = download_head + "/reshome/"+Database.resFileName;

	public static Map<Short, LImage> imgs = new HashMap<Short, LImage>();

	public static Map<Short, String> actionCutOld = new HashMap<Short, String>();
	public static Map<Short, String> actionCutNew = new HashMap<Short, String>();
	public static Map<Short, String> actionPngOld = new HashMap<Short, String>();
	public static Map<Short, String> actionPngNew = new HashMap<Short, String>();
	public static Map<Short, String> mapPngOld = new HashMap<Short, String>();
	public static Map<Short, String> mapPngNew = new HashMap<Short, String>();

	public static Map<Short, String> actionOld = new HashMap<Short, String>();
	public static Map<Short, String> actionNew = new HashMap<Short, String>();

	public static Map<Short, String> actionSuitOld = new HashMap<Short, String>();
	public static Map<Short, String> actionSuitNew = new HashMap<Short, String>();

	public static Map<Short, String> iconOld = new HashMap<Short, String>();
	public static Map<Short, String> iconNew = new HashMap<Short, String>();

	public static Map<Short, String> storyOld = new HashMap<Short, String>();
	public static Map<Short, String> storyNew = new HashMap<Short, String>();

	public static Map<Short, String> mapOld = new HashMap<Short, String>();

	public static Map<Short, MapFile> currMapFile = new HashMap<Short, MapFile>();

	public static Map<Short, Partner> partners = new HashMap<Short, Partner>();
	// 当前选择伙伴
	public static Partner selectPartner = me;

	/**
	 * professionNames and positionEyesEffect each have ten entries.
	 */
	public static final String[] professionNames = {"剑宗", "疾风", "仙灵", "拳魔", "妖姬", "修罗", "旗手", "魔将", "神将", "罗汉",};

	public static final String[] positionEyesEffect = {"增加物理攻击", "增加物理攻击", "增加法术攻击", "增加物理防御", "增加法术防御", "增加绝技攻击", "增加绝技防御", "增加绝技攻击", "增加绝技防御", "增加物理防御",
	};

	public static boolean fighting = false;
	// 是否已经进入主城
	public static boolean isGoCity = false;
	// 是否需要进入主城
	public static boolean isNeedGoCity = false;
	public static boolean isMusicOpen = true;
	public static boolean isScreenRoleOpen = true;
	public static boolean isChatInfoOpen = true;

	public static final String[] AllTips = new String[]{
			"酒馆会谈有一定几率可招募到强力英雄",
			"击败英雄副本可以获得高级装备制作卷",
			"高级装备远比初级的要好，所以去英雄副本获取装备制作卷吧！",
			"副本打不过去了？变个阵型，再来一次！",
			"问道很强大，一个黄色道术能让你的实力增强很多",
			"想让自己的技能变得强大？修仙吧！",
			"伙伴越多，等级越高，委派的效果就越好",
			"升级奇术可以极大的增强自己的战斗力~",
			"VIP的级别越高，可享受的福利也就越多",
			"元宝会谈将可以有更高的几率招募到强力英雄",
			"在聚宝袋来聚宝是获得铜钱的最快途径~",
			"没事干了？点开小助手吧~",
			"打败BOSS后，可以在酒馆中会谈到他哦~",
			"培养可以增加人物的属性，这在后期至关重要",
			"背包中锁住的格子可以用元宝开启~",
			"扫荡的时候记得看看自己的背包空间~",
			"装备强化的等级越高，装备的能力将越强大",
			"无论在线离线，都要记得把伙伴丢到习武堂训练哦~",
			"将不同的伙伴放在阵眼，会为所有出战人员提供不同的属性加成",
			"会谈到的伙伴是有时限的，如果会谈到了，千万别下线睡觉哟",
			"渡劫可以增加玩家的生命值和潜力",
			"宝石合成可以快速增加你的实力",};
	public static final String resFileName = "resources.zip";

	public static long LAST_DRAW = System.currentTimeMillis();
	public static boolean NEXT_FRAME = false;
	public static boolean SPEEDUP = false;

	/**
	 * Parses the JSON array stored under "accounts", where each object needs "username" and
	 * "password" keys. Entries are added to accountMap without clearing it, and a repeated
	 * username replaces the earlier one. A missing key or bad JSON stops the loop but keeps the
	 * entries already read.
	 */
	public static void readAccounts() {
		String accounts = shareOperate.getStringFromShare("accounts", "");
		if (!TextUtils.isEmpty(accounts)) {
			try {
				JSONArray jsonArray = new JSONArray(accounts);
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject jsObj = jsonArray.getJSONObject(i);
					if (jsObj != null) {
						String username = jsObj.getString("username");
						String password = jsObj.getString("password");
						accountMap.put(username, new AccountData(username, password));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rebuilds the whole JSON array from accountMap and overwrites the stored string. The order
	 * follows HashMap iteration, not the order the accounts were added.
	 */
	private static void saveAccounts() {
		JSONArray jsonArray = new JSONArray();
		Set<String> namesList = accountMap.keySet();
		Iterator<String> it = namesList.iterator();
		while (it.hasNext()) {
			String name = it.next();
			AccountData data = accountMap.get(name);
			if (data != null) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("username", data.getUsername());
					jsonObject.put("password", data.getPassword());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				jsonArray.put(jsonObject);
			}
		}

		String accounts = jsonArray.toString();
		shareOperate.submitStringToShare("accounts", accounts);
	}

	/**
	 * Uses the static username and passwd, so the caller must set them first. Either way the full
	 * map is written back at once.
	 */
	public static void updateAccount(boolean isDelete) {
		if (isDelete) {
			accountMap.remove(username);
		} else {
			accountMap.put(username, new AccountData(username, passwd));
		}
		saveAccounts();
	}

	/**
	 * Finds the position of selectServerData.serverId in ServerIndexs and uses the URL at that
	 * position. For example, with ServerIndexs {3, 7} and serverId 7, index is 1. The arrays must
	 * hold at least one entry, because index 0 is the fallback.
	 */
	public static String getServerHTTP() {
		// 找不到所选服务器时使用第一个
		int index = 0;
		ServerData data = selectServerData;
		for (int i = 0; i < ServerIndexs.length; i++) {
			if (ServerIndexs[i] == data.serverId) {
				index = i;
				break;
			}
		}
		// ticket is appended as a query parameter, whatever value it has at the time of the call.
		return "http://" + ServerHttpURLs[index] + "?ticket=" + ticket;
	}

	/**
	 * Uses the same index lookup as getServerHTTP. It returns {host String, port Integer,
	 * serverId}.
	 */
	public static Object[] getServerSocket() {
		// 找不到所选服务器时使用第一个
		int index = 0;
		ServerData data = selectServerData;
		for (int i = 0; i < ServerIndexs.length; i++) {
			if (ServerIndexs[i] == data.serverId) {
				index = i;
				break;
			}
		}
		String socketURL = ServerSocketURLs[index];
		// Drops everything from the first '/', so "host:9000/x" becomes "host:9000" before the
		// split. The remainder must contain ':' followed by a numeric port, or the indexing and
		// parseInt below throw.
		if(socketURL.indexOf("/") != -1){
			socketURL = socketURL.substring(0,socketURL.indexOf("/"));
		}
		String[] tmp = socketURL.split(":");
		return new Object[]{tmp[0], Integer.parseInt(tmp[1]), data.serverId};
	}

	public static void toMainScreen() {
		MusicUtils.stopCityMusic();
		activity.toMainScreen();
	}

	public static void toLoginScreen() {
		// After switching screens and closing the client, sessionId goes back to 1, its value at
		// class load.
		activity.toLoginScreen();
		Game.closeCurrentClient();
		sessionId = 1;
	}

	/**
	 * Creates an empty MapFile on first request and caches it per city id, so later calls for the
	 * same id return the same object.
	 */
	public static MapFile getMapfileById(short cityId){
		MapFile mapfile = currMapFile.get(cityId);
		if(mapfile == null){
			mapfile = new MapFile();
			currMapFile.put(cityId, mapfile);
		}
		return mapfile;
	}
	
	public static String getRandomTip(){
		// Math.random() is in [0, 1), so with 22 tips the index runs from 0 to 21 and never
		// reaches the length.
		return AllTips[(int)(Math.random() * AllTips.length)];
	}
	
	/**
	 * Reads the CRC of FileUtils.getFileRoot() + "mapfile/<id>.map". A null result from CRC.getCRC
	 * becomes "", so callers always receive a non-null string.
	 */
	public static String getMapCrc(short cityId) {
		File file = new File(FileUtils.getFileRoot() + "mapfile/"+cityId+".map");
		String crc = CRC.getCRC(file);
		if(crc == null){
			crc = "";
		}
		return crc;
	}
	
	public static int getCurrentFPS(){
		try {
			// Reports at least 10 even when the view's maximum is lower. Any exception, for
			// example from a missing activity or view, falls back to Content.FPS.
			int fps = activity.gameView().getMaxFPS();
			return Math.max(fps, 10);
		} catch (Exception e) {
			return Content.FPS;
		}
	}
	
	public static void showFPS(boolean flag){
		try {
			// Any exception is swallowed, so the call has no effect when no view is available.
			activity.gameView().setShowFPS(flag);
		} catch (Exception e) {
		}
	}

}
