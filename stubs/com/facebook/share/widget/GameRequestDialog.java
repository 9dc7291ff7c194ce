// Stand-in for the Facebook SDK, not the SDK or its servers: show starts an activity for result with
// the action GAME_REQUEST_ACTION that carries the content's parameters; the result names the recipients
// in "to" or an error in "error".
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

public class GameRequestDialog {
	public static final String GAME_REQUEST_ACTION = "com.facebook.GAME_REQUEST";
	public static final int REQUEST_CODE = 64213;
	private final Activity mActivity;
	private GameRequestContent mContent = null;

	public static class Result {
		private final List<String> mRequestRecipients;

		Result(List<String> requestRecipients) {
			mRequestRecipients = requestRecipients;
		}

		public List<String> getRequestRecipients() {
			return mRequestRecipients;
		}
	}

	public GameRequestDialog(Activity activity) {
		mActivity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
		callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
			if (data != null && data.hasExtra("error")) {
				callback.onError(new FacebookException(data.getStringExtra("error")));
			} else if (resultCode == Activity.RESULT_OK) {
				// Where the result names no recipients, the content's own were sent to.
				List<String> recipients = data == null ? null : data.getStringArrayListExtra("to");
				if (recipients == null) {
					recipients = mContent.getParameters().getStringArrayList("to");
				}
				callback.onSuccess(new Result(recipients == null ? new ArrayList<>() : recipients));
			} else {
				callback.onCancel();
			}
		});
	}

	public void show(GameRequestContent content) {
		mContent = content;
		mActivity.startActivityForResult(new Intent(GAME_REQUEST_ACTION).putExtras(content.getParameters()), REQUEST_CODE);
	}
}
