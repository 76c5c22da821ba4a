package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for cocos2d-x's Cocos2dxActivity: the engine is not rebuilt here. It is a plain
 * Activity that keeps the package name the game hands it.
 */
public class Cocos2dxActivity extends Activity {
	protected String mPackageName;

	protected void setPackageName(String packageName) {
		mPackageName = packageName;
	}
}
