/*
 * Static helpers for a game client that turn raw values and shared game state into display text,
 * icons, fonts and lookups. Time helpers take a target or start timestamp in milliseconds, or an
 * already computed count of seconds, and format it as clock text or as rough relative text. Other
 * helpers read shared static state held by Database, XYJScreen, KkGoodsNode, TaskData, PetLayer
 * and HorseData, and return derived values. A few of them also change that state: partner
 * equipment slots, free bag slots, map hero ectypes and the pooled face animations. The face
 * animation cache and the game executor are created on first use and then reused.
 */
package cn.kk.xyj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.kk.game.core.LSystem;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.component.KkGoodsNode;
import cn.kk.xyj.ActionDrawer;
import cn.kk.xyj.RoleAction;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.ColorText;
import cn.kk.xyj.data.EctypeShowData;
import cn.kk.xyj.data.HorseData;
import cn.kk.xyj.data.InlayData;
import cn.kk.xyj.data.MapFile;
import cn.kk.xyj.data.Monster;
import cn.kk.xyj.data.Partner;
import cn.kk.xyj.data.Pet;
import cn.kk.xyj.data.PetData;
import cn.kk.xyj.data.SceneData;
import cn.kk.xyj.data.StringDraw;
import cn.kk.xyj.data.TaskData;
import cn.kk.xyj.data.TrainMagicData;
import cn.kk.xyj.data.WolkData;
import cn.kk.xyj.layer.MagicLayer;
import cn.kk.xyj.layer.PetLayer;
import cn.kk.xyj.layer.RoleSelectLayer;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通过条件得到一些Data对象
 * 
 */
public class GetByCondition {

	/** 一秒的毫秒数*/
	public static final long oneSecond = 1000l;
	/**
	 * Fonts from size 24 down to 12, tried in that order by getSuitableFont.
	 */
	public static final LFont font24 = LFont.getFont(24);
	public static final LFont font22 = LFont.getFont(22);
	public static final LFont font20 = LFont.getFont(20);
	public static final LFont font18 = LFont.getFont(18);
	public static final LFont font16 = LFont.getFont(16);
	public static final LFont font14 = LFont.getFont(14);
	public static final LFont font12 = LFont.getFont(12);
	/**
	 * Indexed by profession type in getProfessionNames, which clamps out-of-range types to the
	 * first or last entry.
	 */
	public static final String[] professionNames = new String[] { "剑宗", "疾风", "仙灵", "拳魔", "妖姬", "修罗", "旗手", "魔将", "神将", "罗汉"};

	/**
	 * Parallel to BIAOCHE_COLOR: index i gives the escort car name and its colour code in the
	 * markup built by getEscortCarNameWithColor.
	 */
	public static final String[] BIAOCHE_PINZHI = {"绿漆镖车", "蓝翎镖车", "紫云镖车", "金龙镖车" };
	public static final String[] BIAOCHE_COLOR = {"g", "a", "c", "y"};
	/**
	 * Indexed by quality; getColorWithQuality falls back to entry 0 when the index is out of
	 * range.
	 */
	public static final LColor[] QUALITY_COLOR = {LColor.green, LColor.magicBlueColor, 
		LColor.KingViolet, LColor.magicYellowColor};
	public static final LColor[] TYPE_COLOR = {LColor.white, LColor.green, LColor.red};

	/**
	 * Action file that every face animation is loaded from; each face uses its faceId entry as the
	 * action id.
	 */
	public static final short faceActionFileId = 3000;
	public static final int faceWidth = 40;
	/** 头像信息*/
	public static final short faceId[] = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
	/**
	 * Parallel to faceId and actions: index i is the name, the action id and the cached RoleAction
	 * of one face.
	 */
	public static final String facename[] = {"可爱", "偷笑", "大笑", "疑惑", "冒汗", "哭泣", "鲜花", "耶耶", "调皮", "广播", "愤怒", "扮酷", "亲嘴", "害羞", "鄙视",  "无奈", "骷髅", "菜刀", "思考", "安抚"};
	/**
	 * all is the letters in chars followed by the digits in nums; getAccount and getPassword draw
	 * from these pools.
	 */
	public static final String all = "abcdefghijkmnoprtuvwxy134678";
	public static final String chars = "abcdefghijkmnoprtuvwxy";
	public static final String nums = "134678";
	/**
	 * Created on the first getGameExecutor call and returned on every later call.
	 */
	private static ExecutorService gameEs = null;
	/** 生成账号密码用的随机数*/
	private static final SecureRandom RANDOM = new SecureRandom();
	/** 头像动作*/
	public static RoleAction actions[] = new RoleAction[facename.length];

	
	/**
	 * 得到下一次的时间格式
	 * @param compareTime
	 * @param isNext
	 * @return
	 */
	public static String getTimeNext(long compareTime, boolean isNext) {
		StringBuilder time = new StringBuilder();

		long current = System.currentTimeMillis();

		// isNext counts down to compareTime; otherwise the time elapsed since compareTime is
		// measured.
		long left = (compareTime - current);

		if (!isNext) {
			left = (current - compareTime);
		}

		// Milliseconds become whole seconds here, so anything under one second is treated as zero
		// below.
		left = left / oneSecond;

		if (left <= 0) {
			return "0";
		}
		// One hour or more gives H:MM:SS, for example 3725 s becomes "1:02:05"; less gives MM:SS,
		// for example 125 s becomes "02:05".
		if (left / 3600 > 0) {
			time.append((left / 3600) + ":");
			left = left % 3600;
			if (left / 60 >= 10) {
				time.append((left / 60));
			} else {
				time.append("0" + (left / 60));
			}
			time.append(":");
			if (left % 60 >= 10) {
				time.append((left % 60));
			} else {
				time.append("0" + (left % 60));
			}
		} else if ((left / 60) >= 0) {
			if (left / 60 >= 10) {
				time.append((left / 60));
			} else {
				time.append("0" + (left / 60));
			}
			time.append(":");

			if (left % 60 >= 10) {
				time.append((left % 60));
			} else {
				time.append("0" + (left % 60));
			}
		}

		return time.toString();
	}
	
