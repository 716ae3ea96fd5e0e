// Stand-in for the maker's push-message module, which is not available here: it registers
// nothing.
package com.daldavel.module.c2dm;

import android.app.Activity;

public class C2DM
{
	public C2DM(Activity activity, boolean register, boolean debug)
	{
	}
}
