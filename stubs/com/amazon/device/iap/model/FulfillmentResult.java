// Stand-in for Amazon's in-app purchasing, not the service: how a purchase was fulfilled.
package com.amazon.device.iap.model;

public enum FulfillmentResult {
	FULFILLED,
	UNAVAILABLE
}
