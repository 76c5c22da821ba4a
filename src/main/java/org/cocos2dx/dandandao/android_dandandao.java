/*
 * Runs the game as a Cocos2d-x activity. The static block loads three native libraries when the
 * class is initialized. onCreate records the package name, inflates the layout and hands its text
 * field to the GL view, then sets up GameOption, util and the Google Analytics state in
 * passportSdkInit. Later lifecycle callbacks forward start and stop to EasyTracker, and pause and
 * resume to the GL view and UMeng.
 */
package org.cocos2dx.dandandao;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.analytics.tracking.android.EasyTracker;
import com.privelix.common.GameOption;
import com.privelix.common.UMeng;
import com.privelix.common.util;
import com.privelix.dandandao.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class android_dandandao extends Cocos2dxActivity{
	
	private static final String tag = "弹弹岛战纪";
	
	public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
	
	static {
	    System.loadLibrary("wydpassport");
		System.loadLibrary("game_logic");
		System.loadLibrary("game");
	}
	
	private Cocos2dxGLSurfaceView mGLView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("JF", "ZZZ: onCreate");
		//返回游戏包名
		String packName = getApplication().getPackageName();
        setPackageName(packName);
				
        super.onCreate(savedInstanceState);

        UMeng.onError(this);
    	setContentView(R.layout.game_demo);
        mGLView = (Cocos2dxGLSurfaceView) findViewById(R.id.game_gl_surfaceview);
        
        View textField = findViewById(R.id.textField);       
        Log.e("mGLView", "setTextField");
        // The cast requires the view with id textField to be an EditText; any other type throws
        // ClassCastException here.
        mGLView.setTextField((EditText)textField);
        
        
		GameOption.init(this);
		GameOption.setString("PackageName", packName);
			
		// initSdk declares no checked exception, so only util.init can throw InterruptedException;
		// if it does, the trace is printed, SDK setup is skipped and onCreate still returns
		// normally.
		try {
			util.init(this, this);
			//初始化SDK 
			passportSdkInit.initSdk(this);
		} catch (InterruptedException e) {
			
			e.printStackTrace();
		}
        
    }

    
	//谷歌统计分析
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop, so the tracker sees each visible period of the
		// activity.
		EasyTracker.getInstance().activityStart(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
    @Override
    protected void onPause() {
        super.onPause();
        mGLView.onPause();
        UMeng.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
        UMeng.onResume(this);
    }

}
