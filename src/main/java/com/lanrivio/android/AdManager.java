/*
 * Connects the game's native layer to three ad SDKs: Vungle for video, Amazon for banners and
 * interstitials, and Tappx for interstitials. All state lives in one lazily created singleton, and
 * static entry points reach it through getInstance. Each network has to be initialized before its
 * cache, can-show or show calls. Those calls act on the objects that init creates. Load, show,
 * hide and completion events come back from the SDKs through listeners or callbacks and are
 * forwarded to native methods, tagged with a network name and an ad type.
 */
package com.lanrivio.android;

import android.graphics.Rect;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;
import com.tappx.sdk.android.Tappx;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.ResizeLayout;

public class AdManager extends DefaultAdListener {
	/**
	 * Created on the first getInstance call and shared by every static entry point and by the
	 * Amazon listener callbacks.
	 */
	private static AdManager sAdManager;
	/**
	 * Container the Amazon banner view is attached to; setFrameLayout must run before a banner is
	 * shown.
	 */
	private ResizeLayout mFrameLayout = null;

	private InterstitialAd mAmazonInterstitialAd = null;
	private AdLayout mAmazonBannerAd = null;
	/**
	 * Banner readiness is kept here rather than asked of the AdLayout: onAdLoaded sets it, and a
	 * failed load or a dismissal clears it.
	 */
	private boolean mAmazonBannerAdLoaded = false;

	private TappxInterstitial mTappxInterstitial = null;

	/**
	 * The first call creates the instance, and later calls return that same object.
	 */
	public static AdManager getInstance() {
		if (sAdManager == null) {
			sAdManager = new AdManager();
		}
		return sAdManager;
	}

	public void setFrameLayout(ResizeLayout frameLayout) {
		mFrameLayout = frameLayout;
	}

	//Vungle

	private static native void nativeOnVungleInitialized();
	/**
	 * Reports the end of a Vungle play; skipped is the negation of the SDK's successful-view flag.
	 */
	private static native void nativeOnVungleAdCompleted(boolean skipped, String placementId);
	private static native void nativeOnVideoAdCompleted(boolean completed);

	/**
	 * The first placement is always registered, and the second only when it is non-empty, so
	 * ("app", "p1", "") registers just [p1]. A successful init notifies native code. A failed init
	 * is only logged, so native code gets no signal.
	 */
	public static void initVungle(String appId, String placementId, String secondPlacementId) {
		List<String> listOfPlacements = new ArrayList<>();
		listOfPlacements.add(placementId);
		if (!secondPlacementId.isEmpty()) {
			listOfPlacements.add(secondPlacementId);
		}

		Vungle.init(listOfPlacements, appId, Cocos2dxHelper.getActivity().getApplicationContext(), new InitCallback() {
			@Override
			public void onSuccess() {
				Log.e("VungleAds", "Init success");
				nativeOnVungleInitialized();
			}

			@Override
			public void onError(Throwable throwable) {
				Log.e("VungleAds", "Init failed");
			}

			@Override
			public void onAutoCacheAdAvailable(String s) {
				Log.e("VungleAds", s);
			}
		});
	}

	public static boolean canShowVungleAd(String placement) {
		return Vungle.canPlayAd(placement);
	}

