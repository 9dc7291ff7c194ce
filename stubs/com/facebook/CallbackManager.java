// Stand-in for the Facebook SDK, not the SDK or its servers: it hands each activity result to the
// handler registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class CallbackManager {
	private final Map<Integer, BiConsumer<Integer, Intent>> mHandlers = new HashMap<>();

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	/** The handler takes the result code and the result's data. */
	public void registerCallback(int requestCode, BiConsumer<Integer, Intent> handler) {
		mHandlers.put(requestCode, handler);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		BiConsumer<Integer, Intent> handler = mHandlers.get(requestCode);
		if (handler != null) {
			handler.accept(resultCode, data);
		}
		return handler != null;
	}
}
