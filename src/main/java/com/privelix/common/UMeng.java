/*
 * Forwards lifecycle and event calls to MobclickAgent statistics. initSDK must run before event,
 * beginEvent or endEvent, because they pass the activity it stored; the lifecycle methods take the
 * activity directly.
 */
package com.privelix.common;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

public class UMeng {
	private static UMeng shareHandler = null;
	private static Activity activity;
	/**
	 * Creates the instance on the first call and returns the same one after that.
	 */
	public static UMeng getShareHandler(){
		if (shareHandler == null){
			shareHandler = new UMeng();
		}
		return shareHandler;
	}	

	public static void initSDK(Activity ac ){
			activity = ac;
	}
	public static void onError(Activity ac){
		MobclickAgent.onError(ac);
	}

	public static void onPause(Activity ac){
		MobclickAgent.onPause(ac);
	}
	public static void onResume(Activity ac){
		MobclickAgent.onResume(ac);
	}
	public static void event(String eventId, String label) {
		MobclickAgent.onEvent(activity, eventId, label);
	}
	
	public static void beginEvent(String eventId) {
		MobclickAgent.onEventBegin(activity,eventId);
	}
	public static void endEvent(String eventId) {
		MobclickAgent.onEventEnd(activity,eventId);
	}
}
