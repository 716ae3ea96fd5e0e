package com.daldavel.wrapper;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.Surface;

/**
 * Hands the accelerometer to the game on the GL thread, turned from the device's axes into the
 * screen's axes for the display rotation it was made with.
 */
public class GyroManager implements SensorEventListener
{
	public static native void nativeAccelerometer(float x, float y, float z);

	private final int rotation;

	public GyroManager()
	{
		this(0, Surface.ROTATION_0);
	}

	/** The rotation alone decides the screen's axes; the orientation is the configuration's. */
	public GyroManager(int orientation, int rotation)
	{
		this.rotation = rotation;
	}

	public void onSensorChanged(SensorEvent event)
	{
		float x = event.values[0];
		float y = event.values[1];
		float screenX = x;
		float screenY = y;
		switch(rotation)
		{
		case Surface.ROTATION_90:
			screenX = -y;
			screenY = x;
			break;
		case Surface.ROTATION_180:
			screenX = -x;
			screenY = -y;
			break;
		case Surface.ROTATION_270:
			screenX = y;
			screenY = -x;
			break;
		}

		final float gameX = screenX;
		final float gameY = screenY;
		final float z = event.values[2];
		WrapperJinterface.queueEvent(new Runnable(){public void run(){ nativeAccelerometer(gameX, gameY, z); }});
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
}
