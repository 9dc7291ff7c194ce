// Stand-in for the Facebook SDK, not the SDK or its servers: what a login or a dialog answers.
package com.facebook;

public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
