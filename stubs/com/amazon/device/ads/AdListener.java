// Stand-in for Amazon Mobile Ads, not the SDK: what an ad tells its listener.
package com.amazon.device.ads;

public interface AdListener {
	void onAdLoaded(Ad ad, AdProperties adProperties);

	void onAdFailedToLoad(Ad ad, AdError error);

	void onAdDismissed(Ad ad);
}
