package cn.kk.xyj.utils;

/**
 * Static entry points of the 360 channels, run by the Utils360_v242 adapter; recharge passes on
 * each channel's notify URL.
 */
public class Utils360 {

	public static void init() {
		Utils360_v242.getInstance().init();
	}

	public static void login(PlatformUtils.LoginCallBack cb) {
		Utils360_v242.getInstance().login(cb);
	}

	public static void recharge(String notifyUrl) {
		Utils360_v242.getInstance().recharge(notifyUrl);
	}

	@SuppressWarnings("deprecation")
	public static void changeAccount() {
		Utils360_v242.getInstance().changeAccount();
	}

	public static void openBbs() {
		Utils360_v242.getInstance().openBbs();
	}

	public static void onDestroy() {
		Utils360_v242.getInstance().onDestroy();
	}
}
