// Stand-in for Amazon Mobile Ads, not the SDK: what a loaded ad tells of itself.
package com.amazon.device.ads;

public class AdProperties {
}
