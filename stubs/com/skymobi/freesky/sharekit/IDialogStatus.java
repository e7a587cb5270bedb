/** Stand-in for the vendor SDK class com.skymobi.freesky.sharekit.IDialogStatus: only the members the game calls; it does nothing. */
package com.skymobi.freesky.sharekit;

import java.util.Map;

public interface IDialogStatus {

	int SHARED_SUCCESS = 0;
	int SHARED_FAILED = 1;

	void dialogShow();

	void dialogClose(Map<String, Integer> shareApps);
}
