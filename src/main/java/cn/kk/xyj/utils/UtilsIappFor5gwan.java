package cn.kk.xyj.utils;

import com.channel.ChannelSdk;

import cn.kk.game.core.LSystem;

/** The 5gwan iapp channels' adapter, on the plain channel SDK's stand-in (com.channel.ChannelSdk). */
public class UtilsIappFor5gwan {

	static final String NAME = "iapp5gwan";

	public static void init() {
		ChannelSdk.init(LSystem.getActivity(), NAME);
	}
}