	/**
	 * Counts empty slots among the first bagSize entries of the shared goods array; slots past
	 * bagSize are not counted.
	 */
	public static int leftPacksackNum(){
		int num = 0;
		for(int i=0;i<Database.me.bagSize;i++)
		{
			if(KkGoodsNode.goodsInfo[i] == null)
			{
				num++;
			}
		}
		return num;
	}
	
	public static int getMagicBagleftNum()
	{	
		int num = 0;
		// Before the magic bag has been initialized, command 67 is sent with argument 0 first.
		// Free space is then taken as the opened size minus the magic data held in MagicLayer.
		if(TrainMagicData.magicBagInit)
		{
			num = Database.me.magicOpenSize - MagicLayer.bagMagicDatas.size();
		}
		else if(!TrainMagicData.magicBagInit)//初始化
		{
			CommandUtils.operate67CMD((byte)0);
			num = Database.me.magicOpenSize - MagicLayer.bagMagicDatas.size();
		}
		else
		{
			num = Database.me.magicOpenSize - MagicLayer.bagMagicDatas.size();
		}
		return num;
		
	}
	/**
	 * 得到下一次的时间格式
	 * @param compareTime
	 * @param isNext
	 * @param timeMode 2 返回"x小时前"、"x分钟前"，1 采用0:00:00格式，
	 *             否则采用 00:22
	 * @return
	 */
	public static String getTimeNext(long compareTime, boolean isNext, int timeMode) {
		StringBuilder time = new StringBuilder();

		long current = System.currentTimeMillis();

		long left = (compareTime - current);

		if (!isNext) {
			left = (current - compareTime);
		}

		// Same countdown or elapsed rule as the two-argument version. The result depends on
		// timeMode: 2 gives relative text, 1 always gives H:MM:SS, and any other value gives
		// H:MM:SS or MM:SS.
		left = left / oneSecond;

		if (left <= 0) {
			if (timeMode == 2) {
				return "0分钟前";
			} else if (timeMode == 1) {
				return "0:00:00";
			} else {
				return "0";
			}
		}
		// In mode 2 only whole hours are reported, for example 7300 s gives "2小时前"; under an hour
		// gives whole minutes, for example 59 s gives "0分钟前".
		if (left / 3600 > 0) {
			if (timeMode == 2) {
				return (left / 3600) + "小时前";
			}
			time.append((left / 3600) + ":");
			left = left % 3600;
			if (left / 60 >= 10) {
				time.append((left / 60));
			} else {
				time.append("0" + (left / 60));
			}
			time.append(":");
			if (left % 60 >= 10) {
				time.append((left % 60));
			} else {
				time.append("0" + (left % 60));
			}
		} else if ((left / 60) >= 0) {
			if (timeMode == 2) {
				return (left / 60) + "分钟前";
			}
			// Mode 1 pads with an hour field so 125 s gives "0:02:05" instead of "02:05".
			if (timeMode == 1) {
				time.append("0:");
			}
			if (left / 60 >= 10) {
				time.append((left / 60));
			} else {
				time.append("0" + (left / 60));
			}
			time.append(":");

			if (left % 60 >= 10) {
				time.append((left % 60));
			} else {
				time.append("0" + (left % 60));
			}
		}
		if (timeMode == 2) {
			return "0小时前";
		}

		return time.toString();
	}

	/**
	 * Same formatting as getTimeNext with timeMode, but left is already a number of seconds. For
	 * zero or negative input, mode 2 returns "0小时前" here, not "0分钟前".
	 */
	public static String getTime(long left, int timeMode) {
		if (left <= 0) {
			if (timeMode == 2) {
				return "0小时前";
			} else if (timeMode == 1) {
				return "0:00:00";
			} else {
				return "0";
			}
		}
		StringBuilder time = new StringBuilder();
		if (left / 3600 > 0) {
			if (timeMode == 2) {
				return (left / 3600) + "小时前";
			}
			time.append((left / 3600) + ":");
			left = left % 3600;
			if (left / 60 >= 10) {
				time.append((left / 60));
			} else {
				time.append("0" + (left / 60));
			}
			time.append(":");
			if (left % 60 >= 10) {
				time.append((left % 60));
			} else {
				time.append("0" + (left % 60));
			}
		} else if ((left / 60) >= 0) {
			if (timeMode == 2) {
				return (left / 60) + "分钟前";
			}
			if (timeMode == 1) {
				time.append("0:");
			}
			if (left / 60 >= 10) {
				time.append((left / 60));
			} else {
				time.append("0" + (left / 60));
			}
			time.append(":");

			if (left % 60 >= 10) {
				time.append((left % 60));
			} else {
				time.append("0" + (left % 60));
			}
		}
		if (timeMode == 2) {
			return "0小时前";
		}
		return time.toString();
	}

	/**
	 * Returns the ectype byte of the current map, or 0 when there is no XYJ screen or no loaded
	 * map.
	 */
	public static byte getCurrentMapType(){
		if(Database.screenXYJ != null && XYJScreen.mapFile != null){
			return XYJScreen.mapFile.ectype;
		}else{
			return 0;
		}
	}
	
	
	public static String getCurrentMapName(){
		if(Database.screenXYJ != null && XYJScreen.mapFile != null){
			return XYJScreen.mapFile.name;
		}else{
			return "";
		}
	}

