// Stand-in for the Facebook SDK, not the SDK or its servers: the login screen is an activity started for
// result with the action LOGIN_ACTION and the permissions asked; RESULT_OK makes the current access
// token for the user of the Graph's "me" node.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import org.json.JSONObject;

public class LoginManager {
	public static final String LOGIN_ACTION = "com.facebook.LOGIN";
	public static final int REQUEST_CODE = 64206;
	private static final long TOKEN_LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;
	private static LoginManager sLoginManager = null;
	private Collection<String> mPermissions = null;

	public static LoginManager getInstance() {
		if (sLoginManager == null) {
			sLoginManager = new LoginManager();
		}
		return sLoginManager;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
			JSONObject me = GraphRequest.getGraphNode("me");
			if (resultCode != Activity.RESULT_OK) {
				callback.onCancel();
			} else if (me == null) {
				callback.onError(new FacebookException("No user to log in"));
			} else {
				AccessToken accessToken = new AccessToken(me.optString("id"), mPermissions, new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS));
				AccessToken.setCurrentAccessToken(accessToken);
				callback.onSuccess(new LoginResult(accessToken));
			}
		});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		mPermissions = permissions;
		activity.startActivityForResult(new Intent(LOGIN_ACTION).putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST_CODE);
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
