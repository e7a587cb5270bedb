package cn.kk.xyj.utils;

/**
 * Update of the game's APK when the channel reports a newer version; it does nothing here.
 */
public class ApkUpdate {

	public void getServerVer(int verCode, String verName) {
	}

	public void doNewVersionUpdate(String url) {
	}
}
