// Stand-in for the Facebook SDK, not the SDK or its servers: the Graph's methods.
package com.facebook;

public enum HttpMethod {
	GET,
	DELETE
}
