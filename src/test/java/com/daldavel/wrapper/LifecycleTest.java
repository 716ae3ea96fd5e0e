/*
 * Drives MainActivity through pause, resume, configuration, focus, key, touch, sensor and destroy
 * events under Robolectric. It checks what reaches the game's native side, read as strings from a
 * GameLog, and what the views, audio stream, keyboard and dialogs show. Before each test the
 * accelerometer is added to the shadow sensor manager ahead of setup, and the test waits until the
 * activity's gyroManager listens on it. Several effects happen later on other threads, so those
 * checks poll with await instead of asserting once. Private helpers send key down and up pairs and
 * one-pointer touches, resize the game view and look up the skin views.
 */
package com.daldavel.wrapper;

import static com.daldavel.wrapper.GameLog.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.daldavel.threekingdomdefense.normal.freefull.google.cn.android.common.MainActivity;
import com.daldavel.threekingdomdefense.normal.freefull.google.cn.android.common.R;

import java.security.Permission;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest
{
	private ActivityController<MainActivity> game;
	private MainActivity activity;
	private SensorManager sensors;
	/**
	 * ShadowSensor builds a Sensor object that the shadow manager can list and hand to listeners.
	 */
	private Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private GameLog log;

	@Before
	public void launch() throws Exception
	{
		game = Robolectric.buildActivity(MainActivity.class);
		activity = game.get();
		sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// This has to happen before game.setup(): the listener is registered on resume, and a
		// sensor added later would get none.
		shadowOf(sensors).addSensor(accelerometer);
		game.setup();
		// The log is made after setup, and the expected lists below leave out every call made
		// during launch.
		log = new GameLog();
		// the resume's delayed thread has run once the accelerometer is registered
		await(() -> shadowOf(sensors).hasListener(activity.gyroManager, accelerometer));
	}

	@Test
	public void pauseHoldsInputAndSwapsTheVolumesWithResume() throws Exception
	{
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The in-game level is set 4 above the level found outside the game. With a start of 5,
		// the game runs at 9, the pause restores 5, the user picks 6 while paused, the resume
		// restores 9, and the next pause restores 6.
		int outOfGame = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, outOfGame + 4, 0);
		activity.showInputControls(true);

		// While paused, the keyboard hides, purchases stop and the key and touch are dropped, so
		// only nativePause reaches the game. The volume and the sensor listener change later,
		// hence the awaits.
		game.pause();
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		assertFalse(activity.wrapperInAppPurchase.resumed);
		key(KeyEvent.KEYCODE_A);
		touch(MotionEvent.ACTION_DOWN, 1, 1);
		assertEquals(List.of("nativePause"), log.calls());
		await(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == outOfGame);
		await(() -> !shadowOf(sensors).hasListener(activity.gyroManager));

		audio.setStreamVolume(AudioManager.STREAM_MUSIC, outOfGame + 1, 0);
		game.resume();
		assertTrue(activity.wrapperInAppPurchase.resumed);
		await(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == outOfGame + 4);
		await(() -> shadowOf(sensors).hasListener(activity.gyroManager, accelerometer));
		await(() -> shadowOf(keyboard).isSoftInputVisible());
		key(KeyEvent.KEYCODE_A);
		// nativePause is no longer in the list, so each calls() read gives only what came after
		// the previous read; 29 is the key code of A.
		assertEquals(List.of("nativeResume", "nativeKeyDown 29", "nativeKeyUp 29"), log.calls());

		game.pause();
		await(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == outOfGame + 1);
	}

	@Test
	public void accelerometerReachesTheGameInTheScreensAxes() throws Exception
	{
		// One event with x 1, y 2, z 3 goes to the activity's own manager, which passes it
		// unchanged, and to three managers built for other screen states. Landscape at 90 gives
		// (-y, x) = (-2, 1), portrait at 180 gives (-x, -y) = (-1, -2), and landscape at 270 gives
		// (y, -x) = (2, -1); z stays 3 in every case.
		SensorEvent event = SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 1, 2, 3 }).build();
		shadowOf(sensors).sendSensorEventToListeners(event);
		new GyroManager(Configuration.ORIENTATION_LANDSCAPE, Surface.ROTATION_90).onSensorChanged(event);
		new GyroManager(Configuration.ORIENTATION_PORTRAIT, Surface.ROTATION_180).onSensorChanged(event);
		new GyroManager(Configuration.ORIENTATION_LANDSCAPE, Surface.ROTATION_270).onSensorChanged(event);
		assertEquals(List.of("nativeAccelerometer 1.0 2.0 3.0", "nativeAccelerometer -2.0 1.0 3.0",
				"nativeAccelerometer -1.0 -2.0 3.0", "nativeAccelerometer 2.0 -1.0 3.0"), log.calls());
	}

	@Test
	public void quitStopsEverySoundAndEndsTheProcessLater() throws Exception
	{
		DataSource sound = DataSource.toDataSource("sound.ogg");
		ShadowMediaPlayer.addMediaInfo(sound, new ShadowMediaPlayer.MediaInfo());
		MediaPlayer player = new MediaPlayer();
		player.setDataSource("sound.ogg");
		player.prepare();
		player.start();
		activity.soundManager.players.add(player);
		// exitAfter holds the milliseconds from destroy to System.exit, and -1 until exit is
		// called.
		final long[] exitAfter = { -1 };
		final long destroyed = System.currentTimeMillis();
		System.setSecurityManager(new SecurityManager()
		{
			// Every permission is allowed, so only the exit is caught.
			public void checkPermission(Permission permission)
			{
			}

			public void checkExit(int status)
			{
				exitAfter[0] = System.currentTimeMillis() - destroyed;
				// ThreadDeath stops the exiting thread without ending the JVM, and the default
				// handler drops it without printing.
				throw new ThreadDeath();
			}
		});
		// The full teardown must stop and release each player, empty the list, and call exit no
		// sooner than 450 ms after destroy.
		game.pause().stop().destroy();
		try
		{
			await(() -> exitAfter[0] >= 0);
		}
		finally
		{
			// The manager is removed in finally, so a failed wait cannot leave later tests unable
			// to exit.
			System.setSecurityManager(null);
		}
		assertTrue(exitAfter[0] >= 450);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertTrue(activity.soundManager.players.isEmpty());
	}

	@Test
	public void keysButVolumeAndTouchesReachTheGame() throws Exception
	{
		// BACK is consumed and reaches the game as key 4. Only its down event is sent, so only
		// nativeKeyDown shows. The volume keys never reach the game.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		key(KeyEvent.KEYCODE_VOLUME_UP);
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		touch(MotionEvent.ACTION_DOWN, 10, 20);
		touch(MotionEvent.ACTION_MOVE, 12, 24);
		// After ResetPointCount a new ACTION_DOWN must be reported in the same form as the first
		// gesture's, with 0 as the action and 2 for the move.
		activity.wrapperEventHandler.ResetPointCount();
		touch(MotionEvent.ACTION_DOWN, 30, 40);
		assertEquals(List.of("nativeKeyDown 4", "nativeTouch 0 10.0 20.0 1", "nativeTouch 2 12.0 24.0 1",
				"nativeTouch 0 30.0 40.0 1"), log.calls());
	}

	@Test
	public void landscapeHidesTheGameUntilFocus() throws Exception
	{
		// The turn to landscape hides the game view and the bottom skin until the window regains
		// focus. The bottom skin then gets the same 70 as in the skins test, where the view is
		// also 400 tall.
		resizeGameView(320, 400);
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		game.configurationChange(landscape);
		assertEquals(View.INVISIBLE, activity.wrapperView.getVisibility());
		assertEquals(View.INVISIBLE, skin(R.id.Skin_for_CENTER_BOTTOM).getVisibility());

		game.windowFocusChanged(false).windowFocusChanged(true);
		assertEquals(View.VISIBLE, activity.wrapperView.getVisibility());
		assertEquals(View.VISIBLE, skin(R.id.Skin_for_CENTER_BOTTOM).getVisibility());
		assertEquals(70, skin(R.id.Skin_for_CENTER_BOTTOM).getLayoutParams().height);
	}

	@Test
	public void skinsFillWhatTheGameViewLeaves()
	{
		// At the launch size of the game view these skins stay GONE.
		activity.setSkinProperty(2, View.VISIBLE);
		for(int id : new int[] { R.id.Skin_for_CENTER_TOP, R.id.Skin_for_CENTER_BOTTOM, R.id.Skin_for_CENTER_LEFT })
			assertEquals(View.GONE, skin(id).getVisibility());

		// Once the view is 300 by 400, the vertical gap of 70 goes wholly to the top skin for mode
		// 3. Mode 2 splits it 35 and 35 and shows side skins, and mode 1 moves all 70 to the
		// bottom and hides the right skin.
		resizeGameView(300, 400);
		activity.setSkinProperty(3, View.VISIBLE);
		assertSkin(R.id.Skin_for_CENTER_TOP, View.VISIBLE, 70);
		assertEquals(View.GONE, skin(R.id.Skin_for_CENTER_BOTTOM).getVisibility());
		activity.setSkinProperty(2, View.VISIBLE);
		assertSkin(R.id.Skin_for_CENTER_TOP, View.VISIBLE, 35);
		assertSkin(R.id.Skin_for_CENTER_BOTTOM, View.VISIBLE, 35);
		assertEquals(10, skin(R.id.Skin_for_CENTER_LEFT).getLayoutParams().width);
		assertEquals(View.VISIBLE, skin(R.id.Skin_for_CENTER_RIGHT).getVisibility());
		activity.setSkinProperty(1, View.VISIBLE);
		assertSkin(R.id.Skin_for_CENTER_BOTTOM, View.VISIBLE, 70);
		assertSkin(R.id.Skin_for_CENTER_TOP, View.VISIBLE, 35);
		assertEquals(View.GONE, skin(R.id.Skin_for_CENTER_RIGHT).getVisibility());
	}

	@Test
	public void rootedDeviceEndsTheGameOnlyWhenAsked()
	{
		// test-keys marks a rooted build, but nothing shows until isExitAppIfCracked is set. With
		// the flag set and release-keys, nothing shows either.
		ShadowBuild.setTags("test-keys");
		game.pause().resume();
		activity.isExitAppIfCracked = true;
		ShadowBuild.setTags("release-keys");
		game.pause().resume();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());

		ShadowBuild.setTags("test-keys");
		game.pause().resume();
		game.windowFocusChanged(false).windowFocusChanged(true);
		// After the later resume and focus gain with test-keys, two dialogs have been shown, and
		// the latest holds the rooted-device message.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.device_is_rooted_context), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the click, which finishes the activity.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void purchaseOutcomeReachesTheGameOnceOnFocus() throws Exception
	{
		// InApp.isPurchased returns false, so item 5 ends unpaid. The result reaches the game on a
		// focus gain, and only once over two focus cycles.
		activity.runInAppPurchase(5, "gem_pack", 0);
		game.windowFocusChanged(false).windowFocusChanged(true);
		game.windowFocusChanged(false).windowFocusChanged(true);
		assertEquals(List.of("nativeInAppPurchaseResult 5 gem_pack unpaid"), log.calls());
	}

	private void key(int keyCode)
	{
		// The down and up events go straight to the activity's handlers, not through view
		// dispatch.
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	private void touch(int action, float x, float y)
	{
		// A single pointer at (x, y) with times 0 is dispatched to the game view.
		activity.wrapperView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private View skin(int id)
	{
		return activity.findViewById(id);
	}

	private void assertSkin(int id, int visibility, int height)
	{
		assertEquals(visibility, skin(id).getVisibility());
		assertEquals(height, skin(id).getLayoutParams().height);
	}

	/**
	 * The new size is set, and the main looper is then idled so layout and any posted work finish
	 * before the skins are read.
	 */
	private void resizeGameView(int width, int height)
	{
		ViewGroup.LayoutParams params = activity.wrapperView.getLayoutParams();
		params.width = width;
		params.height = height;
		activity.wrapperView.setLayoutParams(params);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
