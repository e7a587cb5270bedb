/** Stand-in for the vendor SDK class com.mogoo.listener.ServiceListener: only the members the game calls; it does nothing. */
package com.mogoo.listener;

import android.os.Bundle;
import com.mogoo.error.MogooError;

public interface ServiceListener {

	void onMogooError(MogooError error);

	void onError(Error error);

	void onComplete(Bundle bundle);
}
