// Stand-in for the cocos2d-x engine's helper, which is not rebuilt: it holds the running activity
// and the listeners that Cocos2dxActivity hands activity results to.
package org.cocos2dx.lib;

import android.app.Activity;
import android.preference.PreferenceManager.OnActivityResultListener;

import java.util.LinkedHashSet;
import java.util.Set;

public class Cocos2dxHelper {
	static Activity sActivity = null;
	static final Set<OnActivityResultListener> sOnActivityResultListeners = new LinkedHashSet<>();

	public static Activity getActivity() {
		return sActivity;
	}

	public static void addOnActivityResultListener(OnActivityResultListener listener) {
		sOnActivityResultListeners.add(listener);
	}
}
