/*
 * Connects the Cocos2d-x game to the Facebook SDK: login, profile and friend lookups, game
 * requests, app events and share results. Each outcome goes back to the game through the static
 * native callbacks at the end of the class. A single lazily created instance owns the
 * CallbackManager, the dialogs and the fetched data. init() must run first: it registers login,
 * game-request and share callbacks on that one CallbackManager, and adds the instance as an
 * activity-result listener so dialog results reach it. Profile and friend data are kept after
 * their fetch completes, and the getters read them back as "key=value" strings joined by commas.
 */
package com.lanrivio.android;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives activity results from the Cocos2d-x helper so that the Facebook SDK can finish its
 * login and dialog flows.
 */
public class FacebookManager implements PreferenceManager.OnActivityResultListener {
	
	/**
	 * Created on the first getInstance() call; every static method goes through this one instance.
	 */
	private static FacebookManager sFacebookManager = null;
	private CallbackManager mCallbackManager = null;
	private AppEventsLogger mLogger = null;
	private GameRequestDialog mGameRequestDialog = null;
	private ShareDialog mShareDialog = null;
	
	/**
	 * Holds the "data" array from the last friends fetch, or null before one; each fetch replaces
	 * it whole.
	 */
	private JSONArray mFriends = null;
	
	/**
	 * These stay null until fetchMeDetails succeeds and are overwritten on each later success.
	 */
	public String mMeUserId;
	public String mMeName;
	public String mMeFirstName;
	public String mMeLastName;
	public String mMeGender;
	
	public static FacebookManager getInstance() {
		if (sFacebookManager == null) {
			sFacebookManager = new FacebookManager();
		}
		
		return sFacebookManager;
	}
	
