/*
 * Each step calls a bridge method, then print() idles the main looper so posted answers land,
 * writes the result and the callbacks, and clears NATIVE_CALLS, so every callback is listed under
 * the step that caused it. Steps rely on earlier ones: ads are cached before they are shown, graph
 * nodes are put before FacebookManager.init and login, and login comes before the fetches.
 */
package com.lanrivio.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsLogger;
import com.vungle.warren.Vungle;

import java.time.Duration;

import org.json.JSONException;
import org.json.JSONObject;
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
	public void run() throws JSONException {
		print("generateUUID", Utilities.generateUUID());
		// UtilitiesTest expects noon in New York on this date to give 1577898000 seconds.
		print("getTimeIntervalFromDateInLocalTime", Utilities.getTimeIntervalFromDateInLocalTime("2020-01-01 12:00:00", "America/New_York"));
		// The second date is 90 seconds after the first, so the interval printed is 90 seconds.
		print("getGetTimeIntervalBetweenDates", Utilities.getGetTimeIntervalBetweenDates("2020-01-01 12:00:00", "2020-01-01 12:01:30"));
		// The date is formatted in the default time zone, so the printed time depends on the zone
		// of the run.
		print("timeToDate", Utilities.timeToDate(1577898000));
		print("getAppPackageName", Utilities.getAppPackageName());
		print("getAppBuildString", Utilities.getAppBuildString());
		print("getAppVersionString", Utilities.getAppVersionString());
		print("isTablet", Utilities.isTablet());
		print("isAmazonDevice", Utilities.isAmazonDevice());
		Utilities.sendEmail("Hello", "Some text", "player@example.com");
		// This call and quitApp start an activity instead of returning a value; the started intent
		// is printed as their result.
		print("sendEmail", shadowOf(mActivity).getNextStartedActivity());
		Utilities.quitApp();
		print("quitApp", shadowOf(mActivity).getNextStartedActivity());

		LocalPushNotificationManager.scheduleNotification("Your lives are full", "Lives", 60);
		ShadowAlarmManager alarmManager = shadowOf(mActivity.getSystemService(AlarmManager.class));
		// Fires the alarm just set instead of waiting a minute, so the notification posts now.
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
		// Dismissing the dialog closes the interstitial, which reports nativeOnAdHide.
		ShadowDialog.getLatestDialog().dismiss();
		print("showAmazonAd(InterstitialAd), closed", null);

		// Only one rewarded placement is given; the second is left empty.
		AdManager.initVungle("vungle-app", "REWARDED", "");
		print("initVungle", null);
		AdManager.cacheVungleAd("REWARDED");
		print("cacheVungleAd", null);
		print("canShowVungleAd", AdManager.canShowVungleAd("REWARDED"));
		AdManager.showVungleAd("REWARDED");
		idle();
		// Letting the whole video length pass lets the video finish, so the completion is reported
		// as not skipped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Vungle.VIDEO_LENGTH_MILLIS));
		print("showVungleAd, watched to its end", null);

		AdManager.initTappx("tappx-key");
		AdManager.cacheTappxAd();
		print("initTappx, cacheTappxAd", null);
		print("canShowTappxAd", AdManager.canShowTappxAd());
		AdManager.showTappxAd();
		ShadowDialog.getLatestDialog().dismiss();
		print("showTappxAd, closed", null);

		// Nothing was added to the store, so this prints 0.
		print("getPurchaseUpdatesCount (unpaid)", AmazonIAPManager.getPurchaseUpdatesCount());

		GraphRequest.putGraphNode("me", new JSONObject("{id: '10', name: 'Ann Lee', first_name: 'Ann'}"));
		GraphRequest.putGraphNode("me/friends", new JSONObject("{data: [{id: '11', name: 'Bo Ray', installed: true}]}"));
		GraphRequest.putGraphNode("me/apprequests", new JSONObject("{data: [{id: 'r1', message: 'A life', from: {id: '11', name: 'Bo Ray'}}]}"));
		// The nodes are put before init, as FacebookManagerTest does, so every later call finds
		// them.
		FacebookManager.init();
		FacebookManager.logIn(true);
		answer(Activity.RESULT_OK, null);
		print("logIn, accepted", null);
		print("isLoggedIn", FacebookManager.isLoggedIn());
		print("getMeUserId", FacebookManager.getMeUserId());
		FacebookManager.fetchMeDetails("id,name,first_name");
		print("fetchMeDetails", null);
		print("getMeDetails", FacebookManager.getMeDetails());
		FacebookManager.fetchFriendsDetails("id,name,installed");
		print("fetchFriendsDetails", null);
		print("getFetchedFriendsCount", FacebookManager.getFetchedFriendsCount());
		print("getFetchedFriendDetails(0)", FacebookManager.getFetchedFriendDetails(0));
		FacebookManager.appEvent("level_1_done");
		print("appEvent, logged", AppEventsLogger.LOGGED_EVENTS);
		// The send names friend 11, and answering OK reports 11 as the recipient.
		FacebookManager.gameRequestActionSend("A life for you", "Gift", "life", "11");
		answer(Activity.RESULT_OK, null);
		print("gameRequestActionSend, sent", null);
		FacebookManager.fetchPendingGameRequests();
		print("fetchPendingGameRequests", null);
		// Deletes the request fetched just before, by its id.
		FacebookManager.deletePendingGameRequest("r1");
		print("deletePendingGameRequest", null);
		FacebookManager.logOut();
		print("logOut, isLoggedIn", FacebookManager.isLoggedIn());
	}

	/** Prints what a call returned, if anything, then the native callbacks that came back. */
	private static void print(String call, Object result) {
		// Callbacks are posted to the main looper, so idling comes first; without it they would
		// print under a later step.
		idle();
		System.out.println(result == null ? call : call + " -> " + result);
		for (String nativeCall : ShadowAdManager.NATIVE_CALLS) {
			System.out.println("    " + nativeCall);
		}
		// Clearing here keeps each step's callbacks apart from those of the next step.
		ShadowAdManager.NATIVE_CALLS.clear();
	}
}
