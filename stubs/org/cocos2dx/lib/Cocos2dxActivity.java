// Stand-in for the cocos2d-x engine's activity, which is not rebuilt: it makes a ResizeLayout its
// content view and hands activity results to the listeners added through Cocos2dxHelper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager.OnActivityResultListener;

public abstract class Cocos2dxActivity extends Activity {
	private static Context sContext = null;
	protected ResizeLayout mFrameLayout = null;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		Cocos2dxHelper.sActivity = this;
		mFrameLayout = new ResizeLayout(this);
		setContentView(mFrameLayout);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (OnActivityResultListener listener : Cocos2dxHelper.sOnActivityResultListeners) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
