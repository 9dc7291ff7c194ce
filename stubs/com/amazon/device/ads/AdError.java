// Stand-in for Amazon Mobile Ads, not the SDK: why an ad did not load.
package com.amazon.device.ads;

public class AdError {
}
