/** Stand-in for the vendor SDK class com.skymobi.freesky.sharekit.IKitJarStatus: only the members the game calls; it does nothing. */
package com.skymobi.freesky.sharekit;

public interface IKitJarStatus {

	void kitJarSuccess();

	void kitJarFailed();
}
