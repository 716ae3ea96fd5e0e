package com.daldavel.wrapper;

import android.app.Activity;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

/**
 * The bridge between the activity and the game's native library: the game reads the statics and
 * the system services kept here, and the activity's calls reach the game on the GL thread.
 */
public class WrapperJinterface
{
	public static boolean IsShowInputControls = false;
	public static String userInputString = "";
	public static String userInputStringOrigin = "";

	private static WrapperJinterface instance = null;

	protected static Activity activity = null;
	protected static GLSurfaceView glView = null;
	protected static WrapperRenderer renderer = null;
	protected static TelephonyManager telephonyManager = null;
	protected static Vibrator vibrator = null;
	protected static WifiManager wifiManager = null;
	protected static ConnectivityManager connectivityManager = null;

	public static native void nativeDownloadProcess();
	public static native void nativeForceStopDownload();
	public static native void nativeDefaultUserInput(String text);
	public static native void nativeUserInput(int callback, int index, int event);

	public static synchronized WrapperJinterface getInstance()
	{
		if(instance == null)
			instance = new WrapperJinterface();
		return instance;
	}

	public void setActivity(Activity act)
	{
		activity = act;
	}

	/** The game's view: its touches go to the event handler, and calls to the game run on its GL thread. */
	public void setGLSurfaceView(GLSurfaceView view, WrapperRenderer wrapperRenderer)
	{
		glView = view;
		renderer = wrapperRenderer;
		view.setOnTouchListener(WrapperEventHandler.getInstance());
	}

	public void setTelephonyManager(TelephonyManager manager)
	{
		telephonyManager = manager;
	}

	public void setVibrator(Vibrator vib)
	{
		vibrator = vib;
	}

	public void setWifiManager(WifiManager manager)
	{
		wifiManager = manager;
	}

	public void setConnectivityManager(ConnectivityManager manager)
	{
		connectivityManager = manager;
	}

	static void queueEvent(Runnable event)
	{
		glView.queueEvent(event);
	}

	public void callNativeDownloadProcess()
	{
		queueEvent(new Runnable(){public void run(){ nativeDownloadProcess(); }});
	}

	public void callNativeForceStopDownload()
	{
		queueEvent(new Runnable(){public void run(){ nativeForceStopDownload(); }});
	}

	public void callNativeDefaultUserInput()
	{
		final String text = userInputString;
		queueEvent(new Runnable(){public void run(){ nativeDefaultUserInput(text); }});
	}

	public void callNativeUserInput(final int callback, final int index, final int event)
	{
		queueEvent(new Runnable(){public void run(){ nativeUserInput(callback, index, event); }});
	}

	/** 1 when the active network is a connected Wi-Fi network, else 0. */
	public static int GetActiveWifi()
	{
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if(info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI)
			return 1;
		return 0;
	}

	public static int GetRealScreenWidth()
	{
		return getRealScreenSize().x;
	}

	public static int GetRealScreenHeight()
	{
		return getRealScreenSize().y;
	}

	private static Point getRealScreenSize()
	{
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getRealSize(size);
		return size;
	}

	/** The width of the game's view. */
	public static int GetScreenWidth()
	{
		return glView.getWidth();
	}

	/** The height of the game's view. */
	public static int GetScreenHeight()
	{
		return glView.getHeight();
	}
}
