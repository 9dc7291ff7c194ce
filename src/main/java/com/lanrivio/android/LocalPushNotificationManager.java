package com.lanrivio.android;

public class LocalPushNotificationManager {
	
	private static LocalPushNotificationManager sLocalPushNotificationManager = null;
	
	/**
	 * One shared instance, created on first use.
	 */
	public static LocalPushNotificationManager getInstance()
	{
		if (sLocalPushNotificationManager == null) {
			sLocalPushNotificationManager = new LocalPushNotificationManager();
		}
		
		return sLocalPushNotificationManager;
	}

	public static void scheduleNotification(String message, String caption, int delaySeconds) {

	}
}