	/**
	 * 通过时间格式化字符串
	 * 
	 * @return
	 */
	public static String getTime(long left) {
		if (left <= 0) {
			return "0:00:00";
		}
		StringBuilder time = new StringBuilder();
		if (left / 3600 > 0) {
			time.append((left / 3600) + ":");
			left = left % 3600;
			if (left / 60 >= 10) {
				time.append((left / 60));
			} else {
				time.append("0" + (left / 60));
			}
			time.append(":");
			if (left % 60 >= 10) {
				time.append((left % 60));
			} else {
				time.append("0" + (left % 60));
			}
		} else if ((left / 60) >= 0) {
			time.append("0:");
			if (left / 60 >= 10) {
				time.append((left / 60));
			} else {
				time.append("0" + (left / 60));
			}
			time.append(":");

			if (left % 60 >= 10) {
				time.append((left % 60));
			} else {
				time.append("0" + (left % 60));
			}
		}

		return time.toString();
	}

	/**
	 * 通过时间格式化字符串
	 * 
	 * @return
	 */
	public static String getAllTime(int left) {
		// left is in seconds and only the largest unit is shown, rounded down: 90000 gives "大于1天",
		// 7200 gives "大于2小时", 300 gives "5分钟", and 30 gives "0分钟". Zero or negative input gives
		// "1分钟".
		if (left <= 0) {
			return "1分钟";
		} else if (left / 60 / 60 / 24 > 0) {
			return "大于" + (left / 60 / 60 / 24) + "天";
		} else if (left / 60 / 60 > 0) {
			return "大于" + (left / 60 / 60) + "小时";
		} else if ((left / 60) >= 0) {
			return (left / 60) + "分钟";
		} else {
			return "1分钟";
		}
	}

	/**
	 * Values below 100000 are shown as they are. From 100000 they are shown in units of 10000 with
	 * one decimal, for example 250000 becomes "25.0万". From 100000000 they are shown in units of
	 * 100000000, for example 150000000 becomes "1.5亿".
	 */
	public static String getHp(int hp) {
		String result = "";
		if (hp < 100000) {
			result += hp;
		} else if (hp >= 100000000) {
			result += String.format("%.1f亿", hp / 100000000.0);
		} else if (hp >= 100000) {
			result += String.format("%.1f万", hp / 10000.0);

		}

		return result;
	}

	/**
	 * Picks the largest font from 24 down to 14 that is not above max and whose rendered width of
	 * name is strictly below width. When none fits, font12 is returned, even if it is too wide as
	 * well.
	 */
	public static LFont getSuitableFont(String name, int width, int max) {
		if (max >= 24 && font24.stringWidth(name) < width) {
			return font24;
		}
		if (max >= 22 && font22.stringWidth(name) < width) {
			return font22;
		}
		if (max >= 20 && font20.stringWidth(name) < width) {
			return font20;
		}
		if (max >= 18 && font18.stringWidth(name) < width) {
			return font18;
		}
		if (max >= 16 && font16.stringWidth(name) < width) {
			return font16;
		}
		if (max >= 14 && font14.stringWidth(name) < width) {
			return font14;
		}
		return font12;
	}

	/**
	 * 得到大体时间格式
	 * 
	 * @param compareTime
	 * @param isNext
	 * @return
	 */
	public static String getRoughTime(long compareTime, boolean isNext) {
		StringBuilder time = new StringBuilder();

		long current = System.currentTimeMillis();
		long left = (compareTime - current);
		if (!isNext) {
			left = (current - compareTime);
		}
		// Thresholds are strict: exactly 3600 s gives "60分钟之" and exactly 86400 s gives "24小时之". A
		// negative span matches no branch and returns an empty string.
		left = left / oneSecond;
		if (left > 3600 * 24) {
			time.append((left / (3600 * 24)) + "天之");
			if (isNext) {
				time.append("后");
			} else {
				time.append("前");
			}
		} else if (left > 3600) {
			time.append((left / 3600) + "小时之");
			if (isNext) {
				time.append("后");
			} else {
				time.append("前");
			}
		} else if (left > 60) {
			time.append((left / 60) + "分钟之");
			if (isNext) {
				time.append("后");
			} else {
				time.append("前");
			}
		} else if (left >= 0) {
			time.append((left) + "秒之");
			if (isNext) {
				time.append("后");
			} else {
				time.append("前");
			}
		}
		return time.toString();
	}

	/**
	 * 将坐标U转换为跟屏幕分辨率匹配的X坐标
	 * 
	 * @param x
	 * @return 绝对X坐标值
	 */
	public static int getRelativeWidth(int x) {
		// Scales a design-space x by LSystem.scaleWidth; the cast truncates toward zero.
		return (int) (x * LSystem.scaleWidth);
	}

	/**
	 * 将坐标V转换为跟屏幕分辨率匹配的Y坐标
	 * 
	 * @param y
	 * @return 绝对Y坐标值
	 */
	public static int getRelativeHeight(int y) {
		// Scales a design-space y by LSystem.scaleHeight; the cast truncates toward zero.
		return (int) (y * LSystem.scaleHeight);
	}

	/**得到钱币*/
	public static String getMoneyOrGold(int money) {
		String dest=null;
		// Above 100000000 the value is cut to tenths of 100000000 with no rounding, for example
		// 123456789 gives "1.2亿". Above 10000 it is cut to whole units of 10000, for example 56789
		// gives "5万". Exactly 10000 stays "10000".
		if(money>100000000)
		{
			int tempmoney=money/10000000;
			dest=tempmoney/10+"."+tempmoney%10+"亿";
		}
		else if(money>10000)
		{
			dest=money/10000+"万";
		}
		else
		{
			dest=""+money;
		}
		return dest;
	}
	/**得到五行显示值*/
	public static String getWuXing(int wuxing) {
		String dest=null;
		// Above 1000000000 the value is shown in whole units of 100000000, for example 1500000000
		// gives "15亿". Above 1000000 it is shown in whole units of 10000, for example 2500000
		// gives "250万".
		if(wuxing>1000000000)
		{
			dest=wuxing/100000000+"亿";
		}
		else if(wuxing>1000000)
		{
			dest=wuxing/10000+"万";
		}
		else
		{
			dest=""+wuxing;
		}
		return dest;
	}

