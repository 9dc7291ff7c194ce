// Stand-in for Amazon Mobile Ads, not the SDK: the interstitial, a plain dialog that is ready from a load until it is shown.
package com.amazon.device.ads;

import android.app.Activity;
import android.app.Dialog;

public class InterstitialAd implements Ad {
	private final Activity mActivity;
	private AdListener mListener = null;
	private boolean mReady = false;

	public InterstitialAd(Activity activity) {
		mActivity = activity;
	}

	public void setListener(AdListener listener) {
		mListener = listener;
	}

	public boolean isReady() {
		return mReady;
	}

	public boolean loadAd() {
		AdRegistration.load(this, mListener, () -> mReady = true);
		return true;
	}

	public boolean showAd() {
		if (!mReady) {
			return false;
		}
		mReady = false;
		Dialog dialog = new Dialog(mActivity);
		dialog.setOnDismissListener(d -> mListener.onAdDismissed(this));
		dialog.show();
		return true;
	}
}
