/*
 * Robolectric puts these @Implementation methods in place of AdManager's native methods, so a JVM
 * test sees the callbacks instead of reaching native code. AppActivityTest clears the shared list
 * before each test.
 */
package com.lanrivio.android;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays the game's native layer for AdManager: each nativeOn… call is kept in NATIVE_CALLS with
 * its arguments, as "name(arg, arg)". ShadowFacebookManager keeps its calls there too.
 */
@Implements(value = AdManager.class, isInAndroidSdk = false)
public class ShadowAdManager {
	/**
	 * The list is static and shared with ShadowFacebookManager, so calls from both managers keep
	 * one order.
	 */
	public static final List<String> NATIVE_CALLS = new ArrayList<>();

	static void record(String name, Object... args) {
		// Each argument goes through String.valueOf, so null prints as null, and joining with a
		// prefix and suffix gives name() when there are no arguments. For example,
		// ("nativeOnAdLoaded", "Amazon", "BannerAd") gives nativeOnAdLoaded(Amazon, BannerAd).
		NATIVE_CALLS.add(Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(", ", name + "(", ")")));
	}

	@Implementation
	protected static void nativeOnVungleInitialized() {
		record("nativeOnVungleInitialized");
	}

	@Implementation
	protected static void nativeOnVungleAdCompleted(boolean skipped, String placementId) {
		record("nativeOnVungleAdCompleted", skipped, placementId);
	}

	@Implementation
	protected static void nativeOnVideoAdCompleted(boolean completed) {
		record("nativeOnVideoAdCompleted", completed);
	}

	@Implementation
	protected static void nativeOnAdLoaded(String adNetworkName, String adType) {
		record("nativeOnAdLoaded", adNetworkName, adType);
	}

	@Implementation
	protected static void nativeOnAdLoadFailed(String adNetworkName, String adType) {
		record("nativeOnAdLoadFailed", adNetworkName, adType);
	}

	@Implementation
	protected static void nativeOnAdShow(String adNetworkName, String adType) {
		record("nativeOnAdShow", adNetworkName, adType);
	}

	@Implementation
	protected static void nativeOnAdHide(String adNetworkName, String adType) {
		record("nativeOnAdHide", adNetworkName, adType);
	}
}
