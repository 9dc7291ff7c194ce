// Stand-in for the Vungle SDK, not the SDK: how an ad plays.
package com.vungle.warren;

public class AdConfig {
}
