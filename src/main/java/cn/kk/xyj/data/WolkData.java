/*
 * Groups plain data holders for escort teams, the player's own escort state, moving carts,
 * rectangles with attached data, and team fight records. Two setters unpack a single byte into two
 * four-bit counters. EscortBiaoCheData turns the seconds reported as used and remaining into
 * wall-clock times, so getDistance can place a cart along a fixed 555-unit track. Its compareTo
 * orders carts by y. MyRect extends RectBox so a box can carry the partner, battle, reward or
 * escort data it stands for.
 */
package cn.kk.xyj.data;

import cn.kk.game.core.geom.Point;
import cn.kk.game.core.geom.RectBox;
import cn.kk.game.core.graphics.component.BattleReportInfoNode;
import cn.kk.game.core.graphics.component.KkEscortDetailNode;
import cn.kk.xyj.layer.AllGiftLayer;
import cn.kk.xyj.utils.GetByCondition;

import java.util.ArrayList;

public class WolkData {
	public static class ConvertData{
		public short partnerId;
		public short iconId;
		public short strengLv;
		public String weapName;
		public String roleName;
	}
	public static class EscortTeamData{
		public int teamId;
		public boolean autoStart = false;
		public byte beRobedTimes;//被打劫次数
		public byte canBeRobedTimes;//被限制打劫次数
		public byte jiebiaoTimes = -1;//高4位为被劫次数，低4位为可被劫次数
		public byte type;
		public byte quality;
		public ArrayList<Partner> teamRoles = new ArrayList<Partner>();//队伍中成员
		/**
		 * Returns null rather than throwing for any index outside teamRoles.
		 */
		public Partner getPartnerByIndex(int index){
			if(index >= teamRoles.size() || index < 0 ) return null;
			return teamRoles.get(index);
		}
		/**
		 * Stores the packed value and unpacks it, so 0x23 gives 2 robbed and 3 allowed. The byte
		 * is promoted to int before masking, which keeps a negative byte such as 0xF1 as 15 and 1.
		 */
		public void setJiebiaoTimes(byte time){
			jiebiaoTimes = time;
			beRobedTimes = (byte)((time & 0Xf0) >> 4);
			canBeRobedTimes = (byte)(time & 0X0f);
		}
		/**
		 * Three header lines come first, then one line per partner; every line ends in a newline.
		 */
		public String getTeamDetail(){
			StringBuilder sb = new StringBuilder();
			sb.append("镖车等级："+GetByCondition.getEscortCarNameWithColor(quality)+'\n');
			sb.append("<r(当前被劫次数："+beRobedTimes+"/"+canBeRobedTimes+")/>\n");
			sb.append("镖队成员：\n");
			for(int i=0; i<teamRoles.size(); i++){
				sb.append(teamRoles.get(i).nickname+"(等级"+teamRoles.get(i).level+")\n");
			}
			return sb.toString();
		}
	}
	public static class MyEscortData{
		public boolean isJiebiaoCaptain;//是否是队长
		public boolean isYabiaoCaptain;
		public byte leftTimes = -1;
		public byte yabiaoLeftTimes;
		public byte jiebiaoLeftTimes;
		public int teamYabiaoId;
		public int teamJiebiaoId;
		public boolean isInYaBiao = false;
		/**
		 * Same nibble packing as setJiebiaoTimes: the high four bits become yabiaoLeftTimes and
		 * the low four bits jiebiaoLeftTimes.
		 */
		public void setLeftTimes(byte time){
			leftTimes = time;
			yabiaoLeftTimes = (byte)((time & 0Xf0) >> 4);
			jiebiaoLeftTimes = (byte)(time & 0X0f);
		}
	}
	public static class EscortBiaoCheData implements Comparable<EscortBiaoCheData>{
		/**
		 * Track length that getDistance scales the elapsed fraction onto.
		 */
		public static final int width = 555;
		public long startTime;
		public long willReachTime;
		public long distanceTime;
		public String name;
		public short timeUsed;
		public short timeLeft;
		public byte quality;
		public byte type;
		public short y;
		public int teamId;
		/**
		 * Anchors relative seconds to the local clock, in milliseconds. startTime is now minus
		 * timeUsed, willReachTime is now plus timeLeft, and distanceTime is their sum. Must run
		 * before getDistance, and at least one argument must be non-zero or getDistance divides by
		 * zero.
		 */
		public void setTime(short timeUsed,short timeLeft){
			this.timeLeft = timeLeft;
			this.timeUsed = timeUsed;
			willReachTime = System.currentTimeMillis() + (this.timeLeft * 1000);
			startTime = System.currentTimeMillis() - (this.timeUsed * 1000);
			distanceTime = this.timeLeft * 1000 + this.timeUsed * 1000;
		}
		/**
		 * Multiplies the elapsed fraction of travel by width, using long arithmetic. Example:
		 * timeUsed 30 and timeLeft 90 give distanceTime 120000; right after setTime the elapsed
		 * time is 30000, so 555*30000/120000 = 138. Past willReachTime the value keeps growing
		 * beyond width.
		 */
		public int getDistance(){
			return (int)(width * (System.currentTimeMillis() - startTime) / distanceTime);
			
		}
		@Override
		public int compareTo(EscortBiaoCheData another) {
			return another.y - this.y;
		}
	}
	/**特殊的Node里面的RectBox*/
    public static class MyRect extends RectBox
            {
            	public Partner partner;
            	public int getType() {
    				return landType;
    			}
    			public void setType(int type) {
    				this.landType = type;
    			}
    			/**
    			 * Package-private; read and written through getType and setType.
    			 */
    			int landType;
    			public BattleReportInfoNode.BattleInfo battleInfo;
    			public AllGiftLayer.OneRewardData oneRewardData;
    			public BattleReportInfoNode.BattleInfo getBattleInfo() {
					return battleInfo;
				}
				public void setBattleInfo(BattleReportInfoNode.BattleInfo battleInfo) {
					this.battleInfo = battleInfo;
				}
    			public EscortBiaoCheData biaoCheData;
    			public KkEscortDetailNode.Info info;
    			public byte operateFunction;
                public MyRect(double x, double y, double width, double height)
                {
                    super(x, y, width, height);
                }
                public MyRect(int x, int y, int width, int height)
                {
                    super(x, y, width, height);
                }
                /**
                 * Copies only rect's x, y, width and height; every payload field starts unset.
                 */
                public MyRect(RectBox rect)
                {
                    super(rect.x, rect.y, rect.width, rect.height);
                }
                public Point getCenterPoint(){
                	return new Point(x+width/2,y+height/2);
                }
                public void setFunction(byte operateFunction) {
					this.operateFunction = operateFunction;
				}
            }
	public static class MyYabiaoInfo {
		public byte quality;
		public byte time;
		public int money;
		public short shengWang;
	}
	public static class FightProcess{
		public long fightId;
		public boolean isLeftWin;
		public byte positionLeft;
		public byte positionRight;
	}
	/**单个的战斗信息*/
	public static class TeamFightInfo{
		/**
		 * Full and current line-ups are kept in separate lists, as are full and current fight
		 * processes.
		 */
		public ArrayList<Partner> leftPartners = new ArrayList<Partner>();
		public ArrayList<Partner> rightPartners = new ArrayList<Partner>();
		public ArrayList<Partner> currentLeftPartners = new ArrayList<Partner>();
		public ArrayList<Partner> currentRightPartners = new ArrayList<Partner>();
		public ArrayList<FightProcess> fightProcessList = new ArrayList<FightProcess>();
		public ArrayList<FightProcess> currentFightProcessList = new ArrayList<FightProcess>();
		public boolean isLeftWin;//左边是不是胜利的一方
		public boolean isLeftSide;//代表战报的容器里是左（我方）框
		public byte type;
	}
}
