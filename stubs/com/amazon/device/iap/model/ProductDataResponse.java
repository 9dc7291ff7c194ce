// Stand-in for Amazon's in-app purchasing, not the service: a response that the project does not read.
package com.amazon.device.iap.model;

public class ProductDataResponse {
}
