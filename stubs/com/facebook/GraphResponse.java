// Stand-in for the Facebook SDK, not the SDK or its servers: a Graph answer, or its error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
	private final JSONObject mJSONObject;
	private final FacebookException mError;

	public GraphResponse(JSONObject jsonObject, FacebookException error) {
		mJSONObject = jsonObject;
		mError = error;
	}

	public JSONObject getJSONObject() {
		return mJSONObject;
	}

	public FacebookException getError() {
		return mError;
	}
}
