/*
 * A magic-treasure layer that only takes its size; the static bagMagicDatas list holds the
 * treasures in the bag.
 */
package cn.kk.xyj.layer;

import java.util.ArrayList;

import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.data.TrainMagicData;

/**
 * 法宝
 */
public class MagicLayer extends LLayer {
	/** 背包中的法宝 */
	public static ArrayList<TrainMagicData> bagMagicDatas = new ArrayList<TrainMagicData>();

	public MagicLayer(int w, int h) {
		super(w, h);
	}
}
