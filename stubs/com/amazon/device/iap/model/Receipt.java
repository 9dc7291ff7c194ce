// Stand-in for Amazon's in-app purchasing, not the service: one purchase.
package com.amazon.device.iap.model;

public class Receipt {
	private final String mSku;
	private final String mReceiptId;

	public Receipt(String sku, String receiptId) {
		mSku = sku;
		mReceiptId = receiptId;
	}

	public String getSku() {
		return mSku;
	}

	public String getReceiptId() {
		return mReceiptId;
	}
}
