package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Analytics v2's GoogleAnalytics (not served). It hands out a Tracker per
 * tracking id and writes one log line per call.
 */
public class GoogleAnalytics {
	private static final String TAG = "GoogleAnalytics";
	private static GoogleAnalytics sInstance;
	private boolean mDebug;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		Log.i(TAG, "getInstance " + context);
		return sInstance;
	}

	public void setDebug(boolean debug) {
		mDebug = debug;
		Log.i(TAG, "setDebug " + debug);
	}

	public Tracker getTracker(String trackingId) {
		Log.i(TAG, "getTracker " + trackingId + " debug=" + mDebug);
		return new Tracker(trackingId);
	}
}
