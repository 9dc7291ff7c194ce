// Stand-in for the Vungle SDK, not the SDK: what a load answers.
package com.vungle.warren;

public interface LoadAdCallback {
	void onAdLoad(String placementId);

	void onError(String placementId, Throwable throwable);
}
