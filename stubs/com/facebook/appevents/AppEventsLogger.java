// Stand-in for the Facebook SDK, not the SDK or its servers: it keeps the name of each event logged, in order.
package com.facebook.appevents;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
	public static final List<String> LOGGED_EVENTS = new ArrayList<>();

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName) {
		LOGGED_EVENTS.add(eventName);
	}
}
