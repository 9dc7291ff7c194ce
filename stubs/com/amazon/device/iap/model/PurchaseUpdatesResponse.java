// Stand-in for Amazon's in-app purchasing, not the service: a page of purchase updates.
package com.amazon.device.iap.model;

import java.util.List;

public class PurchaseUpdatesResponse {
	/**
	 * Only SUCCESSFUL here, where Amazon's enum also has FAILED and NOT_SUPPORTED.
	 */
	public enum RequestStatus {
		SUCCESSFUL
	}

	private final RequestStatus mRequestStatus;
	private final List<Receipt> mReceipts;
	private final boolean mHasMore;

	public PurchaseUpdatesResponse(RequestStatus requestStatus, List<Receipt> receipts, boolean hasMore) {
		mRequestStatus = requestStatus;
		mReceipts = receipts;
		mHasMore = hasMore;
	}

	public RequestStatus getRequestStatus() {
		return mRequestStatus;
	}

	public List<Receipt> getReceipts() {
		return mReceipts;
	}

	public boolean hasMore() {
		return mHasMore;
	}
}
