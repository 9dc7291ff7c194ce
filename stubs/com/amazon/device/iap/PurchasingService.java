// Stand-in for Amazon's in-app purchasing, not the service: a store that answers unpaid: it holds no
// purchase unless a test adds one. Purchase updates answer on the main looper, a small page at a time.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchasingService {
	private static final int PAGE_SIZE = 2;
	private static final List<Receipt> sPurchases = new ArrayList<>();
	/** The result that notifyFulfillment kept for each receipt id. */
	public static final Map<String, FulfillmentResult> FULFILLMENT_RESULTS = new HashMap<>();
	private static int sHandedOutCount = 0;
	private static PurchasingListener sListener = null;

	/** Only tests call this; nothing else makes a purchase. */
	public static void addPurchase(String sku, String receiptId) {
		sPurchases.add(new Receipt(sku, receiptId));
	}

	public static void registerListener(Context context, PurchasingListener listener) {
		sListener = listener;
	}

	/** Answers the purchases not handed out since the last sync, or all of them on a reset. */
	public static void getPurchaseUpdates(final boolean reset) {
		new Handler(Looper.getMainLooper()).post(() -> {
			int start = reset ? 0 : sHandedOutCount;
			sHandedOutCount = Math.min(start + PAGE_SIZE, sPurchases.size());
			sListener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL,
					new ArrayList<>(sPurchases.subList(start, sHandedOutCount)), sHandedOutCount < sPurchases.size()));
		});
	}

	public static void notifyFulfillment(String receiptId, FulfillmentResult fulfillmentResult) {
		FULFILLMENT_RESULTS.put(receiptId, fulfillmentResult);
	}
}
