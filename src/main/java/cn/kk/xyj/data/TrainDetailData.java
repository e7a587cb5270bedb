/*
 * Holds one training session result and builds a sentence from the nickname, the old and new
 * levels, the duration formatted by GetByCondition.getTime, the training mode and the experience
 * gained.
 */
package cn.kk.xyj.data;

import cn.kk.xyj.utils.GetByCondition;

public class TrainDetailData {
	public int allTime;
	public int expGet;
	public int time;
	public int oriLevel;
	public int newLevel;
	public String nickname;
	public int trainMode = 0;
	public String[] trainStrings = new String[] {"普通训练","高级训练",
			"终极训练","至尊训练"};

	public String getDescribe() {
		return nickname + "(Lv" + oriLevel + ")经过" + GetByCondition.getTime(allTime)
				+ "的" + getTrainDetail() + "后，获得了" + expGet
				+ "经验。等级升至" + newLevel + "级";
	}

	public String getTrainDetail() {
		// Modes outside 0 to 3 fall back to the first label.
		if(trainMode >= 0 && trainMode < 4){
			return trainStrings[trainMode];
		}
		return trainStrings[0];
	}
}
