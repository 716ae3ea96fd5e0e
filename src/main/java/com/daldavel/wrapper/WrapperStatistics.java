/*
 * A lazily created shared instance keeps whatever activity setActivity last passed; it is null
 * until then.
 */
package com.daldavel.wrapper;

import android.app.Activity;

/**
 * Holds the activity for the game's statistics calls.
 */
public class WrapperStatistics
{
	private static WrapperStatistics instance = null;

	protected Activity activity = null;

	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
	public static synchronized WrapperStatistics getInstance()
	{
		if(instance == null)
			instance = new WrapperStatistics();
		return instance;
	}

	public void setActivity(Activity act)
	{
		activity = act;
	}
}
