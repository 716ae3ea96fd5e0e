// Stand-in for the maker's social network module, which is not available here: it connects to
// nothing.
package com.daldavel.sns;

import android.app.Activity;
import android.opengl.GLSurfaceView;

public class SnsManager
{
	public SnsManager(Activity activity, GLSurfaceView view)
	{
	}
}