	/**
	 * Registration order matters only in that all callbacks share getCallbackManager(); the
	 * dialogs are built here against the activity current at this time.
	 */
	public static void init() {
		Cocos2dxHelper.addOnActivityResultListener(getInstance());		
		LoginManager.getInstance().registerCallback(getInstance().getCallbackManager(), new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				nativeOnLogin(true);
			}

			@Override
			public void onCancel() {
				nativeOnLogin(false);
			}

			@Override
			public void onError(FacebookException exception) {
				nativeOnLogin(false);
			}
		});
		
		getInstance().getGameRequestDialog().registerCallback(getInstance().getCallbackManager(), new FacebookCallback<GameRequestDialog.Result>() {
			@Override
			public void onSuccess(GameRequestDialog.Result result) {
				// Joins the recipient ids with commas and then drops the trailing comma, so
				// ["a","b"] becomes "a,b," and is sent as "a,b"; an empty list sends "".
				List<String> requestRecipients = result.getRequestRecipients();
				StringBuilder sb = new StringBuilder();
				for (String requestRecipient : requestRecipients)
				{
					sb.append(requestRecipient);
					sb.append(",");
				}
				
			    String recipients = sb.toString();
			    
				// The game receives result code 1 for success, 0 for cancel and -1 for error.
				nativeOnGameRequestResult(1, recipients.isEmpty() ? "" : recipients.substring(0, recipients.length() - ",".length()));
			}

			@Override
			public void onCancel() {
				nativeOnGameRequestResult(0, "");
			}

			@Override
			public void onError(FacebookException e) {
				nativeOnGameRequestResult(-1, "");
			}
		});
		
		getInstance().getShareDialog().registerCallback(getInstance().getCallbackManager(), new FacebookCallback<Sharer.Result>() {
			@Override
			public void onCancel() {
				nativeOnShareResult(false, "Canceled");
			}

			@Override
			public void onError(FacebookException e) {
		        // The message carries the exception text after an "Error: " prefix.
		        nativeOnShareResult(false, String.format("Error: %s", e.toString()));
			}

			@Override
			public void onSuccess(Sharer.Result result) {
		        nativeOnShareResult(true, "Success");
			}
		});
		
	}
	
	/**
	 * Only checks the locally cached token; no network call is made.
	 */
	public static boolean isLoggedIn() {
		// Check Facebook service login status
		if (isAccessTokenValid()) {
			return true;
		}
		
		return false;
	}
	
	public static void logIn(boolean shouldIncludeFriends) {
		// With a valid token the game is told of success at once and no new permissions are
		// requested, so shouldIncludeFriends has no effect in that case.
		if (isLoggedIn()) {
			// Already logged into Facebook, force callback
			nativeOnLogin(true);
		}
		else {
			// Trigger a login with Facebook, we will get a login callback once that completes
			if (shouldIncludeFriends) {
				LoginManager.getInstance().logInWithReadPermissions(Cocos2dxHelper.getActivity(), Arrays.asList("email", "public_profile", "user_friends"));
			}
			else {
				LoginManager.getInstance().logInWithReadPermissions(Cocos2dxHelper.getActivity(), Arrays.asList("email", "public_profile"));
			}
		}
	}
	
	public static void logOut() {
		LoginManager.getInstance().logOut();
	}	
	
	/**
	 * Read from the access token, not from the fetched profile, so it works before fetchMeDetails;
	 * returns "" when logged out.
	 */
	public static String getMeUserId() {
		if (isLoggedIn()) {
			return AccessToken.getCurrentAccessToken().getUserId();
		}
		else {
			return "";
		}
	}
	
	/**
	 * details is passed as the Graph "fields" parameter, for example "id,name,first_name". Fields
	 * that are not returned are stored as "" because of optString.
	 */
	public static void fetchMeDetails(String details) {
		GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),new GraphRequest.GraphJSONObjectCallback() {
			@Override
			public void onCompleted(JSONObject object, GraphResponse response) {
				if (response.getError() != null) {
					nativeOnFetchMeDetails(false);
				}
				else if (response != null) {
					// Values are read from the response's own JSON object rather than from the
					// callback's object argument.
					FacebookManager.getInstance().mMeUserId = response.getJSONObject().optString("id");
					FacebookManager.getInstance().mMeName = response.getJSONObject().optString("name");
					FacebookManager.getInstance().mMeFirstName = response.getJSONObject().optString("first_name");
					FacebookManager.getInstance().mMeLastName = response.getJSONObject().optString("last_name");
					FacebookManager.getInstance().mMeGender = response.getJSONObject().optString("gender");
					
					nativeOnFetchMeDetails(true);
				}
			}
		});

		// Adds "fields" to the parameters the request already has rather than replacing them.
		Bundle parameters = request.getParameters();
		parameters.putString("fields", details);
		request.setParameters(parameters);
		request.executeAsync();
	}

	/**
	 * Built by plain concatenation, so fields not yet fetched appear as the text "null", for
	 * example "id=null,name=null,...".
	 */
	public static String getMeDetails() {
		return "id=" + FacebookManager.getInstance().mMeUserId +
			      ",name=" + FacebookManager.getInstance().mMeName +
			      ",first_name=" + FacebookManager.getInstance().mMeFirstName +
			      ",last_name=" + FacebookManager.getInstance().mMeLastName +
			      ",gender=" + FacebookManager.getInstance().mMeGender;
	}
	
	/**
	 * The game reads the stored array afterwards through getFetchedFriendsCount and
	 * getFetchedFriendDetails.
	 */
	public static void fetchFriendsDetails(String details) {
		GraphRequest request = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(),new GraphRequest.GraphJSONArrayCallback() {
			@Override
			public void onCompleted(JSONArray array, GraphResponse response) {
				if (response.getError() != null) {
					nativeOnFetchFriendsDetails(false);
				}
				else if (response != null) {
					JSONObject jsonObject = response.getJSONObject();
					// If "data" is absent, optJSONArray gives null, so the stored list is cleared
					// and the count reads 0.
					JSONArray friends = jsonObject.optJSONArray("data");
					FacebookManager.getInstance().setFriends(friends);
					
					nativeOnFetchFriendsDetails(true);
				}
			}
		});

		Bundle parameters = request.getParameters();
		parameters.putString("fields", details);
		request.setParameters(parameters);
		request.executeAsync();
	}
	
	/**
	 * Reflects only the most recent successful friends fetch.
	 */
	public static int getFetchedFriendsCount() {
		return FacebookManager.getInstance().getFriendsCount();
	}
	
	/**
	 * Uses the same key=value format as getMeDetails, plus "installed". That flag defaults to
	 * false when the key is absent, and an index with no friend gives "".
	 */
	public static String getFetchedFriendDetails(int friendIndex) {
		JSONObject friend = FacebookManager.getInstance().getFriend(friendIndex);
		
		String details = "";
		if (friend != null) {
			details = "id=" + friend.optString("id") +
					",name=" + friend.optString("name") +
					",first_name=" + friend.optString("first_name") +
					",last_name=" + friend.optString("last_name") +
					",gender=" + friend.optString("gender");
			
			if (friend.optBoolean("installed")) {
				details = details + ",installed=true";
			}
			else {
				details = details +",installed=false";
			}
		}
		
		return details;
	}
	
	/**
	 * The logger is created on first use against the current activity.
	 */
	public static void appEvent(String identifier) {
		FacebookManager.getInstance().getAppEventLogger().logEvent(identifier);
	}
	
	/**
	 * appOnly limits the picker to people who already use the app; the result arrives through the
	 * game-request callback registered in init().
	 */
	public static void gameRequest(String message, String title, String data, boolean appOnly) {
		GameRequestContent content;
		
		if (appOnly) {
			content =  new GameRequestContent.Builder()
				.setMessage(message)
				.setTitle(title)
				.setData(data)
				.setFilters(GameRequestContent.Filters.APP_USERS)
				.build();
		}
		else {
			content =  new GameRequestContent.Builder()
			.setMessage(message)
			.setTitle(title)
			.setData(data)
			.build();
		}
		
		FacebookManager.getInstance().getGameRequestDialog().show(content);
	}
	
	/**
	 * Sends objectId with the SEND action type; appUsersOnly adds the same app-user filter as in
	 * gameRequest.
	 */
	public static void gameRequestActionSend(String message, String title, String objectId, boolean appUsersOnly) {
		GameRequestContent content;
		
		if (appUsersOnly) {
			content =  new GameRequestContent.Builder()
			.setMessage(message)
			.setTitle(title)
			.setObjectId(objectId)
			.setActionType(GameRequestContent.ActionType.SEND)
			.setFilters(GameRequestContent.Filters.APP_USERS)
			.build();
		}
		else {
			content =  new GameRequestContent.Builder()
			.setMessage(message)
			.setTitle(title)
			.setObjectId(objectId)
			.setActionType(GameRequestContent.ActionType.SEND)
			.build();
		}
		
		FacebookManager.getInstance().getGameRequestDialog().show(content);
	}
	
	/**
	 * Preselects exactly one recipient and applies no filter.
	 */
	public static void gameRequestActionSend(String message, String title, String objectId, String recipient) {
		List<String> recipientList = new ArrayList<String>();
	    recipientList.add(recipient);
	    
		GameRequestContent content;
		content =  new GameRequestContent.Builder()
		.setMessage(message)
		.setTitle(title)
		.setRecipients(recipientList)
		.setObjectId(objectId)
		.setActionType(GameRequestContent.ActionType.SEND)
		.build();
		
		FacebookManager.getInstance().getGameRequestDialog().show(content);
	}
	
	/**
	 * Same as the SEND variant but with the ASKFOR action type.
	 */
	public static void gameRequestActionAskFor(String message, String title, String objectId, boolean appUsersOnly) {
		GameRequestContent content;
		
		if (appUsersOnly) {
			content =  new GameRequestContent.Builder()
			.setMessage(message)
			.setTitle(title)
			.setObjectId(objectId)
			.setActionType(GameRequestContent.ActionType.ASKFOR)
			.setFilters(GameRequestContent.Filters.APP_USERS)
			.build();
		}
		else {
			content =  new GameRequestContent.Builder()
			.setMessage(message)
			.setTitle(title)
			.setObjectId(objectId)
			.setActionType(GameRequestContent.ActionType.ASKFOR)
			.build();
		}
		
		FacebookManager.getInstance().getGameRequestDialog().show(content);
	}
	
	/**
	 * Calls nativeOnFetchPendingGameRequest once per entry in "data", in array order, then calls
	 * nativeOnFetchPendingGameRequests(true) once all are delivered.
	 */
	public static void fetchPendingGameRequests() {
		GraphRequest request =new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/apprequests",null, HttpMethod.GET,
			new GraphRequest.Callback(){
		    public void onCompleted(GraphResponse response) {
		    	if (response.getError() != null) {
		    		nativeOnFetchPendingGameRequests(false);
		    	}
		    	else if (response != null) {
		    		JSONArray array = response.getJSONObject().optJSONArray("data");

		    		for (int i=0; i<array.length(); i++) {
		    			JSONObject object = array.optJSONObject(i);
		    			JSONObject fromData = object.optJSONObject("from");
		    			// A request without "from" gets an empty object, so its sender name and id
		    			// are passed as "".
		    			if (fromData == null) {
		    				fromData = new JSONObject();
		    			}

		    			nativeOnFetchPendingGameRequest(object.optString("id"), object.optString("message"), fromData.optString("name"), fromData.optString("id"));
		    		}
		    		
		    		nativeOnFetchPendingGameRequests(true);
		    	}
		    }
		});
		
		request.executeAsync();
	}
	
	/**
	 * Deletes the Graph object at "/" + requestId and passes the same id back, so the game can
	 * match replies to calls.
	 */
	public static void deletePendingGameRequest(String requestId) {
		GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + requestId, null, HttpMethod.DELETE,
			new GraphRequest.Callback() {
		        public void onCompleted(GraphResponse response) {
		        	if (response.getError() != null) {
		        		nativeOnDeletePendingGameRequest(false, requestId);
		        	}
		        	else if (response != null) {
		        		nativeOnDeletePendingGameRequest(true, requestId);
		        	}
		        }
		});
		
		request.executeAsync();
	}
	
    /**
     * Forwards every result to the SDK, whatever its request code, and always reports it as
     * handled.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        return true;
    }
    
	/**
	 * Created once and shared by the login manager and both dialogs; replacing it would disconnect
	 * the registered callbacks.
	 */
	private CallbackManager getCallbackManager() {
		if (mCallbackManager == null) {
			mCallbackManager = CallbackManager.Factory.create();
		}
		
		return mCallbackManager;
	}
	
	private AppEventsLogger getAppEventLogger() {
		if (mLogger == null) {
			mLogger = AppEventsLogger.newLogger(Cocos2dxHelper.getActivity());
		}
		
		return mLogger;
	}
	
	/**
	 * Built on first use with the current activity, and kept for later shows.
	 */
	private GameRequestDialog getGameRequestDialog() {
		if (mGameRequestDialog == null) {
			mGameRequestDialog = new GameRequestDialog(Cocos2dxHelper.getActivity());
		}
		
		return mGameRequestDialog;
	}
	
	private ShareDialog getShareDialog() {
		if (mShareDialog == null) {
			mShareDialog = new ShareDialog(Cocos2dxHelper.getActivity());
		}
		
		return mShareDialog;
	}
	
	/**
	 * A token counts as valid when one exists and has not expired; no server check is made.
	 */
	private static boolean isAccessTokenValid() {
	    AccessToken accessToken = AccessToken.getCurrentAccessToken();
	    return accessToken != null && !accessToken.isExpired();
	}
	
	public void setFriends(JSONArray friends) {
		mFriends = friends;
	}
	
	public int getFriendsCount() {
		if (mFriends != null) {
			return mFriends.length();
		}
		
		return 0;
	}
	
	/**
	 * Gives null when no list is stored or the index is past the end; a negative index also yields
	 * null through optJSONObject.
	 */
	public JSONObject getFriend(int index) {
		if (mFriends != null && mFriends.length() > index) {
			return mFriends.optJSONObject(index);
		}
		
		return null;
	}
	
	/**
	 * Implemented on the native side; each reports the outcome of the matching Java call above.
	 */
	private static native void nativeOnLogin(boolean success);
	private static native void nativeOnFetchMeDetails(boolean success);
	private static native void nativeOnFetchFriendsDetails(boolean success);
	private static native void nativeOnGameRequestResult(int result, String recipients);
	private static native void nativeOnFetchPendingGameRequests(boolean success);
	private static native void nativeOnFetchPendingGameRequest(String requestId, String text, String fromName, String fromId);
	private static native void nativeOnDeletePendingGameRequest(boolean success, String requestId);
	private static native void nativeOnShareResult(boolean success, String message);
}
