// Stand-in for the maker's billing module, which is not available here: no store stands behind
// it, so no item is ever bought.
package com.daldavel.module.inapp;

import android.app.Activity;
import android.opengl.GLSurfaceView;

public class InApp
{
	public InApp(Activity activity, GLSurfaceView view, boolean debug)
	{
	}

	public static void pause()
	{
	}

	public static void resume()
	{
	}

	/** Whether the store sold the item: always unpaid here. */
	public static boolean isPurchased(String itemID)
	{
		return false;
	}
}
