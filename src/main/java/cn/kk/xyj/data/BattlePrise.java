package cn.kk.xyj.data;

/**
 * 战斗奖励
 */
public class BattlePrise {
}
