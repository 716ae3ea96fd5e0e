package com.daldavel.wrapper;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the keys and the GL view's touches to the game on the GL thread, except while events are
 * held (from pause to the end of resume).
 */
public class WrapperEventHandler implements View.OnTouchListener
{
	private static WrapperEventHandler instance = null;

	private boolean holdEvent = false;
	private int pointCount = 0;

	public static native void nativeKeyDown(int keyCode);
	public static native void nativeKeyUp(int keyCode);
	public static native void nativeTouch(int action, float x, float y, int pointCount);

	public static synchronized WrapperEventHandler getInstance()
	{
		if(instance == null)
			instance = new WrapperEventHandler();
		return instance;
	}

	public void setHoldEvent(boolean hold)
	{
		holdEvent = hold;
	}

	public void ResetPointCount()
	{
		pointCount = 0;
	}

	public void setShowInputControls(boolean show)
	{
		WrapperJinterface.IsShowInputControls = show;
	}

	public void getKeyDown(final int keyCode)
	{
		if(holdEvent)
			return;
		WrapperJinterface.queueEvent(new Runnable(){public void run(){ nativeKeyDown(keyCode); }});
	}

	public void getKeyUp(final int keyCode)
	{
		if(holdEvent)
			return;
		WrapperJinterface.queueEvent(new Runnable(){public void run(){ nativeKeyUp(keyCode); }});
	}

	/** Counts the pointers down and hands the game the action, the position of the pointer that moved and that count. */
	public boolean onTouch(View v, MotionEvent event)
	{
		if(holdEvent)
			return true;

		final int action = event.getActionMasked();
		if(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
			pointCount++;
		else if((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) && pointCount > 0)
			pointCount--;

		final int count = pointCount;
		final float x = event.getX(event.getActionIndex());
		final float y = event.getY(event.getActionIndex());
		WrapperJinterface.queueEvent(new Runnable(){public void run(){ nativeTouch(action, x, y, count); }});
		return true;
	}
}
