package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for UMeng's analytics agent (the served version lacks onError, onEventBegin and
 * onEventEnd). Each call writes one log line with what it was given.
 */
public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onError(Context context) {
		Log.i(TAG, "onError " + context);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "onEvent eventId=" + eventId + " label=" + label);
	}

	public static void onEventBegin(Context context, String eventId) {
		Log.i(TAG, "onEventBegin eventId=" + eventId);
	}

	public static void onEventEnd(Context context, String eventId) {
		Log.i(TAG, "onEventEnd eventId=" + eventId);
	}
}