	/**
	 * 取得装备强化，增强信息提示
	 * @param level
	 * @param type
	 * @param value
	 * @return
	 */
	public static String getEnDescribe(short level, byte type, short value) {
		StringBuilder sb = new StringBuilder("");
		// Each name in initLevelNames covers ten levels, and the digit inside a band runs from 1
		// to 10. For example, level 15 gives initLevelNames[1] plus "5级", and level 20 gives
		// initLevelNames[1] plus "10级". type is 1-based.
		sb.append("强化等级 ").append(Content.initLevelNames[(level - 1) / 10]
		 + ((level % 10 == 0) ? 10 : level % 10)+"级\n");
		sb.append(Content.initStrengthenNames[type - 1] + " +" + value);
		return sb.toString();
	}
	
	/**
	 * 获取宝石描述信息
	 * @param goodId
	 * @return
	 */
	public static String getStoneDescribe(int goodId) {
		byte stoneId = InlayData.getStoneIdByItemId(goodId);
		// The shown level is the stone level from InlayData times 20.
		int level = InlayData.getStoneLevel(stoneId)*20;
		String str = InlayData.getStoneProperty(stoneId);
		
		String s = "等级  "+level +"\n";
		s += str;
		return s;
	}

	public static String getEnEffect(byte type, short value) {
		return Content.initStrengthenNames[type - 1] + " +" + value;
	}

	public static String getEnLevel(short level) {
		// Uses the same band-and-digit rule as getEnDescribe; level 0 gives an empty string.
		return level == 0 ? "" : Content.initLevelNames[(level - 1) / 10]
				+ ((level % 10 == 0) ? 10 : level % 10) + "级";
	}

	/**
	 * 将外观位置转换为传值的position数据
	 * @param id　鼠标点击的位置索引id
	 * serverEquipmentId 服务器数据的表示位置id
	 * @return
	 */
	public static byte getOriEquipmentId(byte id) {
		// Maps a click index to a server slot: 0 becomes 2, 1 becomes 0, 2 becomes 1, and 3 or
		// more are unchanged. getRightEquipmentId applies the reverse mapping.
		int serverEquipmentId = id;
		if (id == 0) {
			serverEquipmentId = 2;
		} else if (id <= 2) {
			serverEquipmentId = id - 1;
		}
		return (byte) (serverEquipmentId);
	}
	
	/**
	 * 将服务器数据中的装备位置id转换为外观位置id
	 * @param position
	 * @return
	 */
	public static byte getRightEquipmentId(byte position) {
		// Reverse of getOriEquipmentId: 2 becomes 0, 0 becomes 1, 1 becomes 2, and higher
		// positions are unchanged.
		if (position <= 2) {
			return (byte) (  (position  ==  2) ? 0 : position + 1  );
		}
		return  position;
	}

	/**
	 * 交换更换位置的图片id
	 * @param partner
	 * @param position
	 * @param iconId
	 * @param goodsId
	 * @return 原来的图片id
	 */
	public static short changeIconId(Partner partner, byte position, short iconId, int goodsId) {
		// Positions 0 to 5 pick the partner's icon and goods-id field pair. Any other position
		// changes nothing and returns 0.
		short oriId = 0;
		switch (position) {
		case 0:
			oriId = partner.wuQiIcon;
			partner.wuQiIcon = iconId;
			partner.wuQi = goodsId;
			break;

		case 1:
			oriId = partner.faBaoIcon;
			partner.faBaoIcon = iconId;
			partner.faBao = goodsId;
			break;

		case 2:
			oriId = partner.maoZiIcon;
			partner.maoZiIcon = iconId;
			partner.maoZi = goodsId;
			break;

		case 3:
			oriId = partner.yiFuIcon;
			partner.yiFuIcon = iconId;
			partner.yiFu = goodsId;
			break;

		case 4:
			oriId = partner.jieZhiIcon;
			partner.jieZhiIcon = iconId;
			partner.jieZhi = goodsId;
			break;

		case 5:
			oriId = partner.xieZiIcon;
			partner.xieZiIcon = iconId;
			partner.xieZi = goodsId;
			break;
		}
		return oriId;
	}

	public static void changeName(Partner partner, byte position, String name) {
		// Uses the same position-to-slot mapping as changeIconId; other positions leave the
		// partner unchanged.
		switch (position) {
		case 0:
			partner.wuQiName = name;
			break;

		case 1:
			partner.faBaoName = name;
			break;

		case 2:
			partner.maoZiName = name;
			break;

		case 3:
			partner.yiFuName = name;
			break;

		case 4:
			partner.jieZhiName = name;
			break;

		case 5:
			partner.xieZiName = name;
			break;
		}

	}

	public static void changeEnLevel(Partner partner, byte position,
			short level) {
		// Uses the same position-to-slot mapping as changeIconId; other positions leave the
		// partner unchanged.
		switch (position) {
		case 0:
			partner.wuQiEnLvl = level;
			break;

		case 1:
			partner.faBaoEnLvl = level;
			break;

		case 2:
			partner.maoZiEnLvl = level;
			break;

		case 3:
			partner.yiFuEnLvl = level;
			break;

		case 4:
			partner.jieZhiEnLvl = level;
			break;

		case 5:
			partner.xieZiEnLvl = level;
			break;
		}
	}

	/**
	 * 根据位置得到当前的id
	 * @param partner
	 * @param i
	 * @return
	 */

	public static int getGoodsId(Partner partner, byte i) {
		// Stays -1 when i is outside 0 to 5.
		int goodsId = -1;
		switch (i) {
		case 0:
			goodsId = partner.wuQi;
			break;

		case 1:
			goodsId = partner.faBao;
			break;

		case 2:
			goodsId = partner.maoZi;
			break;

		case 3:
			goodsId = partner.yiFu;
			break;

		case 4:
			goodsId = partner.jieZhi;
			break;

		case 5:
			goodsId = partner.xieZi;
			break;
		}
		return goodsId;
	}

