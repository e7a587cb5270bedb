/** Stand-in for the vendor SDK class com.skymobi.freesky.IFreeSkyAppUpdate: only the members the game calls; it does nothing. */
package com.skymobi.freesky;

import com.skymobi.freesky.basic.BasicAppUpdataInfo;

public interface IFreeSkyAppUpdate {

	void onAppUpdate(BasicAppUpdataInfo info);
}
