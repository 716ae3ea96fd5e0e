// Stand-in for the maker's download-check module, which is not available here: it takes the
// calls the activity makes and does nothing with them.
package com.daldavel.downcheck;

import android.app.Activity;

public class DownloadCheck
{
	public DownloadCheck(Activity activity, boolean check)
	{
	}

	public static void reportAppDownload(String packageName)
	{
	}
}
