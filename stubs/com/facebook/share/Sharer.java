// Stand-in for the Facebook SDK, not the SDK or its servers: what a share answers.
package com.facebook.share;

public interface Sharer {
	class Result {
	}
}
