// Stand-in for the maker's notice module, which is not available here: it shows no notices.
package com.daldavel.wrapper.module;

import android.app.Activity;
import android.opengl.GLSurfaceView;

public class Notice
{
	public Notice(Activity activity, GLSurfaceView view)
	{
	}
}
