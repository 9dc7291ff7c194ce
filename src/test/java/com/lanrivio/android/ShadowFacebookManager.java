/*
 * Robolectric puts these methods in place of FacebookManager's native callbacks. Each one passes
 * its name and arguments to ShadowAdManager.record, so Facebook and ad callbacks land in one list
 * in the order they happen.
 */
package com.lanrivio.android;

import static com.lanrivio.android.ShadowAdManager.record;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays the game's native layer for FacebookManager: each nativeOn… call is kept in
 * ShadowAdManager.NATIVE_CALLS.
 */
@Implements(value = FacebookManager.class, isInAndroidSdk = false)
public class ShadowFacebookManager {

	@Implementation
	protected static void nativeOnLogin(boolean success) {
		record("nativeOnLogin", success);
	}

	@Implementation
	protected static void nativeOnFetchMeDetails(boolean success) {
		record("nativeOnFetchMeDetails", success);
	}

	@Implementation
	protected static void nativeOnFetchFriendsDetails(boolean success) {
		record("nativeOnFetchFriendsDetails", success);
	}

	@Implementation
	protected static void nativeOnGameRequestResult(int result, String recipients) {
		// The int comes first and the recipients string is kept as given: (1, "11,22") is recorded
		// as nativeOnGameRequestResult(1, 11,22).
		record("nativeOnGameRequestResult", result, recipients);
	}

	@Implementation
	protected static void nativeOnFetchPendingGameRequests(boolean success) {
		record("nativeOnFetchPendingGameRequests", success);
	}

	@Implementation
	protected static void nativeOnFetchPendingGameRequest(String requestId, String text, String fromName, String fromId) {
		// Sender fields that are missing are expected to arrive as empty strings, recorded for
		// example as nativeOnFetchPendingGameRequest(r2, Help, , ).
		record("nativeOnFetchPendingGameRequest", requestId, text, fromName, fromId);
	}

	@Implementation
	protected static void nativeOnDeletePendingGameRequest(boolean success, String requestId) {
		record("nativeOnDeletePendingGameRequest", success, requestId);
	}

	@Implementation
	protected static void nativeOnShareResult(boolean success, String message) {
		record("nativeOnShareResult", success, message);
	}
}
