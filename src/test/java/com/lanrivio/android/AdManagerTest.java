/*
 * Drives AdManager's Amazon, Vungle and Tappx bridges through the activity AppActivityTest starts,
 * and checks the native callbacks they cause as ShadowAdManager records them in NATIVE_CALLS.
 * Loads, shows and closes answer on the main looper. Each test therefore calls idle() after
 * caching, showing or dismissing, and only then reads NATIVE_CALLS or asks whether an ad can show.
 */
package com.lanrivio.android;

import static com.lanrivio.android.ShadowAdManager.NATIVE_CALLS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vungle.warren.Vungle;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdManagerTest extends AppActivityTest {

	@Test
	public void amazonBannerIsAttachedToTheActivitysLayoutOnce() {
		AdManager.initAmazon("amazon-key", true, false);
		// The load answers on the main looper, so nothing is recorded and the banner cannot show
		// until idle() runs it.
		AdManager.cacheAmazonAd("BannerAd");
		idle();
		assertEquals(List.of("nativeOnAdLoaded(Amazon, BannerAd)"), NATIVE_CALLS);
		assertTrue(AdManager.canShowAmazonAd("BannerAd"));

		AdManager.showAmazonAd("BannerAd");
		// Showing twice must not add the banner a second time: the layout checked below keeps a
		// single child.
		AdManager.showAmazonAd("BannerAd");
		// The content view's first child is taken as the engine layout that AppActivity handed to
		// AdManager, and the banner is expected to be its only child.
		ViewGroup layout = (ViewGroup) ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(1, layout.getChildCount());
		assertEquals(View.VISIBLE, layout.getChildAt(0).getVisibility());
	}

	@Test
	public void amazonInterstitialLoadsOnlyWithAKeyAndHidesWhenClosed() {
		// The first init passes no key, so the load that follows is expected to fail, which the
		// first expected callback records.
		AdManager.initAmazon("", false, true);
		AdManager.cacheAmazonAd("InterstitialAd");
		idle();
		assertFalse(AdManager.canShowAmazonAd("InterstitialAd"));

		AdManager.initAmazon("amazon-key", false, true);
		AdManager.cacheAmazonAd("InterstitialAd");
		idle();
		assertTrue(AdManager.canShowAmazonAd("InterstitialAd"));
		AdManager.showAmazonAd("InterstitialAd");
		// Closing the interstitial's dialog is what reports nativeOnAdHide; for Amazon no
		// nativeOnAdShow is expected in the list.
		ShadowDialog.getLatestDialog().dismiss();
		idle();
		assertEquals(List.of("nativeOnAdLoadFailed(Amazon, InterstitialAd)", "nativeOnAdLoaded(Amazon, InterstitialAd)",
				"nativeOnAdHide(Amazon, InterstitialAd)"), NATIVE_CALLS);
	}

	@Test
	public void vungleVideoIsSkippedOnlyWhenClosedEarly() {
		AdManager.initVungle("vungle-app", "REWARDED-1", "REWARDED-2");
		idle();
		AdManager.cacheVungleAd("REWARDED-1");
		AdManager.cacheVungleAd("REWARDED-2");
		idle();
		assertTrue(AdManager.canShowVungleAd("REWARDED-1"));
		assertTrue(AdManager.canShowVungleAd("REWARDED-2"));

		AdManager.showVungleAd("REWARDED-1");
		idle();
		// Letting the full video length pass finishes REWARDED-1, reported as not skipped (false),
		// while REWARDED-2 is closed early below and reported as skipped (true).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Vungle.VIDEO_LENGTH_MILLIS));
		AdManager.showVungleAd("REWARDED-2");
		idle();
		ShadowDialog.getLatestDialog().dismiss();
		idle();
		// A placement that has been shown is not ready again until it is cached anew.
		assertFalse(AdManager.canShowVungleAd("REWARDED-1"));
		assertEquals(List.of("nativeOnVungleInitialized()",
				"nativeOnAdShow(Vungle, REWARDED-1)", "nativeOnVungleAdCompleted(false, REWARDED-1)", "nativeOnAdHide(Vungle, REWARDED-1)",
				"nativeOnAdShow(Vungle, REWARDED-2)", "nativeOnVungleAdCompleted(true, REWARDED-2)", "nativeOnAdHide(Vungle, REWARDED-2)"), NATIVE_CALLS);
	}

	@Test
	public void tappxInterstitialLoadsOnlyWithAKeyAndHidesWhenClosed() {
		AdManager.initTappx("");
		AdManager.cacheTappxAd();
		idle();
		assertFalse(AdManager.canShowTappxAd());

		AdManager.initTappx("tappx-key");
		AdManager.cacheTappxAd();
		idle();
		assertTrue(AdManager.canShowTappxAd());
		AdManager.showTappxAd();
		ShadowDialog.getLatestDialog().dismiss();
		idle();
		assertEquals(List.of("nativeOnAdLoadFailed(Tappx, InterstitialAd)", "nativeOnAdLoaded(Tappx, InterstitialAd)",
				"nativeOnAdShow(Tappx, InterstitialAd)", "nativeOnAdHide(Tappx, InterstitialAd)"), NATIVE_CALLS);
	}
}
