package com.daldavel.wrapper;

import android.opengl.GLSurfaceView;

import com.daldavel.module.inapp.InApp;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the game: the GL view's surface events go to the game on the GL thread, and the game is
 * paused and resumed with the view.
 */
public class WrapperRenderer implements GLSurfaceView.Renderer
{
	protected final GLSurfaceView view;

	public static native void nativeInit();
	public static native void nativeResize(int width, int height);
	public static native void nativeRender();
	public static native void nativePause();
	public static native void nativeResume();
	public static native void nativeInAppPurchaseResult(int itemNumber, String itemID, boolean purchased);

	public WrapperRenderer(GLSurfaceView view)
	{
		this.view = view;
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		nativeInit();
	}

	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		nativeResize(width, height);
	}

	public void onDrawFrame(GL10 gl)
	{
		nativeRender();
	}

	public void onPause()
	{
		view.queueEvent(new Runnable(){public void run(){ nativePause(); }});
		view.onPause();
	}

	public void onResume()
	{
		view.onResume();
		view.queueEvent(new Runnable(){public void run(){ nativeResume(); }});
	}

	/**
	 * Hands the game the outcome of the item that runInAppPurchase recorded, once, when the
	 * activity is back in the foreground.
	 */
	public void InappPurchase()
	{
		WrapperInAppPurchase purchase = WrapperInAppPurchase.getInstance();
		if(purchase.itemID == null || !purchase.resumed)
			return;

		final int itemNumber = purchase.itemNumber;
		final String itemID = purchase.itemID;
		final boolean purchased = InApp.isPurchased(itemID);
		purchase.itemID = null;
		view.queueEvent(new Runnable(){public void run(){ nativeInAppPurchaseResult(itemNumber, itemID, purchased); }});
	}
}
