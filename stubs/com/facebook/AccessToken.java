// Stand-in for the Facebook SDK, not the SDK or its servers: the token that a login made, for a user
// and the permissions asked, until its expiry date.
package com.facebook;

import java.util.Collection;
import java.util.Date;

public class AccessToken {
	private static AccessToken sCurrentAccessToken = null;
	private final String mUserId;
	private final Collection<String> mPermissions;
	private final Date mExpires;

	public AccessToken(String userId, Collection<String> permissions, Date expires) {
		mUserId = userId;
		mPermissions = permissions;
		mExpires = expires;
	}

	public static AccessToken getCurrentAccessToken() {
		return sCurrentAccessToken;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		sCurrentAccessToken = accessToken;
	}

	public String getUserId() {
		return mUserId;
	}

	public boolean isExpired() {
		return new Date().after(mExpires);
	}
}
