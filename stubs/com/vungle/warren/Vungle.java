// Stand-in for the Vungle SDK, not the SDK: it keeps the placements that init names, makes a placement ready on
// load, and plays its video as a dialog of a fixed length. Every callback comes on the main looper.
package com.vungle.warren;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class Vungle {
	/** How long a video plays when nobody closes it. */
	public static final long VIDEO_LENGTH_MILLIS = 15000;

	private static final Set<String> sPlacements = new HashSet<>();
	private static final Set<String> sReadyPlacements = new HashSet<>();
	private static Context sContext = null;

	public static void init(final Collection<String> placements, final String appId, final Context context, final InitCallback callback) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (appId.isEmpty()) {
				callback.onError(new IllegalArgumentException("No app id"));
				return;
			}
			sPlacements.clear();
			sPlacements.addAll(placements);
			sContext = context;
			callback.onSuccess();
		});
	}

	public static void loadAd(final String placementId, final LoadAdCallback callback) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (sPlacements.contains(placementId)) {
				sReadyPlacements.add(placementId);
				callback.onAdLoad(placementId);
			} else {
				callback.onError(placementId, new IllegalArgumentException("Unknown placement " + placementId));
			}
		});
	}

	public static boolean canPlayAd(String placementId) {
		return sReadyPlacements.contains(placementId);
	}

	public static void playAd(final String placementId, AdConfig adConfig, final PlayAdCallback callback) {
		final boolean ready = sReadyPlacements.remove(placementId);
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(() -> {
			if (!ready) {
				callback.onError(placementId, new IllegalStateException("Not ready " + placementId));
				return;
			}
			callback.onAdStart(placementId);
			final Dialog video = new Dialog(sContext);
			final Runnable runToEnd = () -> {
				video.setOnDismissListener(null);
				video.dismiss();
				callback.onAdEnd(placementId, true, false);
			};
			// Closed by the user before its end.
			video.setOnDismissListener(dialog -> {
				handler.removeCallbacks(runToEnd);
				callback.onAdEnd(placementId, false, false);
			});
			video.show();
			handler.postDelayed(runToEnd, VIDEO_LENGTH_MILLIS);
		});
	}
}
