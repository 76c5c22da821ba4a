package com.privelix.weibo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import wyd.com.weibo.sdk.android.Weibo;
import wyd.com.weibo.sdk.android.WeiboAuthListener;
import wyd.com.weibo.sdk.android.WeiboDialogError;
import wyd.com.weibo.sdk.android.WeiboException;
import wyd.com.weibo.sdk.android.net.RequestListener;

/**
 * Weibo's open API v2 for the game. Each request runs on a thread of its own and ends in exactly
 * one call of its listener; with no access token yet, it signs in first. The service is
 * https://api.weibo.com unless the system property weibo.server names another.
 */
public class WYD_WeiBo {
	private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
	private static WYD_WeiBo instance;
	private Activity mActivity;
	private String mAppKey;
	private volatile String mAccessToken;

	/** One API call: POST or GET, the path under the server, and name/value pairs. */
	private static class Call {
		final boolean post;
		final String path;
		final String[] params;

		Call(boolean post, String path, String... params) {
			this.post = post;
			this.path = path;
			this.params = params;
		}
	}

	public static synchronized WYD_WeiBo getInstance() {
		if (instance == null) {
			instance = new WYD_WeiBo();
		}
		return instance;
	}

	public void init(Activity activity, String appKey) {
		mActivity = activity;
		mAppKey = appKey;
	}

	public void addFriend(long uid, String nickname, RequestListener listener) {
		request(listener, follow(uid, nickname));
	}

	public void sendWeibo(String content, RequestListener listener) {
		request(listener, update(content));
	}

	public void sendWeibo(String content, String url, RequestListener listener) {
		request(listener, update(content, url));
	}

	public void addFriendandSendWeibo(String content, long uid, String nickname, RequestListener listener) {
		request(listener, follow(uid, nickname), update(content));
	}

	public void addFriendandSendWeibo(String content, String url, long uid, String nickname, RequestListener listener) {
		request(listener, follow(uid, nickname), update(content, url));
	}

	public void GetUID(RequestListener listener) {
		request(listener, new Call(false, "2/account/get_uid.json"));
	}

	public void GetUserInfo(long uid, RequestListener listener) {
		request(listener, new Call(false, "2/users/show.json", "uid", String.valueOf(uid)));
	}

	public void userShow(long uid) {
		urlShow("https://weibo.com/u/" + uid);
	}

	public void urlShow(String url) {
		mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** Forgets the access token, so the next request signs in again. */
	public void clearToken() {
		mAccessToken = null;
	}

	private static Call follow(long uid, String nickname) {
		return new Call(true, "2/friendships/create.json", "uid", String.valueOf(uid), "screen_name", nickname);
	}

	private static Call update(String content) {
		return new Call(true, "2/statuses/update.json", "status", content);
	}

	private static Call update(String content, String url) {
		return new Call(true, "2/statuses/upload_url_text.json", "status", content, "url", url);
	}

	/** Sends the calls in order; the listener hears the last one's answer. */
	private void request(final RequestListener listener, final Call... calls) {
		if (mAccessToken != null) {
			send(listener, calls);
			return;
		}
		Weibo.getInstance(mAppKey, REDIRECT_URL).authorize(mActivity, new WeiboAuthListener() {
			@Override
			public void onComplete(Bundle values) {
				mAccessToken = values.getString("access_token");
				send(listener, calls);
			}

			@Override
			public void onError(WeiboDialogError e) {
				listener.onIOException(new IOException(e.getMessage()));
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onWeiboException(WeiboException e) {
				listener.onError(e);
			}
		});
	}

	private void send(final RequestListener listener, final Call... calls) {
		final String token = mAccessToken;
		new Thread() {
			@Override
			public void run() {
				String response;
				try {
					for (int i = 0; i < calls.length - 1; i++) {
						try {
							execute(calls[i], token);
						} catch (WeiboException e) {
							Log.w("WYD_WeiBo", calls[i].path + ": " + e.getMessage());
						}
					}
					response = execute(calls[calls.length - 1], token);
				} catch (WeiboException e) {
					listener.onError(e);
					return;
				} catch (IOException e) {
					listener.onIOException(e);
					return;
				}
				listener.onComplete(response);
			}
		}.start();
	}

	private static String execute(Call call, String token) throws IOException, WeiboException {
		StringBuilder query = new StringBuilder("access_token=").append(URLEncoder.encode(token, "UTF-8"));
		for (int i = 0; i < call.params.length; i += 2) {
			query.append('&').append(call.params[i]).append('=').append(URLEncoder.encode(call.params[i + 1], "UTF-8"));
		}
		String server = System.getProperty("weibo.server", "https://api.weibo.com");
		URL url = new URL(server + "/" + call.path + (call.post ? "" : "?" + query));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			if (call.post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			InputStream in = code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; in != null && (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			if (code != HttpURLConnection.HTTP_OK) {
				throw new WeiboException(body.toString("UTF-8"));
			}
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
