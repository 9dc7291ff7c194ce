// Stand-in for the Facebook SDK, not the SDK or its servers: what went wrong.
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
