package com.lanrivio.android;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity. It hands the engine's layout to AdManager and connects Amazon's in-app
 * purchasing.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdManager.getInstance().setFrameLayout(mFrameLayout);
		AmazonIAPManager.onCreate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AmazonIAPManager.onResume();
	}
}