	/**
	 * Plays only when the SDK reports the placement ready; otherwise nothing happens and no
	 * callback fires. Play errors also produce no native callback.
	 */
	public static void showVungleAd(String placementId) {
		if (Vungle.canPlayAd(placementId)) {
			Vungle.playAd(placementId, new AdConfig(), new PlayAdCallback() {
				@Override
				public void onAdStart(String s) {
					// The placement id is passed in the adType argument slot.
					nativeOnAdShow("Vungle", s);
				}

				@Override
				public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
					// The completion callback runs before the hide callback. A view that was not
					// successful, for example one closed early, gives wasSuccessfulView false, so
					// skipped is true.
					nativeOnVungleAdCompleted(!wasSuccessfulView, placementId);
					nativeOnAdHide("Vungle", placementId);
				}

				@Override
				public void onError(String s, Throwable throwable) {

				}
			});
		}
	}

	/**
	 * The load result is only logged; native code can poll canShowVungleAd to learn readiness.
	 */
	public static void cacheVungleAd(String rewardedPlacementId) {
		Vungle.loadAd(rewardedPlacementId, new LoadAdCallback() {
			@Override
			public void onAdLoad(String s) {
				Log.e("VungleAds", "onAdLoad");
			}

			@Override
			public void onError(String s, Throwable throwable) {
				Log.e("VungleAds", "onError");
				// Ad load error
			}
		});
	}

	//Amazon

	private static native void nativeOnAdLoaded(String adNetworkName, String adType);
	private static native void nativeOnAdLoadFailed(String adNetworkName, String adType);
	private static native void nativeOnAdShow(String adNetworkName, String adType);
	private static native void nativeOnAdHide(String adNetworkName, String adType);

	/**
	 * Sets the app key and creates only the ad objects that were requested, each with the
	 * singleton as listener. Later cache, show or can-show calls for a type that was not enabled
	 * find a null field.
	 */
	public static void initAmazon(String appKey, boolean useBanner, boolean useInterstitial) {
		AdRegistration.setAppKey(appKey);
		if (useBanner) {
			getInstance().mAmazonBannerAd = new AdLayout(Cocos2dxHelper.getActivity(), AdSize.SIZE_AUTO);
			getInstance().mAmazonBannerAd.setListener(getInstance());
		}

		if (useInterstitial) {
			getInstance().mAmazonInterstitialAd = new InterstitialAd(Cocos2dxHelper.getActivity());
			getInstance().mAmazonInterstitialAd.setListener(getInstance());
		}
	}

	/**
	 * Banner readiness comes from the flag, interstitial readiness from the SDK; any other type
	 * string gives false.
	 */
	public static boolean canShowAmazonAd(String adType) {
		if (adType.equals("BannerAd")) {
			return getInstance().mAmazonBannerAdLoaded;
		}
		if (adType.equals("InterstitialAd")) {
			return getInstance().mAmazonInterstitialAd.isReady();
		}

		return false;
	}

	public static void showAmazonAd(String adType) {
		if (adType.equals("BannerAd")) {
			// The getParent check attaches the banner only once, because Android rejects adding a
			// view that already has a parent.
			if (getInstance().mAmazonBannerAd.getParent() == null) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				getInstance().mFrameLayout.addView(getInstance().mAmazonBannerAd, params);
			}
			getInstance().mAmazonBannerAd.showAd();
		} else if (adType.equals("InterstitialAd")) {
			getInstance().mAmazonInterstitialAd.showAd();
		}
	}

	/**
	 * The result arrives asynchronously through onAdLoaded or onAdFailedToLoad below.
	 */
	public static void cacheAmazonAd(String adType) {
		if (adType.equals("BannerAd")) {
			getInstance().mAmazonBannerAd.loadAd();
		} else if (adType.equals("InterstitialAd")) {
			getInstance().mAmazonInterstitialAd.loadAd();
		}
	}


	/** This method is called when an ad is loaded. */
	@Override
	public void onAdLoaded(final Ad ad, final AdProperties adProperties) {
		// One listener serves both Amazon ad objects, so an identity comparison decides which one
		// fired.
		if (ad == getInstance().mAmazonBannerAd) {
			getInstance().mAmazonBannerAdLoaded = true;
			nativeOnAdLoaded("Amazon", "BannerAd");
		} else if (ad == getInstance().mAmazonInterstitialAd) {
			nativeOnAdLoaded("Amazon", "InterstitialAd");
		}
	}

	/** This method is called when an ad fails to load. */
	@Override
	public void onAdFailedToLoad(final Ad ad, final AdError error) {
		Log.e("AmazonAds", "Default ad listener called - Ad Failed to Load.");

		if (ad == getInstance().mAmazonBannerAd) {
			getInstance().mAmazonBannerAdLoaded = false;
			nativeOnAdLoadFailed("Amazon", "BannerAd");
		} else if (ad == getInstance().mAmazonInterstitialAd) {
			nativeOnAdLoadFailed("Amazon", "InterstitialAd");
		}
	}

	/** This method is called when an ad is about to expand. */
	@Override
	public void onAdExpanded(final Ad ad) {
		Log.e("AmazonAds", "Default ad listener called - Ad Will Expand.");
	}

	/** This method is called when an expanded ad collapses. */
	@Override
	public void onAdCollapsed(final Ad ad) {
		Log.e("AmazonAds", "Default ad listener called - Ad Collapsed.");
	}

	/**
	 * Dismissing the banner clears its flag, so canShowAmazonAd reports false until the next
	 * successful load. Only the interstitial reports a hide to native code.
	 */
	@Override
	public void onAdDismissed(final Ad ad) {
		if (ad == getInstance().mAmazonBannerAd) {
			getInstance().mAmazonBannerAdLoaded = false;
		} else if (ad == getInstance().mAmazonInterstitialAd) {
			nativeOnAdHide("Amazon", "InterstitialAd");
		}
	}

	/** This method is called when an ad is resized. */
	@Override
	public void onAdResized(final Ad ad, final Rect rect) {
		Log.e("AmazonAds", "Default ad listener called - Ad Resized.");
	}

	/** This method is called when an ad expires. */
	@Override
	public void onAdExpired(final Ad ad) {
		Log.e("AmazonAds", "Default ad listener called - Ad Expired.");
	}

	//Tappx

	public static void initTappx(String tappxKey) {
		// Automatically manage the GDPR dialog
		Tappx.getPrivacyManager(Cocos2dxHelper.getActivity()).setAutoPrivacyDisclaimerEnabled(true);

		//Setup interstitial ad
		getInstance().mTappxInterstitial = new TappxInterstitial(Cocos2dxHelper.getActivity(), tappxKey);
		// Keeps a loaded interstitial waiting until showTappxAd is called instead of showing it on
		// load.
		getInstance().mTappxInterstitial.setAutoShowWhenReady(false);
		// Forwards each Tappx event to the shared native callbacks under "Tappx" and
		// "InterstitialAd"; clicks are only logged.
		getInstance().mTappxInterstitial.setListener(new TappxInterstitialListener() {
			@Override
			public void onInterstitialLoaded(TappxInterstitial interstitial) {
				AdManager.nativeOnAdLoaded("Tappx", "InterstitialAd");
			}

			@Override
			public void onInterstitialLoadFailed(TappxInterstitial interstitial, TappxAdError error) {
				AdManager.nativeOnAdLoadFailed("Tappx", "InterstitialAd");
			}

			@Override
			public void onInterstitialShown(TappxInterstitial interstitial) {
				AdManager.nativeOnAdShow("Tappx", "InterstitialAd");
			}

			@Override
			public void onInterstitialClicked(TappxInterstitial interstitial) {
				Log.v("Tappx", "Tappx: onInterstitialClicked");
			}

			@Override
			public void onInterstitialDismissed(TappxInterstitial interstitial) {
				AdManager.nativeOnAdHide("Tappx", "InterstitialAd");
			}
		});
	}

	/**
	 * Requires initTappx to have run first, since the interstitial is created there.
	 */
	public static boolean canShowTappxAd() {
		return getInstance().mTappxInterstitial.isReady();
	}

	public static void showTappxAd() {
		getInstance().mTappxInterstitial.show();
	}

	public static void cacheTappxAd() {
		getInstance().mTappxInterstitial.loadAd();
	}
}
