// Stand-in for Amazon Mobile Ads, not the SDK: it keeps the app key, without which no ad loads, and answers each load on the main looper.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRegistration {
	private static String sAppKey = null;

	public static void setAppKey(String appKey) {
		sAppKey = appKey;
	}

	static void load(final Ad ad, final AdListener listener, final Runnable onLoaded) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (sAppKey == null || sAppKey.isEmpty()) {
				listener.onAdFailedToLoad(ad, new AdError());
			} else {
				onLoaded.run();
				listener.onAdLoaded(ad, new AdProperties());
			}
		});
	}
}
