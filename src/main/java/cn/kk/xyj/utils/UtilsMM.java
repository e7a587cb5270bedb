package cn.kk.xyj.utils;

import com.channel.ChannelSdk;

import cn.kk.game.core.LSystem;

/** The mobile market (mm) channels' adapter, on the plain channel SDK's stand-in (com.channel.ChannelSdk). */
public class UtilsMM {

	static final String NAME = "mm";

	public static void init() {
		ChannelSdk.init(LSystem.getActivity(), NAME);
	}
}
