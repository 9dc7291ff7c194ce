/*
 * Tests FacebookManager's login, profile and friend fetches, app events and game requests. Each
 * login or request dialog is answered with answer(), and the native callbacks are read from
 * NATIVE_CALLS. Graph nodes are put before the calls that read them. Fetches answer on the main
 * looper, so tests call idle() before checking.
 */
package com.lanrivio.android;

import static com.lanrivio.android.ShadowAdManager.NATIVE_CALLS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class FacebookManagerTest extends AppActivityTest {

	@Before
	public void initFacebook() throws JSONException {
		// Logging out first makes each test start without a token; the graph then gets a user
		// before init.
		FacebookManager.logOut();
		GraphRequest.putGraphNode("me", new JSONObject("{id: '10', name: 'Ann Lee', first_name: 'Ann', last_name: 'Lee', gender: 'female'}"));
		FacebookManager.init();
	}

	private void logIn() {
		FacebookManager.logIn(false);
		answer(Activity.RESULT_OK, null);
		// Drops the login's own nativeOnLogin, so each test's list holds only the callbacks it
		// caused.
		NATIVE_CALLS.clear();
	}

	@Test
	public void logInMakesATokenForTheGraphsUser() {
		FacebookManager.logIn(true);
		assertEquals(List.of("email", "public_profile", "user_friends"), answer(Activity.RESULT_OK, null).getStringArrayListExtra("permissions"));
		assertTrue(FacebookManager.isLoggedIn());
		assertEquals("10", FacebookManager.getMeUserId());
		// When already logged in, a second logIn opens no dialog, yet it still reports
		// nativeOnLogin(true), which is the second entry in the list below.
		FacebookManager.logIn(false);
		assertNull(shadowOf(mActivity).getNextStartedActivityForResult());

		FacebookManager.logOut();
		assertFalse(FacebookManager.isLoggedIn());
		assertEquals("", FacebookManager.getMeUserId());
		FacebookManager.logIn(false);
		answer(Activity.RESULT_CANCELED, null);
		assertEquals(List.of("nativeOnLogin(true)", "nativeOnLogin(true)", "nativeOnLogin(false)"), NATIVE_CALLS);

		// A token that expired at the epoch and holds only the email permission is not counted as
		// logged in.
		AccessToken.setCurrentAccessToken(new AccessToken("10", List.of("email"), new Date(0)));
		assertFalse(FacebookManager.isLoggedIn());
	}

	@Test
	public void fetchMeDetailsKeepsTheFieldsAsked() {
		// When asked before login, the fetch reports false.
		FacebookManager.fetchMeDetails("id,first_name");
		idle();
		assertEquals(List.of("nativeOnFetchMeDetails(false)"), NATIVE_CALLS);
		logIn();
		FacebookManager.fetchMeDetails("id,first_name");
		idle();
		// Every field name appears in a fixed order, and only the fields asked for are filled:
		// name stays empty although the graph has it.
		assertEquals("id=10,name=,first_name=Ann,last_name=,gender=", FacebookManager.getMeDetails());
		assertEquals(List.of("nativeOnFetchMeDetails(true)"), NATIVE_CALLS);
	}

	@Test
	public void fetchedFriendsAreReadByIndex() throws JSONException {
		GraphRequest.putGraphNode("me/friends", new JSONObject("{data: [{id: '11', name: 'Bo Ray', installed: true}, {id: '22', name: 'Cy Day'}]}"));
		logIn();
		FacebookManager.fetchFriendsDetails("id,name,installed");
		idle();
		assertEquals(List.of("nativeOnFetchFriendsDetails(true)"), NATIVE_CALLS);
		assertEquals(2, FacebookManager.getFetchedFriendsCount());
		assertEquals("id=11,name=Bo Ray,first_name=,last_name=,gender=,installed=true", FacebookManager.getFetchedFriendDetails(0));
		// A friend with no installed value reads as false, and an index past the end gives an
		// empty string.
		assertEquals("id=22,name=Cy Day,first_name=,last_name=,gender=,installed=false", FacebookManager.getFetchedFriendDetails(1));
		assertEquals("", FacebookManager.getFetchedFriendDetails(2));
	}

	@Test
	public void appEventsAreLoggedInOrder() {
		// LOGGED_EVENTS is static and outlives earlier tests, so it is cleared first.
		AppEventsLogger.LOGGED_EVENTS.clear();
		FacebookManager.appEvent("level_1_done");
		FacebookManager.appEvent("level_2_done");
		assertEquals(List.of("level_1_done", "level_2_done"), AppEventsLogger.LOGGED_EVENTS);
	}

	@Test
	public void gameRequestsCarryTheirContentAndReportTheResult() {
		// The final true asks for the APP_USERS filter; with false, as in the send below, no
		// filters extra is set.
		FacebookManager.gameRequest("Play with me", "Invite", "level=3", true);
		Intent request = answer(Activity.RESULT_OK, new Intent().putStringArrayListExtra("to", new ArrayList<>(List.of("11", "22"))));
		assertEquals("APP_USERS", request.getStringExtra("filters"));
		assertEquals("level=3", request.getStringExtra("data"));

		FacebookManager.gameRequestActionSend("A life for you", "Gift", "life", false);
		request = answer(Activity.RESULT_CANCELED, null);
		assertEquals("SEND", request.getStringExtra("action_type"));
		assertEquals("life", request.getStringExtra("object_id"));
		assertNull(request.getStringExtra("filters"));

		// Naming one recipient puts it alone in the to list.
		FacebookManager.gameRequestActionSend("A life for you", "Gift", "life", "33");
		assertEquals(List.of("33"), answer(Activity.RESULT_OK, null).getStringArrayListExtra("to"));

		FacebookManager.gameRequestActionAskFor("Send me a life", "Ask", "life", true);
		request = answer(Activity.RESULT_OK, new Intent().putExtra("error", "No network"));
		assertEquals("ASKFOR", request.getStringExtra("action_type"));
		assertEquals("APP_USERS", request.getStringExtra("filters"));
		// Result codes are 1 for sent, 0 for cancelled and -1 for an error. Recipient ids are
		// joined with commas and no spaces, as in 11,22.
		assertEquals(List.of("nativeOnGameRequestResult(1, 11,22)", "nativeOnGameRequestResult(0, )",
				"nativeOnGameRequestResult(1, 33)", "nativeOnGameRequestResult(-1, )"), NATIVE_CALLS);
	}

	@Test
	public void pendingRequestsAreFetchedAndDeleted() throws JSONException {
		GraphRequest.putGraphNode("/me/apprequests", new JSONObject("{data: [{id: 'r1', message: 'A life', from: {id: '11', name: 'Bo Ray'}},"
				+ " {id: 'r2', message: 'Help'}]}"));
		logIn();
		// A fetch reports each pending request and then a summary; a request without a sender
		// reports an empty name and id.
		FacebookManager.fetchPendingGameRequests();
		idle();
		FacebookManager.deletePendingGameRequest("r1");
		// Deleting an id that is not pending reports false with that id, and the next fetch lists
		// only r2.
		FacebookManager.deletePendingGameRequest("r9");
		idle();
		FacebookManager.fetchPendingGameRequests();
		idle();
		assertEquals(List.of("nativeOnFetchPendingGameRequest(r1, A life, Bo Ray, 11)", "nativeOnFetchPendingGameRequest(r2, Help, , )",
				"nativeOnFetchPendingGameRequests(true)", "nativeOnDeletePendingGameRequest(true, r1)", "nativeOnDeletePendingGameRequest(false, r9)",
				"nativeOnFetchPendingGameRequest(r2, Help, , )", "nativeOnFetchPendingGameRequests(true)"), NATIVE_CALLS);
	}
}
