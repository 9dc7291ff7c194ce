// Stand-in for Amazon Mobile Ads, not the SDK: a listener that does nothing, for subclasses to override.
package com.amazon.device.ads;

import android.graphics.Rect;

public class DefaultAdListener implements AdListener {
	@Override
	public void onAdLoaded(Ad ad, AdProperties adProperties) {
	}

	@Override
	public void onAdFailedToLoad(Ad ad, AdError error) {
	}

	public void onAdExpanded(Ad ad) {
	}

	public void onAdCollapsed(Ad ad) {
	}

	@Override
	public void onAdDismissed(Ad ad) {
	}

	public void onAdResized(Ad ad, Rect rect) {
	}

	public void onAdExpired(Ad ad) {
	}
}
