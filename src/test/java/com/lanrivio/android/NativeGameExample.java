package com.lanrivio.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.vungle.warren.Vungle;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the game's native layer: with AppActivity started, it calls each job's public static
 * methods and prints what each returns and each native callback that comes back. `mvn test`
 * leaves it out; run it with `mvn test -Dtest=NativeGameExample`.
 */
public class NativeGameExample extends AppActivityTest {

	@Test
	public void run() {
		print("generateUUID", Utilities.generateUUID());
		print("getTimeIntervalFromDateInLocalTime", Utilities.getTimeIntervalFromDateInLocalTime("2020-01-01 12:00:00", "America/New_York"));
		print("getGetTimeIntervalBetweenDates", Utilities.getGetTimeIntervalBetweenDates("2020-01-01 12:00:00", "2020-01-01 12:01:30"));
		print("timeToDate", Utilities.timeToDate(1577898000));
		print("getAppPackageName", Utilities.getAppPackageName());
		print("getAppBuildString", Utilities.getAppBuildString());
		print("getAppVersionString", Utilities.getAppVersionString());
		print("isTablet", Utilities.isTablet());
		print("isAmazonDevice", Utilities.isAmazonDevice());
		Utilities.sendEmail("Hello", "Some text", "player@example.com");
		print("sendEmail", shadowOf(mActivity).getNextStartedActivity());
		Utilities.quitApp();
		print("quitApp", shadowOf(mActivity).getNextStartedActivity());

		LocalPushNotificationManager.scheduleNotification("Your lives are full", "Lives", 60);
		ShadowAlarmManager alarmManager = shadowOf(mActivity.getSystemService(AlarmManager.class));
		alarmManager.fireAlarm(alarmManager.peekNextScheduledAlarm());
		idle();
		Notification notification = shadowOf(mActivity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		print("scheduleNotification, fired", notification.extras.getString(Notification.EXTRA_TITLE) + ": " + notification.extras.getString(Notification.EXTRA_TEXT));

		AdManager.initAmazon("amazon-key", true, true);
		AdManager.cacheAmazonAd("BannerAd");
		AdManager.cacheAmazonAd("InterstitialAd");
		print("initAmazon, cacheAmazonAd", null);
		print("canShowAmazonAd(BannerAd)", AdManager.canShowAmazonAd("BannerAd"));
		AdManager.showAmazonAd("BannerAd");
		print("canShowAmazonAd(InterstitialAd)", AdManager.canShowAmazonAd("InterstitialAd"));
		AdManager.showAmazonAd("InterstitialAd");
		ShadowDialog.getLatestDialog().dismiss();
		print("showAmazonAd(InterstitialAd), closed", null);

		AdManager.initVungle("vungle-app", "REWARDED", "");
		print("initVungle", null);
		AdManager.cacheVungleAd("REWARDED");
		print("cacheVungleAd", null);
		print("canShowVungleAd", AdManager.canShowVungleAd("REWARDED"));
		AdManager.showVungleAd("REWARDED");
		idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Vungle.VIDEO_LENGTH_MILLIS));
		print("showVungleAd, watched to its end", null);

		AdManager.initTappx("tappx-key");
		AdManager.cacheTappxAd();
		print("initTappx, cacheTappxAd", null);
		print("canShowTappxAd", AdManager.canShowTappxAd());
		AdManager.showTappxAd();
		ShadowDialog.getLatestDialog().dismiss();
		print("showTappxAd, closed", null);

		print("getPurchaseUpdatesCount (unpaid)", AmazonIAPManager.getPurchaseUpdatesCount());
	}

	/** Prints what a call returned, if anything, then the native callbacks that came back. */
	private static void print(String call, Object result) {
		idle();
		System.out.println(result == null ? call : call + " -> " + result);
		for (String nativeCall : ShadowAdManager.NATIVE_CALLS) {
			System.out.println("    " + nativeCall);
		}
		ShadowAdManager.NATIVE_CALLS.clear();
	}
}
