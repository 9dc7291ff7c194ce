// Stand-in for the Tappx SDK, not the SDK: why an ad did not load.
package com.tappx.sdk.android;

public class TappxAdError {
}
