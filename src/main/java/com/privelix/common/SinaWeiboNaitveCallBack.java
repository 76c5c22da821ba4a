/*
 * Declares native methods through which Java reports Weibo post results, and the fetched user id
 * and icon, to C++ code.
 */
package com.privelix.common;

public class SinaWeiboNaitveCallBack {

	public native void sendWeiboFail(int cppTestCallBackPointer );
	public native void sendWeiboSucess(int cppTestCallBackPointer );
	// 获取微博UID，cppTestCallBackPointer：C++ 回调函数指针
	public native void getUIDSucess(int cppTestCallBackPointer,String uid,String iconUrl);
	
}
