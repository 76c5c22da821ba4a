/*
 * Prepares Google Analytics for the given activity. It hands EasyTracker the context, gets the
 * GoogleAnalytics instance with debug on, and stores a tracker for the ga_trackingId resource in
 * static fields.
 */
package org.cocos2dx.dandandao;

import android.app.Activity;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.privelix.dandandao.R;

/**
 * 初始化SDK 参数
 */
public class passportSdkInit {
	
	private static Tracker mGaTracker;
	private static GoogleAnalytics mGaInstance;
	
	static void initSdk(Activity act){
		
		//easy tracker
		EasyTracker.getInstance().setContext(act);
		
		mGaInstance = GoogleAnalytics.getInstance(act);
		//设置开启调试
		mGaInstance.setDebug(true);
		//跟踪的unique ID
		String trackingId = act.getString(R.string.ga_trackingId);
		
		// Each call overwrites both static fields.
		mGaTracker = mGaInstance.getTracker(trackingId);
		
	}
}
