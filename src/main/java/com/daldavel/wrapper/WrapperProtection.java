package com.daldavel.wrapper;

import android.app.Activity;

/**
 * The tamper check the activity runs on resume and focus.
 */
public class WrapperProtection
{
	public WrapperProtection(Activity activity)
	{
	}

	/** True when the device passes the check, that is, when it is not rooted. */
	public boolean excute()
	{
		return !WrapperUtility.IsCracked();
	}
}
