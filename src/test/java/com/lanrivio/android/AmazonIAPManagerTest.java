/*
 * Checks how AmazonIAPManager gathers purchase updates from PurchasingService when the activity
 * resumes, reports their SKUs by index, and passes each fulfilment back by receipt.
 */
package com.lanrivio.android;

import static org.junit.Assert.assertEquals;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;

import org.junit.Test;

public class AmazonIAPManagerTest extends AppActivityTest {

	@Test
	public void purchaseUpdatesAreListedFulfilledAndHandedOutOnce() {
		// The store answers unpaid: the start listed nothing.
		assertEquals(0, AmazonIAPManager.getPurchaseUpdatesCount());

		PurchasingService.addPurchase("coins_100", "receipt-1");
		PurchasingService.addPurchase("no_ads", "receipt-2");
		PurchasingService.addPurchase("coins_500", "receipt-3");
		// Resuming asks for updates. The store pages two at a time, so three purchases arrive as a
		// page of two and a page of one, and the count of 3 shows that every page was gathered by
		// the time idle() returns.
		mController.pause().resume();
		idle();
		assertEquals(3, AmazonIAPManager.getPurchaseUpdatesCount());
		assertEquals("coins_100", AmazonIAPManager.getPurchaseUpdatesSKU(0));
		assertEquals("no_ads", AmazonIAPManager.getPurchaseUpdatesSKU(1));
		assertEquals("coins_500", AmazonIAPManager.getPurchaseUpdatesSKU(2));

		AmazonIAPManager.setPurchaseUpdatesFulfilled(2, true);
		AmazonIAPManager.setPurchaseUpdatesFulfilled(1, false);
		assertEquals(FulfillmentResult.FULFILLED, PurchasingService.FULFILLMENT_RESULTS.get("receipt-3"));
		assertEquals(FulfillmentResult.UNAVAILABLE, PurchasingService.FULFILLMENT_RESULTS.get("receipt-2"));

		AmazonIAPManager.clearPurchaseUpdatesList();
		assertEquals(0, AmazonIAPManager.getPurchaseUpdatesCount());
		mController.pause().resume();
		idle();
		// The store has already handed out all three purchases, so the next answer without a reset
		// is empty.
		assertEquals(0, AmazonIAPManager.getPurchaseUpdatesCount());
	}
}
