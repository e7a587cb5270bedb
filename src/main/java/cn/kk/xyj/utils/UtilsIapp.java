package cn.kk.xyj.utils;

import com.channel.ChannelSdk;

import cn.kk.game.core.LSystem;

/** The iapp channels' adapter, on the plain channel SDK's stand-in (com.channel.ChannelSdk). */
public class UtilsIapp {

	static final String NAME = "iapp";

	public static void init() {
		ChannelSdk.init(LSystem.getActivity(), NAME);
	}
}
