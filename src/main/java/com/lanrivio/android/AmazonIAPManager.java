/*
 * Gathers receipts from Amazon IAP purchase updates into a queue that the game drains by index.
 * onCreate registers the singleton as purchasing listener, and onResume asks for updates. Each
 * successful response appends the SKU and receipt id of its receipts, and requests the next page
 * while more remain. The game reads the count and SKUs, reports fulfillment per index, then clears
 * the queue; without clearing, later responses append to the old entries.
 */
package com.lanrivio.android;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AmazonIAPManager implements PurchasingListener {

    private static AmazonIAPManager sAmazonIAPManager;
    /**
     * Shared queue: indexes used by the getters and by fulfillment refer to its order, which is
     * valid until clearPurchaseUpdatesList.
     */
    private ArrayList<AmazonIAPReceipt> mPurchaseUpdateList = new ArrayList<>();

    public AmazonIAPManager() {

    }

    public static AmazonIAPManager getInstance() {
        if (sAmazonIAPManager == null) {
            sAmazonIAPManager = new AmazonIAPManager();
        }
        return sAmazonIAPManager;
    }

    public static void onCreate() {
        PurchasingService.registerListener(Cocos2dxHelper.getActivity(), getInstance());
    }

    public static void onResume() {
        // Passing false asks for updates since the last sync rather than the full purchase
        // history.
        PurchasingService.getPurchaseUpdates(false);
    }

    @Override
    public void onProductDataResponse(final ProductDataResponse response) {

    }

    @Override
    public void onPurchaseResponse(final PurchaseResponse response) {

    }

    @Override
    public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse response) {
        // Only SUCCESSFUL responses are queued; any other status is ignored with nothing added.
        switch (response.getRequestStatus()) {
            case SUCCESSFUL:
                // Queue the receipts until the game fulfils them.
                for (final Receipt receipt : response.getReceipts()) {
                    AmazonIAPReceipt amazonReceipt = new AmazonIAPReceipt();
                    amazonReceipt.productSKU = receipt.getSku();
                    amazonReceipt.receiptId = receipt.getReceiptId();
                    mPurchaseUpdateList.add(amazonReceipt);
                }

                // If the response has more data, checking hasMore() and calling getPurchaseUpdates again.
                if (response.hasMore()) {
                    // Each further page comes back through this same method and is appended after
                    // the earlier receipts.
                    PurchasingService.getPurchaseUpdates(false);
                } 
                break;
            default:
                break;
        }
    }

    public static int getPurchaseUpdatesCount() {
        return getInstance().mPurchaseUpdateList.size();
    }

    /**
     * Index must be in the range 0 to getPurchaseUpdatesCount() minus 1, or the list throws.
     */
    public static String getPurchaseUpdatesSKU(int index) {
        return getInstance().mPurchaseUpdateList.get(index).productSKU;
    }

    /**
     * Consumables are reported FULFILLED and other items UNAVAILABLE. The entry stays in the queue
     * until the list is cleared.
     */
    public static void setPurchaseUpdatesFulfilled(int index, boolean isConsumable) {
        if (isConsumable) {
            PurchasingService.notifyFulfillment(getInstance().mPurchaseUpdateList.get(index).receiptId, FulfillmentResult.FULFILLED);
        } else {
            PurchasingService.notifyFulfillment(getInstance().mPurchaseUpdateList.get(index).receiptId, FulfillmentResult.UNAVAILABLE);
        }
    }

    public static void clearPurchaseUpdatesList() {
        getInstance().mPurchaseUpdateList.clear();
    }

    @Override
    public void onUserDataResponse(final UserDataResponse response) {

    }
}
