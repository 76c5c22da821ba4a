package wyd.com.weibo.sdk.android;

/**
 * The sign-in page could not be reached.
 */
public class WeiboDialogError extends Throwable {
	public WeiboDialogError(String message) {
		super(message);
	}
}
