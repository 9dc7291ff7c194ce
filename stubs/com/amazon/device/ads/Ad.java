// Stand-in for Amazon Mobile Ads, not the SDK: any ad.
package com.amazon.device.ads;

public interface Ad {
}
