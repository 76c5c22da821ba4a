package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for cocos2d-x's GL view: the engine's renderer is not rebuilt here. The layout
 * inflates it, it keeps the text field it is joined to, and pause and resume need no renderer.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private EditText mTextField;

	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextField(EditText view) {
		mTextField = view;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}
}
