// Stand-in for the Facebook SDK, not the SDK or its servers: the Graph holds no data but the JSON nodes
// that a test or the example puts here by path, and a request answers from them on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
	private static final Map<String, JSONObject> sNodes = new HashMap<>();
	private final AccessToken mAccessToken;
	private final String mPath;
	private final HttpMethod mHttpMethod;
	private final Callback mCallback;
	private Bundle mParameters;

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	public interface GraphJSONArrayCallback {
		void onCompleted(JSONArray objects, GraphResponse response);
	}

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		mAccessToken = accessToken;
		mPath = path(graphPath);
		mParameters = parameters == null ? new Bundle() : parameters;
		mHttpMethod = httpMethod;
		mCallback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, "me", null, HttpMethod.GET, response -> callback.onCompleted(response.getJSONObject(), response));
	}

	public static GraphRequest newMyFriendsRequest(AccessToken accessToken, final GraphJSONArrayCallback callback) {
		return new GraphRequest(accessToken, "me/friends", null, HttpMethod.GET,
				response -> callback.onCompleted(response.getError() == null ? response.getJSONObject().optJSONArray("data") : null, response));
	}

	/** Puts the node that the Graph holds at graphPath ("me", "me/friends", …); null takes it away. */
	public static void putGraphNode(String graphPath, JSONObject node) {
		if (node == null) {
			sNodes.remove(path(graphPath));
		} else {
			sNodes.put(path(graphPath), node);
		}
	}

	public static JSONObject getGraphNode(String graphPath) {
		return sNodes.get(path(graphPath));
	}

	public Bundle getParameters() {
		return mParameters;
	}

	public void setParameters(Bundle parameters) {
		mParameters = parameters;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(() -> {
			GraphResponse response;
			try {
				response = execute();
			} catch (JSONException e) {
				response = new GraphResponse(null, new FacebookException(e.getMessage()));
			}
			mCallback.onCompleted(response);
		});
	}

	private GraphResponse execute() throws JSONException {
		if (mAccessToken == null || mAccessToken.isExpired()) {
			return new GraphResponse(null, new FacebookException("No valid access token"));
		}
		if (mHttpMethod == HttpMethod.DELETE) {
			// The path names an object's id; it is taken from the node that holds it.
			for (JSONObject node : sNodes.values()) {
				JSONArray data = node.optJSONArray("data");
				for (int i = 0; data != null && i < data.length(); i++) {
					if (mPath.equals(data.getJSONObject(i).optString("id"))) {
						data.remove(i);
						return new GraphResponse(new JSONObject().put("success", true), null);
					}
				}
			}
			return new GraphResponse(null, new FacebookException("Unknown object " + mPath));
		}
		JSONObject node = sNodes.get(mPath);
		if (node == null) {
			return new GraphResponse(null, new FacebookException("Unknown path " + mPath));
		}
		String fields = mParameters.getString("fields");
		JSONArray data = node.optJSONArray("data");
		if (data == null) {
			return new GraphResponse(select(node, fields), null);
		}
		JSONArray selected = new JSONArray();
		for (int i = 0; i < data.length(); i++) {
			selected.put(select(data.getJSONObject(i), fields));
		}
		return new GraphResponse(new JSONObject().put("data", selected), null);
	}

	/** A copy of the object with only the named fields, or all of them when none are named. */
	private static JSONObject select(JSONObject object, String fields) throws JSONException {
		if (fields == null) {
			return new JSONObject(object.toString());
		}
		JSONObject selected = new JSONObject();
		for (String field : fields.split(",")) {
			selected.putOpt(field.trim(), object.opt(field.trim()));
		}
		return selected;
	}

	private static String path(String graphPath) {
		return graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
	}
}
