/*
 * Listener for authorization outcomes: a Bundle of values on completion, a dialog error,
 * cancellation, or a WeiboException.
 */
package wyd.com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
	abstract public void onComplete(Bundle values);

	abstract public void onError(WeiboDialogError e);

	abstract public void onCancel();

	abstract public void onWeiboException(WeiboException e);

}
