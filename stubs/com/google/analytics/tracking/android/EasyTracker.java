package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Analytics v2's EasyTracker (not served). It keeps its context and writes
 * one log line per call.
 */
public class EasyTracker {
	private static final String TAG = "EasyTracker";
	private static EasyTracker sInstance;
	private Context mContext;

	public static synchronized EasyTracker getInstance() {
		if (sInstance == null) {
			sInstance = new EasyTracker();
		}
		return sInstance;
	}

	public void setContext(Context context) {
		mContext = context;
		Log.i(TAG, "setContext " + context);
	}

	public void activityStart(Activity activity) {
		Log.i(TAG, "activityStart " + activity.getLocalClassName() + " context=" + mContext);
	}

	public void activityStop(Activity activity) {
		Log.i(TAG, "activityStop " + activity.getLocalClassName() + " context=" + mContext);
	}
}
