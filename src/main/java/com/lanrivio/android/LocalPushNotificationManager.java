/*
 * Schedules local notifications with AlarmManager and, as a broadcast receiver, shows each one
 * when its alarm fires. scheduleNotification stores the caption, message and a new id in a
 * broadcast intent, and onReceive reads them back to build the notification.
 */
package com.lanrivio.android;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Schedules local notifications, and as the manifest's receiver posts each one when its alarm
 * fires.
 */
public class LocalPushNotificationManager extends BroadcastReceiver {
	
	/**
	 * Notifications are posted on this channel on Android O and later.
	 */
	private static final String CHANNEL_ID = "local";
	
	private static LocalPushNotificationManager sLocalPushNotificationManager = null;
	
	// Each notification gets its own id, which keeps a later alarm from replacing an earlier one.
	private static int sNotificationId = (int) (System.currentTimeMillis() / 1000);
	
	public static LocalPushNotificationManager getInstance()
	{
		if (sLocalPushNotificationManager == null) {
			sLocalPushNotificationManager = new LocalPushNotificationManager();
		}
		
		return sLocalPushNotificationManager;
	}

	/**
	 * Delivery is scheduled relative to the wall clock at call time.
	 */
	public static void scheduleNotification(String message, String caption, int delaySeconds) {
		Context context = Cocos2dxActivity.getContext();
		int notificationId = sNotificationId++;
		Intent intent = new Intent(context, LocalPushNotificationManager.class);
		intent.putExtra("message", message);
		intent.putExtra("caption", caption);
		intent.putExtra("id", notificationId);
		// The id doubles as the request code, so each call gets its own PendingIntent rather than
		// updating a previous one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE);
		
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Multiplying by 1000L keeps the sum in long arithmetic, so large delays cannot overflow
		// int.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delaySeconds * 1000L, pendingIntent);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context);
		// Android O and later require a channel; creating one that already exists does not
		// duplicate it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId(CHANNEL_ID);
		}
		builder.setSmallIcon(android.R.drawable.ic_dialog_info)
			.setContentTitle(intent.getStringExtra("caption"))
			.setContentText(intent.getStringExtra("message"))
			.setAutoCancel(true);
		// The id from scheduling keeps each notification separate; a missing extra falls back to
		// 0.
		notificationManager.notify(intent.getIntExtra("id", 0), builder.build());
	}
}
