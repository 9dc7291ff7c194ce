package com.lanrivio.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.Set;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts AppActivity as the game does. The bridges are singletons that outlive a test, so each
 * test starts with new ones and with no native calls kept.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppActivityTest {
	protected ActivityController<AppActivity> mController;
	protected AppActivity mActivity;

	@Before
	public void startAppActivity() {
		ReflectionHelpers.setStaticField(AdManager.class, "sAdManager", null);
		ReflectionHelpers.setStaticField(AmazonIAPManager.class, "sAmazonIAPManager", null);
		ReflectionHelpers.setStaticField(FacebookManager.class, "sFacebookManager", null);
		ReflectionHelpers.<Set<?>>getStaticField(Cocos2dxHelper.class, "sOnActivityResultListeners").clear();
		ShadowAdManager.NATIVE_CALLS.clear();
		mController = Robolectric.buildActivity(AppActivity.class).setup();
		mActivity = mController.get();
		idle();
	}

	/** Answers the activity that a login or a request dialog started for result; returns its intent. */
	protected Intent answer(int resultCode, Intent data) {
		Intent started = shadowOf(mActivity).getNextStartedActivityForResult().intent;
		shadowOf(mActivity).receiveResult(started, resultCode, data);
		return started;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
