/** Stand-in for the vendor SDK class com.qihoopay.insdk.matrix.Matrix: only the members the game calls; the game reaches them by reflection; they do nothing and the keys are empty. */
package com.qihoopay.insdk.matrix;

public class Matrix {

	public static void onDestroy() {
	}

	public static String getAppkey() {
		return "";
	}

	public static String getPrivatekey() {
		return "";
	}
}
