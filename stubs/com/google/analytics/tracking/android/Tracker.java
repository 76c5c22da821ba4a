package com.google.analytics.tracking.android;

/**
 * Stand-in for Google Analytics v2's Tracker (not served): it holds the tracking id it reports to.
 */
public class Tracker {
	private final String mTrackingId;

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}
}
