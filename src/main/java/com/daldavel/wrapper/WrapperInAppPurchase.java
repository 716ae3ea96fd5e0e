package com.daldavel.wrapper;

import android.app.Activity;

/**
 * Keeps the item of the purchase in progress until the renderer hands its outcome to the game.
 */
public class WrapperInAppPurchase
{
	private static WrapperInAppPurchase instance = null;

	protected Activity activity = null;
	protected int itemNumber = 0;
	protected String itemID = null;
	protected boolean resumed = false;

	public static synchronized WrapperInAppPurchase getInstance()
	{
		if(instance == null)
			instance = new WrapperInAppPurchase();
		return instance;
	}

	public void setActivity(Activity act)
	{
		activity = act;
	}

	public void setItemNumber(int number)
	{
		itemNumber = number;
	}

	public void setItemID(String id)
	{
		itemID = id;
	}

	public void onPause()
	{
		resumed = false;
	}

	public void onResume()
	{
		resumed = true;
	}
}
