package wyd.com.weibo.sdk.android;

/**
 * An error answer from the Weibo service; the message is the answer's body.
 */
public class WeiboException extends Exception {
	public WeiboException(String message) {
		super(message);
	}
}
