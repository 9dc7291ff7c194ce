/*
 * Holds one purchase's SKU and receipt id until fulfillment.
 */
package com.lanrivio.android;

public class AmazonIAPReceipt {
    public String productSKU;
    public String receiptId;
}
