// Stand-in for the maker's hub module, which is not available here: it keeps the app id it is
// given and does nothing else.
package com.daldavel.hub.activity;

import android.app.Activity;

public class HubConstant
{
	public static String APPID = null;

	public static void HubInitializeJNI(Activity activity)
	{
	}
}
