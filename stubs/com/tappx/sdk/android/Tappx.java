// Stand-in for the Tappx SDK, not the SDK: the privacy manager, which keeps the flag that it is given.
package com.tappx.sdk.android;

import android.content.Context;

public class Tappx {
	private static final TappxPrivacyManager sPrivacyManager = new TappxPrivacyManager();

	public static TappxPrivacyManager getPrivacyManager(Context context) {
		return sPrivacyManager;
	}

	public static class TappxPrivacyManager {
		private boolean mAutoPrivacyDisclaimerEnabled = false;

		public void setAutoPrivacyDisclaimerEnabled(boolean enabled) {
			mAutoPrivacyDisclaimerEnabled = enabled;
		}
	}
}
