package com.daldavel.wrapper;

import android.app.Activity;
import android.opengl.GLSurfaceView;

/**
 * The renderer that installs itself on the game's view and draws only when the view is asked to
 * render.
 */
public class WrapperDirtyRenderer extends WrapperRenderer
{
	public WrapperDirtyRenderer(GLSurfaceView view, Activity activity)
	{
		super(view);
		view.setRenderer(this);
		view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}
}
