package wyd.com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Stand-in for the Weibo SDK's sign-in dialog (no login page can be shown here). In place of the
 * page it asks the server's oauth2/authorize for a token, on a thread of its own, without following
 * the redirect, and hands the redirect's fragment to the listener. The server is
 * https://api.weibo.com unless the system property weibo.server names another.
 */
public class Weibo {
	private static Weibo instance;
	private String mAppKey;
	private String mRedirectUrl;

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null) {
			instance = new Weibo();
		}
		instance.mAppKey = appKey;
		instance.mRedirectUrl = redirectUrl;
		return instance;
	}

	/**
	 * The context is ignored in this stub, while the real SDK uses it to open its sign-in dialog.
	 */
	public void authorize(Context context, final WeiboAuthListener listener) {
		final String appKey = mAppKey;
		final String redirectUrl = mRedirectUrl;
		new Thread() {
			@Override
			public void run() {
				try {
					URL url = new URL(System.getProperty("weibo.server", "https://api.weibo.com")
							+ "/oauth2/authorize?client_id=" + URLEncoder.encode(appKey, "UTF-8")
							+ "&redirect_uri=" + URLEncoder.encode(redirectUrl, "UTF-8") + "&response_type=token");
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setInstanceFollowRedirects(false);
					String location = conn.getHeaderField("Location");
					if (conn.getResponseCode() != HttpURLConnection.HTTP_MOVED_TEMP || location == null) {
						InputStream error = conn.getErrorStream();
						listener.onWeiboException(new WeiboException(error == null ? "" : new String(error.readAllBytes(), "UTF-8")));
						return;
					}
					Bundle values = new Bundle();
					for (String pair : location.substring(location.indexOf('#') + 1).split("&")) {
						int eq = pair.indexOf('=');
						values.putString(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
					}
					listener.onComplete(values);
				} catch (IOException e) {
					listener.onError(new WeiboDialogError(e.getMessage()));
				}
			}
		}.start();
	}
}
