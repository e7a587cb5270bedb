/** Stand-in for the vendor SDK class com.nd.commplatform.gc.widget.NdToolBar: only the members the game calls; it does nothing. */
package com.nd.commplatform.gc.widget;

import android.app.Activity;

public class NdToolBar {

	public static NdToolBar create(Activity activity, int place) {
		return new NdToolBar();
	}

	public void show() {
	}

	public void hide() {
	}

	public void recycle() {
	}
}
