// Stand-in for the Facebook SDK, not the SDK or its servers: a login's outcome.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
	private final AccessToken mAccessToken;

	public LoginResult(AccessToken accessToken) {
		mAccessToken = accessToken;
	}
}
