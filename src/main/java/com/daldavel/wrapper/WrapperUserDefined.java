package com.daldavel.wrapper;

import android.app.Activity;

/**
 * The game's own calls that are not part of the common wrapper.
 */
public class WrapperUserDefined
{
	private static WrapperUserDefined instance = null;

	protected Activity activity = null;

	/** Tells the game that the player chose to write a review. */
	public static native void nativeSetReviewYes();

	public static synchronized WrapperUserDefined getInstance()
	{
		if(instance == null)
			instance = new WrapperUserDefined();
		return instance;
	}

	public void setActivity(Activity act)
	{
		activity = act;
	}
}