	/**
	 * 添加一个icon到系统包裹中
	 * @param curIconid
	 * @param curId
	 * @param attrStr
	 * @return
	 */
	public static boolean addIdToGoodNode(short curIconid, int curId, byte attrStr) {
		boolean status = false;
		// Fills the first empty slot with one item. The scan stops with false at the first
		// occupied slot whose goodsType is 7, so empty slots after it are never used.
		for (int i = 0; i < KkGoodsNode.goodsInfo.length; i++) {
			if (KkGoodsNode.goodsInfo[i] == null) {
				KkGoodsNode.setGoodsInfoByPosition(i, curId, (short) 1, (byte) 2, curIconid, attrStr);
				status = true;
				break;
			}else if(KkGoodsNode.goodsInfo[i]!=null&&KkGoodsNode.goodsInfo[i].goodsType == 7){
				break;
			}
		}
		return status;
	}

	/**
	 * 找到属于系统包裹的第一个空格
	 * @return 找到返回索引id 找不到返回－1
	 */
	public static int getFirstEmptyNode() {
		// Scans the whole goods array, not only the first bagSize slots as leftPacksackNum does.
		for (int i = 0; i < KkGoodsNode.goodsInfo.length; i++) {
			if (KkGoodsNode.goodsInfo[i] == null) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 根据索引添加一个icon到用户包裹中
	 * @param i
	 * @param curIconid
	 * @param curId
	 * @param attrStr
	 */
	public static boolean addIdIndexToGoodNode(short i, short curIconid, int curId, byte attrStr) {
		boolean status = false;
		// Writes only when slot i is empty. An occupied slot is left untouched and false is
		// returned.
		if (KkGoodsNode.goodsInfo[i] != null) {

		} else { // empty
			if (KkGoodsNode.goodsInfo[i] == null) {
				KkGoodsNode.setGoodsInfoByPosition(i, curId, (short) 1, (byte) 2, curIconid, attrStr);
				status = true;
			}
		}
		return status;
	}

	public static Partner getPartnerById(int id) {
		// An id of 0 or the player's own partnerId returns the player. Other ids are matched
		// against the partnerId of each value in mapPartner, not against the map keys, and null is
		// returned when nothing matches.
		if (Database.me.partnerId == id || id == 0) {
			return Database.me;
		} else {

			Set<Short> set = Database.me.mapPartner.keySet();
			Iterator<Short> iterator = set.iterator();
			while (iterator.hasNext()) {
				short partnerId = iterator.next();
				Partner partner = Database.me.mapPartner.get(partnerId);
				if (partner.partnerId == id) {
					return partner;
				}
			}

		}
		return null;
	}
	
	/**
	 * Returns the NPC to visit for the current main task, or 0 when there are no tasks or no main
	 * task. Status 0 gives the start NPC. Patterns 0, 3 and 4 give the end NPC. Patterns 1 and 2
	 * give the end NPC only at status 2, and -1 before that.
	 */
	public static int getMainTaskStatus(){
		short snpc = 0;
		if(TaskData.tasks != null){
			if(TaskData.tasks.size() == 0){
				return snpc;
			}
		}else{
			return snpc;
		}
		TaskData task = getMainTask();
		if(task != null && task.type == 0){
			if(task.getStatus() == 0){
				snpc = task.snpc;
			}else{
				switch (task.getPattern()) {
					case 0:
					case 3:
					case 4:
					snpc = task.enpc;
					break;
					case 1:
					case 2:{
						if(task.getStatus() == 2){
							snpc = task.enpc;
						}else{
							snpc = -1;
						}
					}break;
				}
			}
		}
		return snpc;
	}
	
	public static TaskData getMainTask(){
		// A main task is the first type-0 task whose status is below 3.
		if(TaskData.tasks != null){
			for(int i = 0; i < TaskData.tasks.size(); i ++){
				TaskData data = TaskData.tasks.get(i);
				if(data.type == 0 && data.getStatus() < 3){
					return data;
				}
			}
		}else{
			return null;
		}
		return null;
	}
	
	public static TaskData getMainTaskNeedDealToNPC(){
		// Returns the first type-0 task at status 0 or 2, the states in which getMainTaskStatus
		// points at an NPC without returning -1.
		if(TaskData.tasks != null){
			for(int i = 0; i < TaskData.tasks.size(); i ++){
				TaskData data = TaskData.tasks.get(i);
				if(data.type == 0 &&
					(data.getStatus() == 0 || data.getStatus() == 2) ){
					return data;
				}
			}
		}else{
			return null;
		}
		return null;
	}

	public static StringDraw getStringDrawByAppoint(byte operate, byte priseType, int num) {
		// Text is written into entries 1 and 3 of the shared RoleSelectLayer.priseStringDraw, so
		// every call returns the same object with its earlier text replaced. An operate value
		// outside 1 to 3 sets entry 1 to null text.
		StringDraw stringDraw = RoleSelectLayer.priseStringDraw;
		String str;
		ColorText colorText = stringDraw.textList.get(1);
		// 操作指令数据
		switch (operate) {
			case 1:
				str = "搬砖头";
			break;
	
			case 2:
				str = "看天书";
			break;
	
			case 3:
				str = "发传单";
			break;
	
			default:
				str = null;
				break;
		}
		if (colorText == null) {
		colorText = new ColorText(str, LColor.buttonColor);
		}
		colorText.setText(str);

		colorText = stringDraw.textList.get(3);
		//奖励数据
		switch (priseType) {
			case 0:
				str = num + "点经验";
				break;
			case 1:
				str = num + "铜钱";
				break;
			case 2:
				str = num + "点声望";
				break;
			case 3:
				str = "悟性+"+num;
				break;
			case 4:
				str = "物品X"+num;
				break;
			default:
				str = "";
				break;
		}
		if (colorText == null) {
		colorText = new ColorText(str, LColor.red);
		}
		colorText.setText(str);
		return stringDraw;
	}
	
	/**
	 * 扭转图片
	 * @param mMatrix
	 * @param flip
	 * @param bmp
	 * @return
	 */
	public static Matrix dealTransfer(Matrix mMatrix,int flip,Bitmap bmp)
	{
		// Appends a flip or rotation to mMatrix and returns it. Each translate moves the turned
		// image back into positive coordinates: rotating by 90 moves it by the bitmap height along
		// x, and rotating by -90 moves it by the bitmap width along y. Any other flip code leaves
		// the matrix unchanged.
		Matrix matrixTransfer = new Matrix();
		switch (flip) {
		case 5:
			matrixTransfer.setScale(1, -1);
			mMatrix.postConcat(matrixTransfer);
			mMatrix.postTranslate(0, bmp.getHeight());
			break;
		case 4:
			mMatrix.postConcat(DrawUtils.mirrorMatrix);
			mMatrix.postTranslate(bmp.getWidth(), 0);
			break;
		case 2:
			matrixTransfer.postRotate(-180);
			mMatrix.postConcat(matrixTransfer);
			mMatrix.postTranslate(bmp.getWidth(), bmp.getHeight());
			break;
		case 3:
			matrixTransfer.postRotate(90);			
			mMatrix.postConcat(matrixTransfer);
			mMatrix.postTranslate(bmp.getHeight(), 0);
			break;
		case 1:
			matrixTransfer.postRotate(-90);
			mMatrix.postConcat(matrixTransfer);
			mMatrix.postTranslate(0, bmp.getWidth());
			break;
		}
		return mMatrix;
	}

	/**
	 * Returns one '*' for each character; null or empty input gives "".
	 */
	public static String getStars(String str) {
		String result = "";
		if (str != null && str.length() > 0) {
			for(int i = 0;i<str.length();i++){
				result += "*";
			}
		}
		return result;
	}
	/**
	 * profession is a bit mask in which bit i selects Database.professionNames[i]. For example, 5
	 * sets bits 0 and 2 and lists those two names, each followed by a space. 0 means no limit.
	 */
	public static String getProfessionLimit(short profession) {
		String str = "";
		if (profession == 0) {
			str = "不限";
		} else {
			StringBuffer sb = new StringBuffer();
			// 拼组 类型
			for (int i = 0; i < Database.professionNames.length; i++) {
				if ((profession & (1 << i)) != 0) {
					sb.append(Database.professionNames[i]).append(" ");
				}
			}
			str = sb.toString();
		}
		return str;
	}
	
	public static short getPartnerIconId (short iconId){
		return (short) (iconId + 500);
	}
	
	/**
	 * True when any monster of the current map uses imageId as its action file; false when no map
	 * or monster list is loaded.
	 */
	public static boolean isMonsterContainsId(short imageId){
		
		boolean result = false;
		MapFile mapFile = XYJScreen.mapFile;
		if(mapFile != null){
			if(mapFile.monsters != null){
				for(Monster m:mapFile.monsters){
					if(m.ra.actionFileId == imageId){
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}
	

	//得到地图所有场景图片id的集合
	public static Set<Short> getMapImageSet(MapFile mapFile){
		// Gathers the ids of the four scene layers into one set, which removes duplicates. Any
		// exception, such as from a null layer list, is swallowed and the ids gathered so far are
		// returned.
		Set<Short> imageSet = new HashSet<Short>();
		try{
			if(mapFile != null){
				for(SceneData sd:mapFile.qianJings){
					imageSet.add(sd.id);
				}
				for(SceneData sd:mapFile.yuanJings){
					imageSet.add(sd.id);
				}
				for(SceneData sd:mapFile.jinJings){
					imageSet.add(sd.id);
				}
				for(SceneData sd:mapFile.zhongJings){
					imageSet.add(sd.id);
				}

			}
		}catch(Exception e){
			
		}

		return imageSet;
	}
	
	public static boolean checkNetWorkStatus(Context context) {
		boolean result;
		// Reports true only when an active network exists and is connected.
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		if (netinfo != null && netinfo.isConnected()) {
		result = true;
		} else {
		result = false;
		}
		return result;
	}
	
	/***
	 * 得到明天零点时间
	 * @param changeService 是否更新服务器的明天时间
	 * @return
	 */
	public static long getTomorrow(boolean changeService){
		// Returns the stored value before any update, shifted by timeOffset. With changeService,
		// the stored server time then moves on to the midnight of the following day.
		long nextDay = Database.serviceTomorrowTime+Database.timeOffset;
		if(changeService){
			Database.serviceTomorrowTime = getTomorrow(Database.serviceTomorrowTime);
		}
		return nextDay;
	}
	public static long getTomorrow(long time){
		// Adds 24 hours and sets the clock fields to 00:00:00 in the device's default time zone.
		// The deprecated Date setters leave the milliseconds of the input in place.
		Date date = new Date(time+1000*60*60*24);
		
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(0);
		long nextDay = date.getTime();
		System.out.println("离明天还有"+GetByCondition.getTime((nextDay - time) / oneSecond));
		return nextDay;
	}
	
	/**
	 * 得到随机某一个字符
	 * @param source
	 * @return
	 */
	public static String getRandomChar(String source){
		// null falls back to the all pool. An empty source makes SecureRandom.nextInt(0) throw
		// IllegalArgumentException.
		if(source == null){
			return getRandomChar(all);
		}else{
			int index = RANDOM.nextInt(source.length());
			return source.charAt(index) + "";
		}
	}
	
	/**
	 * Builds ten characters: the first is always a letter from chars, and the other nine come from
	 * the mixed pool.
	 */
	public static String getAccount(){
		StringBuilder sb = new StringBuilder();
		sb.append(getRandomChar(chars));
		for(int i = 0; i < 9 ;i ++){
			sb.append(getRandomChar(all));
		}
		return sb.toString();
	}
	
	/**
	 * Builds eight characters, all digits drawn from nums.
	 */
	public static String getPassword(){
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < 8 ;i ++){
			sb.append(getRandomChar(nums));
		}
		return sb.toString();
	}
	
	public static String getProfessionNames(byte type){
		// Clamps type into the array: 12 becomes 9 and -3 becomes 0.
		if(type >= professionNames.length){
			type = (byte) (professionNames.length - 1);
		}
		type = (byte) Math.max(type, 0);
		return professionNames[type];
	}
	
	/**得到职业的头像*/
	public static LImage getProfessionIcons(String professionName){
		// Chooses one of three ectype images by exact name match; a null name throws.
		if(professionName.equals("旗手")){
			return ImagesPacksack.getInstance().getEctypeImage(99);
		}else if(professionName.equals("仙灵") || professionName.equals("妖姬")){
			return ImagesPacksack.getInstance().getEctypeImage(100);
		}else{
			return ImagesPacksack.getInstance().getEctypeImage(101);
		}
	}
	
	public static byte getPositionNumberOpen(byte level){
		// Levels below 3 give 2; otherwise the result is level / 3 + 2, capped at 5. For example,
		// 3 gives 3, 6 gives 4, and 9 or more give 5.
		byte size = 2;
		if(level >= 3){
			size = (byte) ((level / 3) + 2);
			if(size > 5){
				size = 5;
			}
		}
		return size;
	}
	
	/**取得下一个开启的等级*/
	public static byte getNextLevelOpen(byte level){
		if(level >= 6){
			return (byte) (9);
		}else{
			return (byte) (6);
		}
	}
	
	/**得到镖车的名字*/
	public static String getEscortCarName(byte type) {
		if(type < BIAOCHE_PINZHI.length && type >= 0){
			return BIAOCHE_PINZHI[type];
		}else{
			return "系统镖车";
		}
	}
	
	/**得到镖车的带颜色的名字*/
	public static String getEscortCarNameWithColor(byte type) {
		// Wraps the name in colour markup, for example type 2 gives "<c" + name + "/>".
		// Out-of-range types use colour code w and the fallback name.
		String result = "<";
		if(type < BIAOCHE_PINZHI.length && type >= 0){
			result += BIAOCHE_COLOR[type];
		}else{
			result += "w";
		}
		result += getEscortCarName(type);
		result += "/>";
		return result;
	}
	/**得到品质的颜色*/
	public static LColor getColorWithQuality(byte quality) {
		if(quality >= 0 && quality < QUALITY_COLOR.length){
			return QUALITY_COLOR[quality];
		}else{
			return QUALITY_COLOR[0];
		}
	}
	/**得到类型的颜色*/
	public static LColor getColorWithType(byte type) {
		if(type >= 0 && type < TYPE_COLOR.length){
			return TYPE_COLOR[type];
		}else{
			return TYPE_COLOR[0];
		}
	}
	
	/**复制链表*/
	public static <T> ArrayList<T> copyList(ArrayList<T> oriList){
		// Makes a shallow copy: the elements are shared with the original. A null list gives a new
		// empty list.
		ArrayList<T> newList = new ArrayList<T>();
		for(int i = 0; oriList != null && i < oriList.size(); i ++){
			newList.add(oriList.get(i));
		}
		return newList;
	}
	
	public static ExecutorService getGameExecutor(){
		if(gameEs == null){
			gameEs = Executors.newCachedThreadPool();
		}
		return gameEs;
	}
	
	public static String getChargeExtraInfo(){
		// Without a selected server, shows a tip and returns null. Otherwise joins server id, role
		// id, nickname and the channel metadata, minus its package prefix, with '#'.
		if(Database.selectServerData == null){
			StatusUtils.showTipsType("分区信息被清除，请重新登陆游戏进行充值！");
			return null;
		}
		return Database.selectServerData.serverId + "#" + Database.me.roleId + "#"
		+ Database.me.nickname + "#" + LSystem.getChannelMetaData().replace("cn.kk.xyj.", "");
	}
	
	
	public static String getEasyOrderId(){
		// The order id joins server id, role id and the current time in milliseconds with 'A'.
		if(Database.selectServerData == null){
			StatusUtils.showTipsType("分区信息被清除，请重新登陆游戏进行充值！");
			return null;
		}
		return Database.selectServerData.serverId + "A" + Database.me.roleId + "A"
		+ System.currentTimeMillis() ;
	}

	public static String getFaceName(int faceId) {
		// faceId must be a valid index into facename.
		return facename[faceId];
	}
	
	
	public static RoleAction getFaceRoleAction(int index){
		// Creates the face animation on first request and caches it in actions. Indexes out of
		// range give null.
		if(index < actions.length && index >= 0){
			if(actions[index] == null){
				actions[index] = new RoleAction(faceActionFileId, faceId[index], (short)0, (byte)0);
			}
			return actions[index];
		}else{
			return null;
		}
		
	}

	public static int getFaceIndex(String name) {
		for(int i = 0; i < facename.length; i ++){
			if(facename[i].equals(name)){
				return i;
			}
		}
		return -1;
	}
	
	public static void displayNextFaceFrame(){
		// Advances only the faces that have been created, and only when Database.NEXT_FRAME is
		// set.
		if(Database.NEXT_FRAME){
			for(int i = 0; i < actions.length; i ++){
				RoleAction ra = actions[i];
				if(ra != null){
					ActionDrawer.nextFrame(ra);
				}
			}
		}
	}

	public static int getFaceWidth() {
		return faceWidth;
	}
	
	public static int getFaceHeight() {
		return 30;
	}

	/**增加角色*/
	public static <T> T replaceOrAdd(ArrayList<T> allRoleList, T data, int begin) {
		// Pads the list with nulls until index begin exists, then swaps data in and returns the
		// element it replaced. For example, size 2 and begin 4 gives nulls at 2, 3 and 4, then
		// data at 4, and returns null. A null data leaves the list unchanged.
		T tmpData = null;
		if(data != null){
			while(allRoleList.size() <= begin){
				allRoleList.add(null);
			}
			if(allRoleList.size() > begin){
				tmpData = allRoleList.remove(begin);
				allRoleList.add(begin, data);
			}else{
				allRoleList.add(data);
			}
		}
		return tmpData;
	}

	public static <T> T removeIndex(ArrayList<T> allRoleList, int begin) {
		T tmpData = null;
		// Returns null when begin is past the end.
		if(allRoleList.size() > begin){
			tmpData = allRoleList.remove(begin);
		}
		return tmpData;
	}

	/**重置玩家副本的信息*/
	public static void resetAllHeroEctype(){
		// A null MapFile under a key is replaced by a new one. Every hero ectype on every map is
		// then marked enterable again.
		Set<Short> show =  Database.currMapFile.keySet();
		for(Short key:show){
			MapFile mapfile = Database.currMapFile.get(key);
			if(mapfile == null){
				mapfile = new MapFile();
				Database.currMapFile.put(key, mapfile);
			}
			ArrayList<EctypeShowData> listHeroEctypeData =	mapfile.heroEctypes;
			for(int i = 0; i < listHeroEctypeData.size(); i ++){
				EctypeShowData data = listHeroEctypeData.get(i);
				data.canEnter = true;
			}
		}
	}

	public static String trim(String str) {
		StringBuffer buf = new StringBuffer();
		// Splits on CR, LF and tab, joins the pieces with single spaces and trims the ends, so
		// "a\r\n\tb" becomes "a b". Spaces inside a piece are kept.
		StringTokenizer st = new StringTokenizer(str, "\r\n\t");
		while (st.hasMoreElements()) {
			String s=st.nextElement().toString();
			if(s.length()>0)
			{
				buf.append(s).append(" ");
			}
		}
		return buf.toString().trim();
	}
	
	public static ArrayList<WolkData.ConvertData> getWuQiConvert(){
		ArrayList<WolkData.ConvertData> datas = new ArrayList<WolkData.ConvertData>();
		ArrayList<Partner> listPartner  = Database.me.toPartnerArrayList();
		// Index 0 is labelled with the partner's name and the others with their nickname. Only
		// partners that pass isCanConvert are added.
		for(int i = 0; i < listPartner.size(); i ++){
			if(isCanConvert(listPartner.get(i))){
				WolkData.ConvertData data = new WolkData.ConvertData();
				data.iconId = listPartner.get(i).wuQiIcon;
				if(i == 0){
					data.roleName = listPartner.get(i).name;
				}else{
					data.roleName = listPartner.get(i).nickname;
				}
				data.partnerId= listPartner.get(i).id;
				data.weapName = listPartner.get(i).wuQiName;
				data.strengLv = listPartner.get(i).wuQiEnLvl;
				datas.add(data);
			}
		}
		return datas;
	}
	
	public static boolean isCanConvert(Partner partner){
		// Convertible means wuQi is 0 or less and the weapon name is set, not empty, and does not
		// start with "清风".
		if(partner == null || partner.wuQi > 0 || partner.wuQiName == null 
				|| partner.wuQiName.equals("") || partner.wuQiName.startsWith("清风")){
			return false;
		}
		return true;
	}
	
	public static short getIconIdByJob(int job){
		return (short) (job + 500 + 1);
	}
	
	/*************************************宠物相关********************************************/
	
	/**获取宠物的形象id
	 * @return*/
	public static short getPetActionId(int index){
		try{
			// Any failure in the lookup, such as a missing entry, gives 0.
			return PetLayer.petType.get((byte)index).icon;
		}catch(Exception e){
			return 0;
		}
	}
	
	/**获取宠物的名字*/
	public static String getPetName(int index, int phase){
		try{
			// Any failure in the lookup gives an empty name.
			PetData pData = PetLayer.petType.get((byte)index);
			return pData.getName((byte)phase);
		}catch(Exception e){
			return "";
		}
	}
	/**获取宠物的特性
	 * @return*/
	public static String getPetFeature(int index){
		try{
			// Any failure in the lookup gives an empty string.
			PetData pData = PetLayer.petType.get((byte)index);
			return pData.getPetFeature();
		}catch(Exception e){
			return "";
		}
	}
	/**获取幻化加成以及编号
	 * @return*/
	public static String getPetPhaseAddStr(int index){
		try{
			// Any failure in the lookup gives an empty string.
			PetData pData = PetLayer.petType.get((byte)index);
			return pData.getPetEnType();
		}catch(Exception e){
			return "";
		}
	}
	
	/*************************************坐骑相关********************************************/
	
	/**获取坐骑的形象id
	 * @return*/
	public static short getHorseActionId(int xuhao){
		try{
			// xuhao is 1-based; missing or out-of-range entries give 0.
			return HorseData.allHorse.get(xuhao - 1).actionFileId;
		}catch(Exception e){
			return 0;
		}
	}
	
	/**获取坐骑的名字*/
	public static String getHorseName(int xuhao){
		try{
			// xuhao is 1-based; any failure gives an empty name.
			return HorseData.allHorse.get(xuhao - 1).horseName;
		}catch(Exception e){
			return "";
		}
	}
	/**
	 * 获取坐骑的防御词缀
	 * @param xuhao 编号
	 * @return
	 */
	public static int getDefenseAffix(int xuhao)
	{
		try{
			// xuhao is 1-based; any failure gives 0.
			return HorseData.allHorse.get(xuhao - 1).defenceAffix;
		}catch(Exception e){
			return 0;
		}
	}
	
	
	
	public static Pet getCopyPet(	){
		//复制当前宠物
		Pet currentPet = new Pet();
		// Builds a new Pet from the player's current pet fields. The action id is twice the pet
		// phase, and the name comes from getPetName.
		currentPet.ra.actionFileId = Database.me.petId;
		currentPet.level = Database.me.getPet().getLevel();
		currentPet.ra.actionId = (short)(Database.me.petPhase * 2);
		currentPet.nickname = getPetName(Database.me.petIndexId, Database.me.petPhase);
		return currentPet;
	}
}
