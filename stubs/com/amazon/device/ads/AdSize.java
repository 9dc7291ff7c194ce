// Stand-in for Amazon Mobile Ads, not the SDK: the size of a banner.
package com.amazon.device.ads;

public class AdSize {
	public static final AdSize SIZE_AUTO = new AdSize();
}
