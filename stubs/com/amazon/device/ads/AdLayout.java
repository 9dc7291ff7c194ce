// Stand-in for Amazon Mobile Ads, not the SDK: the banner, a view that stays hidden until a loaded banner is shown.
package com.amazon.device.ads;

import android.app.Activity;
import android.view.View;

public class AdLayout extends View implements Ad {
	private AdListener mListener = null;
	private boolean mLoaded = false;

	public AdLayout(Activity activity, AdSize adSize) {
		super(activity);
		setVisibility(GONE);
	}

	public void setListener(AdListener listener) {
		mListener = listener;
	}

	public boolean loadAd() {
		AdRegistration.load(this, mListener, () -> mLoaded = true);
		return true;
	}

	public boolean showAd() {
		if (mLoaded) {
			setVisibility(VISIBLE);
		}
		return mLoaded;
	}
}
