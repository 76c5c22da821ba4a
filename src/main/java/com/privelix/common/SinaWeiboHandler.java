/*
 * Runs Weibo requests on its Looper thread. It decodes the JSON string in a message into uid,
 * nickname, key, url and content, and creates a fresh listener tagged with the message code. It
 * then copies the activity and native pointer into the listener's static fields and calls the
 * matching wrapper method. init, userShow, revokeoauth2 and urlShow pass no listener, so they
 * produce no reply handling.
 */
package com.privelix.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.privelix.weibo.WYD_WeiBo;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaWeiboHandler extends Handler 
{
	public static Activity  activity;
	public static SinaUpdRequestListener m_UpdateRequestListener;
	public static int m_cppSendWeiboCallBackPointer=0;//C++ 回调指针
	/**
	 * The listener sets this from a UID reply and reads it back when the user-info reply or error
	 * is reported.
	 */
	public static String m_uid="";
	@Override
	public void handleMessage(Message msg)
	{
		Log.e("handleMessage", "msg.what:"+msg.what);
		String info = "";	
		String content = "";
		String nickname = "";
		String url = "";
		String CONSUMER_KEY="";
		// This stays 0 when the message carries no uid. A non-numeric uid string makes getLong
		// throw, which also skips every key parsed after it.
		long uid = 0;
		if(msg.obj!=null)
			info = msg.obj.toString();
			// Missing keys keep their empty defaults, so each code gets only the fields its sender
			// included.
			if(info.length()>0)
			{
				try {
					JSONObject jsonObject=new JSONObject(info);
					if(jsonObject .has("uid"))
					 uid=jsonObject.getLong("uid");
					if(jsonObject .has("nickname"))
					 nickname =jsonObject.getString("nickname");
					if(jsonObject .has("CONSUMER_KEY"))
						CONSUMER_KEY =jsonObject.getString("CONSUMER_KEY");
					if(jsonObject .has("url"))
						 url =jsonObject.getString("url");
					if(jsonObject .has("content"))
						 content =jsonObject.getString("content");
				} catch (JSONException e) {
					Log.e("SinaWeiboDelegate", e.getMessage(), e);
				}
			}
		// A listener per request, set before dispatch so it can tell which request produced the reply.
		m_UpdateRequestListener = new SinaUpdRequestListener();
		m_UpdateRequestListener.messageWhat = msg.what;
		
		SinaUpdRequestListener.activity = activity;
			// The listener's fields are static, so a reply that arrives after a newer request is
			// handled sees the newer activity and pointer.
			SinaUpdRequestListener.m_cppSendWeiboCallBackPointer =m_cppSendWeiboCallBackPointer;
			switch(msg.what)
			{
				   case Common.init:
					   WYD_WeiBo.getInstance().init(activity, CONSUMER_KEY);
					   break;
					   
				   case Common.addFriend:
					   WYD_WeiBo.getInstance().addFriend(uid, nickname , m_UpdateRequestListener);
					   break;
				   
				   case Common.sendWeibo:
					   WYD_WeiBo.getInstance().sendWeibo(content , m_UpdateRequestListener);
					   break;
					   
				   case Common.sendWeiboAndPicture:
					   WYD_WeiBo.getInstance().sendWeibo(content, url, m_UpdateRequestListener);
					   break;
					
				   case Common.addFriendandSendWeibo:
					   WYD_WeiBo.getInstance().addFriendandSendWeibo(content, uid, nickname, m_UpdateRequestListener);
					   break;
					
				   case Common.addFriendandSendWeiboAndPicture:
					   WYD_WeiBo.getInstance().addFriendandSendWeibo(content, url , uid, nickname, m_UpdateRequestListener);
					   break;
				   case Common.getUID :
					   WYD_WeiBo.getInstance().GetUID( m_UpdateRequestListener);
					   break;
				   case Common.getUserInfo:
					   WYD_WeiBo.getInstance().GetUserInfo(uid, m_UpdateRequestListener);
					   break;
				   case Common.userShow :
					   WYD_WeiBo.getInstance().userShow(uid);
					   break;
				   case Common.revokeoauth2 :
					   WYD_WeiBo.getInstance().clearToken();
					   break;
				   case Common.urlShow :
					   WYD_WeiBo.getInstance().urlShow(url);
				       break;
			     
			
			}

			
	}  
	
}
