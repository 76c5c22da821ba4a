/*
 * Static entry points that pack their arguments into a JSON string. Each puts that string in a
 * Message with a Common code and posts it to one shared SinaWeiboHandler, which runs the request
 * on the thread of its Looper. GetUID and GetUserInfo form a chain, because the listener for the
 * UID reply calls GetUserInfo. registSendWeiboCallBack stores the native pointer that later
 * replies are reported to.
 */
package com.privelix.common;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.privelix.weibo.WYD_WeiBo;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaWeiboDelegate {
	
	/**
	 * Handler() binds to the Looper of the thread that first loads this class. The first use of
	 * SinaWeiboDelegate must therefore happen on a thread with a Looper, and all requests run on
	 * that thread.
	 */
	private static SinaWeiboHandler mHandler = new SinaWeiboHandler();
	/**
	 * Every sender below shares and overwrites this field; sendMessage has already queued the
	 * previous Message.
	 */
	private static Message message;
	
	public static void  SetActivity(Activity ac)
	{
		
		SinaWeiboHandler.activity = ac;
		// This initialises the Weibo wrapper directly on the calling thread with a fixed key,
		// unlike init below, which goes through the handler.
		WYD_WeiBo.getInstance().init(ac, "YOUR_WEIBO_APP_KEY");
		
	}
	
	public static void init(String CONSUMER_KEY)
	{
		JSONObject jsonObject=null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("CONSUMER_KEY", CONSUMER_KEY);
			Log.d("CONSUMER_KEY@@@@",CONSUMER_KEY);
		} catch (JSONException e) {
			Log.e("SinaWeiboDelegate", e.getMessage(), e);
		}
		message = Message.obtain();
		message.obj = jsonObject.toString();
		message.what = Common.init;
		mHandler.sendMessage(message);
		

	}
	
	public static void addFriend(String uid,String nickname)
	{
		JSONObject jsonObject=null;
		try {
			jsonObject = new JSONObject();
			// The uid is sent as a string, and the handler reads it with getLong, so it must be a
			// decimal number such as "12345".
			jsonObject.put("uid", uid);
			jsonObject.put("nickname", nickname);
		} catch (JSONException e) {
			Log.e("SinaWeiboDelegate", e.getMessage(), e);
		}
		message = Message.obtain();
		message.obj = jsonObject.toString();
		message.what = Common.addFriend;
		mHandler.sendMessage(message);
	}
	
	
	
	
	
	
	
	
	public static void  sendWeibo(String content)
	{
		JSONObject jsonObject=null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("content", content);
		} catch (JSONException e) {
			Log.e("SinaWeiboDelegate", e.getMessage(), e);
		}
		message = Message.obtain();
		message.obj = jsonObject.toString();
		message.what = Common.sendWeibo;
		mHandler.sendMessage(message);
		
	}
	
	
public static void  sendWeibo(String content,String url)
	{
		JSONObject jsonObject=null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("content", content);
			jsonObject.put("url", url);
		} catch (JSONException e) {
			Log.e("SinaWeiboDelegate", e.getMessage(), e);
		}
		message = Message.obtain();
		message.obj = jsonObject.toString();
		message.what = Common.sendWeiboAndPicture;
		mHandler.sendMessage(message);
		
	}

public static void addFriendandSendWeibo(String content,String nickname ,String uid)
{
	JSONObject jsonObject=null;
	try {
		jsonObject = new JSONObject();
		jsonObject.put("content", content);
		jsonObject.put("uid", uid);
		jsonObject.put("nickname", nickname);
	} catch (JSONException e) {
		Log.e("SinaWeiboDelegate", e.getMessage(), e);
	}
	message = Message.obtain();
	message.obj = jsonObject.toString();
	message.what = Common.addFriendandSendWeibo;
	mHandler.sendMessage(message);
	
}

public static void addFriendandSendWeibo(String content,String url ,String nickname ,String uid)
{
	JSONObject jsonObject=null;
	try {
		jsonObject = new JSONObject();
		jsonObject.put("content", content);
		jsonObject.put("uid", uid);
		jsonObject.put("nickname", nickname);
		jsonObject.put("url", url);
	} catch (JSONException e) {
		Log.e("SinaWeiboDelegate", e.getMessage(), e);
	}
	message = Message.obtain();
	message.obj = jsonObject.toString();
	message.what = Common.addFriendandSendWeiboAndPicture;
	mHandler.sendMessage(message);
	
}

/**
 * The handler calls userShow without a listener, so no toast or native callback follows.
 */
public static void userShow(String uid)
{
	JSONObject jsonObject=null;
	try {
		jsonObject = new JSONObject();
		jsonObject.put("uid", uid);
	} catch (JSONException e) {
		Log.e("SinaWeiboDelegate", e.getMessage(), e);
	}
	message = Message.obtain();
	message.obj = jsonObject.toString();
	message.what = Common.userShow;
	mHandler.sendMessage(message);

}

public static void revokeoauth2()
{
	message = Message.obtain();
	// No obj is set, so the handler sees an empty info string and parses nothing.
	message.what = Common.revokeoauth2;
	mHandler.sendMessage(message);

}

public static void urlShow(String url)
{
	JSONObject jsonObject=null;
	try {
		jsonObject = new JSONObject();
		jsonObject.put("url", url);
	} catch (JSONException e) {
		Log.e("SinaWeiboDelegate", e.getMessage(), e);
	}
	message = Message.obtain();
	message.obj = jsonObject.toString();
	message.what = Common.urlShow;
	mHandler.sendMessage(message);
}
public static void GetUID()
{
	
	message = Message.obtain();
	// The reply's listener calls GetUserInfo with the uid it receives, so one GetUID ends in a
	// single getUIDSucess call carrying the uid and icon URL.
	message.what = Common.getUID;
	mHandler.sendMessage(message);
}

public static void GetUserInfo(String uid)
{
	String json="";
	try {
		JSONObject jsonObject=new JSONObject();
		jsonObject.put("uid",uid );
		 json=jsonObject.toString();
	} catch (JSONException e) {
		Log.e("SinaWeiboDelegate", e.getMessage(), e);
	}
	// Its own Message: the listener's thread calls this while the game's thread may use the field.
	Message message = Message.obtain();
	message.obj = json;
	message.what = Common.getUserInfo;
	mHandler.sendMessage(message);
}

 public static void registSendWeiboCallBack(int cppSendWeiboCallBackPointer)
 {
	 // The pointer is stored only on the handler and reaches the listener when the next request is
	 // handled, so register before sending.
	 SinaWeiboHandler.m_cppSendWeiboCallBackPointer=cppSendWeiboCallBackPointer;
	 Log.i("SinaWeiboDelegate", "registSendWeiboCallBack:"+cppSendWeiboCallBackPointer);
 }


	
                         
}
