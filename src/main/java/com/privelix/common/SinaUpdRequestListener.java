/*
 * Handles the reply to one Weibo request and turns it into a toast and a call into native code.
 * The reply is routed by messageWhat: post-type requests report success or failure, a UID reply
 * stores the uid and starts a user-info request, and the user-info reply reports the uid with the
 * profile icon URL. The activity and native pointer are static and are copied in by
 * SinaWeiboHandler before each request. Every callback blocks its thread for about four seconds.
 */
package com.privelix.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import wyd.com.weibo.sdk.android.WeiboException;
import wyd.com.weibo.sdk.android.net.RequestListener;

/**
 * Receives the result of one Weibo request; SinaWeiboHandler makes one per request and sets its
 * messageWhat before the call.
 */
public class SinaUpdRequestListener implements RequestListener
{
	
	public static Activity activity;
	/**
	 * This field is copied from SinaWeiboHandler.m_cppSendWeiboCallBackPointer on each handled
	 * message, so a new registration reaches this field only from the next request; a value of 0
	 * skips every native call.
	 */
	public static int m_cppSendWeiboCallBackPointer =0;//C++ 回调指针
	public int messageWhat = Common.init;
	@Override
	public void onComplete(String response)
	{
		Log.i("UpdateRequestListener", "onComplete  "+response);
		// Each callback prepares a Looper so Toast can be shown off the main thread; the loop at the
		// end runs while the toast shows.
		Looper.prepare();
		if (messageWhat != Common.getUID && messageWhat != Common.getUserInfo)
            Toast.makeText(activity,"发送微博成功！" , Toast.LENGTH_LONG).show();	
		switch (messageWhat) {
		case Common.addFriend:
		case Common.sendWeibo:
		case Common.sendWeiboAndPicture:
		case Common.addFriendandSendWeibo:
		case Common.addFriendandSendWeiboAndPicture:
			SinaWeiboNaitveCallBack callBack=new SinaWeiboNaitveCallBack();
			 if( m_cppSendWeiboCallBackPointer !=0)
			    {
				 callBack.sendWeiboSucess(m_cppSendWeiboCallBackPointer);
			    }
			break;
		
		case Common.getUID :
			try {
				JSONObject jsonObject=new JSONObject(response);
				// Without a uid key the chain stops here, and no native callback is made for the
				// UID request.
				if(jsonObject .has("uid"))
				{
					String uid = jsonObject.getString("uid");
					// The uid is kept for the follow-up user-info reply. GetUserInfo then starts a
					// second request whose listener has messageWhat getUserInfo.
					SinaWeiboHandler.m_uid=uid;
					SinaWeiboDelegate.GetUserInfo(uid);
				}

			} catch (JSONException e) {
				Log.e("SinaWeiboDelegate", e.getMessage(), e);
			}
			break;	
		case Common.getUserInfo :
			SinaWeiboNaitveCallBack callBackGetUserInfo=new SinaWeiboNaitveCallBack();
			// This stays empty if the reply lacks profile_image_url or cannot be parsed; native
			// code still receives the uid.
			String iconUrl="";
			if( m_cppSendWeiboCallBackPointer !=0)
			 {
				 try {
					  JSONObject jsonObjectUid=new JSONObject(response);
					  if(jsonObjectUid .has("profile_image_url"))
						  iconUrl = jsonObjectUid.getString("profile_image_url");
					} catch (JSONException e) {
						Log.e("SinaWeiboDelegate", e.getMessage(), e);
					}
			    
				 callBackGetUserInfo.getUIDSucess(m_cppSendWeiboCallBackPointer ,SinaWeiboHandler.m_uid,iconUrl);
			   }
			break;	
		default:
			break;
	}
		loopWhileToastShows();
	}

	@Override
	public void onIOException(IOException e)
	{
		// Looper.prepare throws if this thread already has a Looper, so callbacks must arrive on a
		// thread without one.
		Looper.prepare();
		Log.i("UpdateRequestListener", "onIOException  "+e.getMessage());
		 Toast.makeText(activity, "发送微博失败！"+e.getMessage(),Toast.LENGTH_LONG).show();
		 // Every request code, including getUID and getUserInfo, is reported here as a failed
		 // post.
		 SinaWeiboNaitveCallBack callBack=new SinaWeiboNaitveCallBack();
		 if( m_cppSendWeiboCallBackPointer !=0)
		    {
			 callBack.sendWeiboFail(m_cppSendWeiboCallBackPointer);
		    }
		 loopWhileToastShows();
	}

	@Override
	public void onError(WeiboException e)
	{
		Looper.prepare();
		String errMsg = e.getMessage();
		Log.i("UpdateRequestListener", "onError  "+e.getMessage());
		// 20019 (repeated text) means the text is already posted: success for the toast and the game.
		boolean repeatedText = errMsg.indexOf("20019")>=0;
		if(repeatedText)
		 {
           Toast.makeText(activity, "发送微博成功！", Toast.LENGTH_LONG).show();	
           
		 }
		 else
		 {
			 Toast.makeText(activity, "发送微博失败！"+e.getMessage(),Toast.LENGTH_LONG).show();	
		 }
		switch (messageWhat) {
		
		// A failed user-info lookup still reports the stored uid, with an empty icon URL.
		case Common.getUserInfo :
			SinaWeiboNaitveCallBack callBackGetUserInfo=new SinaWeiboNaitveCallBack();
			if( m_cppSendWeiboCallBackPointer !=0)
				callBackGetUserInfo.getUIDSucess(m_cppSendWeiboCallBackPointer ,SinaWeiboHandler.m_uid,"");

			break;	
		default:
			SinaWeiboNaitveCallBack callBack=new SinaWeiboNaitveCallBack();
			
			 if( m_cppSendWeiboCallBackPointer !=0)
			    {
				 if(repeatedText)
					 callBack.sendWeiboSucess(m_cppSendWeiboCallBackPointer);
				 else
					 callBack.sendWeiboFail(m_cppSendWeiboCallBackPointer);
			    }
			break;
		
		}
		loopWhileToastShows();
		
	}

	/**
	 * Runs this thread's Looper while a long toast (3.5 s) shows, then quits it so the thread ends.
	 */
	private static void loopWhileToastShows()
	{
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Looper.myLooper().quit();
			}
		}, 4000);
		Looper.loop();
	}

}
