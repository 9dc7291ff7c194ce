/*
 * Checks that LocalPushNotificationManager sets one alarm per notification, due the given number
 * of seconds later. Firing each alarm must post a notification whose title is the second argument
 * and whose text is the first.
 */
package com.lanrivio.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSystem;

public class LocalPushNotificationManagerTest extends AppActivityTest {

	@Test
	public void eachScheduledNotificationIsPostedWhenItsAlarmFires() {
		long now = ShadowSystem.currentTimeMillis();
		LocalPushNotificationManager.scheduleNotification("Your lives are full", "Lives", 60);
		LocalPushNotificationManager.scheduleNotification("A new level is open", "Levels", 3600);

		ShadowAlarmManager alarmManager = shadowOf(mActivity.getSystemService(AlarmManager.class));
		List<ScheduledAlarm> alarms = alarmManager.getScheduledAlarms();
		assertEquals(2, alarms.size());
		// 60 seconds become 60000 ms after now, with one second of drift allowed.
		assertEquals(now + 60000, alarms.get(0).getTriggerAtMs(), 1000);
		assertEquals(now + 3600000, alarms.get(1).getTriggerAtMs(), 1000);
		for (ScheduledAlarm alarm : alarms) {
			alarmManager.fireAlarm(alarm);
		}
		idle();

		// The test compares a set, so the order in which the notifications are posted does not
		// matter.
		Set<String> posted = new HashSet<>();
		for (Notification notification : shadowOf(mActivity.getSystemService(NotificationManager.class)).getAllNotifications()) {
			posted.add(notification.extras.getString(Notification.EXTRA_TITLE) + ": " + notification.extras.getString(Notification.EXTRA_TEXT));
		}
		assertEquals(Set.of("Lives: Your lives are full", "Levels: A new level is open"), posted);
	}
}
