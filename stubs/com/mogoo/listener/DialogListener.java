/** Stand-in for the vendor SDK class com.mogoo.listener.DialogListener: only the members the game calls; it does nothing. */
package com.mogoo.listener;

import android.os.Bundle;
import com.mogoo.error.DialogError;
import com.mogoo.error.MogooError;

public interface DialogListener {

	void onMogooError(MogooError error);

	void onError(DialogError error);

	void onComplete(Bundle bundle);

	void onCannel();
}
