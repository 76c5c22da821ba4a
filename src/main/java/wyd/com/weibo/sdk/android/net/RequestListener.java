/*
 * Listener for a request's outcome: the response string on completion, an IOException, or a
 * WeiboException.
 */
package wyd.com.weibo.sdk.android.net;

import java.io.IOException;

import wyd.com.weibo.sdk.android.WeiboException;

public interface RequestListener {
	
    public abstract void onComplete(String response);
    public abstract void onIOException(IOException e);
    public abstract void onError(WeiboException e);


}
