package com.lanrivio.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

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
	}

	/** Prints what a call returned, then the native callbacks that came back. */
	private static void print(String call, Object result) {
		idle();
		System.out.println(call + " -> " + result);
		for (String nativeCall : ShadowAdManager.NATIVE_CALLS) {
			System.out.println("    " + nativeCall);
		}
		ShadowAdManager.NATIVE_CALLS.clear();
	}
}
