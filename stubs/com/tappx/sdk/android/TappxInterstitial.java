// Stand-in for the Tappx SDK, not the SDK: the interstitial, a plain dialog that is ready from a load with a key
// until it is shown. Loads answer on the main looper.
package com.tappx.sdk.android;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TappxInterstitial {
	private final Context mContext;
	private final String mKey;
	private TappxInterstitialListener mListener = null;
	private boolean mAutoShowWhenReady = false;
	private boolean mReady = false;

	public TappxInterstitial(Context context, String key) {
		mContext = context;
		mKey = key;
	}

	public void setListener(TappxInterstitialListener listener) {
		mListener = listener;
	}

	public void setAutoShowWhenReady(boolean autoShowWhenReady) {
		mAutoShowWhenReady = autoShowWhenReady;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (mKey.isEmpty()) {
				mListener.onInterstitialLoadFailed(this, new TappxAdError());
				return;
			}
			mReady = true;
			mListener.onInterstitialLoaded(this);
			if (mAutoShowWhenReady) {
				show();
			}
		});
	}

	public boolean isReady() {
		return mReady;
	}

	public void show() {
		if (!mReady) {
			return;
		}
		mReady = false;
		Dialog dialog = new Dialog(mContext);
		dialog.setOnDismissListener(d -> mListener.onInterstitialDismissed(this));
		dialog.show();
		mListener.onInterstitialShown(this);
	}
}
