/*
 * Checks that a launched MainActivity shows its GL view, wires its helper objects to itself and
 * sets up its window, and that its private recursive delete removes a whole folder tree. The first
 * test drives the activity through setup and a focus gain, then compares views, the static fields
 * of WrapperJinterface, wrapperData and window flags with the expected values. The second test
 * reaches the private method by reflection on an activity that was built but never created, and
 * works in a folder from the JUnit rule.
 */
package com.daldavel.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.view.View;
import android.view.WindowManager;

import com.daldavel.threekingdomdefense.normal.freefull.google.cn.android.common.MainActivity;
import com.daldavel.threekingdomdefense.normal.freefull.google.cn.android.common.R;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	/**
	 * The rule makes a fresh directory before each test and deletes it afterwards, so the tree
	 * built in the second test does not outlive the run.
	 */
	@Rule public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void launchShowsTheGameAndWiresTheHelpers()
	{
		// setup() runs create, start, postCreate, resume and visible; the focus gain is sent as
		// well, so the checks see the state after the window has focus.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();

		// The view found by the glsurfaceview id must be the very object the activity keeps as
		// wrapperView.
		assertSame(activity.findViewById(R.id.glsurfaceview), activity.wrapperView);
		assertEquals(View.VISIBLE, activity.wrapperView.getVisibility());
		assertTrue(activity.wrapperView.isShown());
		// The default input box must be hidden at launch, while its field and two buttons still
		// carry the widths expected here.
		View box = activity.findViewById(R.id.hideDefaultInputContainer);
		assertEquals(View.GONE, box.getVisibility());
		assertEquals(205, activity.findViewById(R.id.userinput).getLayoutParams().width);
		assertEquals(102, activity.findViewById(R.id.enter).getLayoutParams().width);
		assertEquals(102, activity.findViewById(R.id.cancel).getLayoutParams().width);

		// These references are static, so they outlive any one activity; the checks make sure they
		// point at this instance and its view and renderer.
		assertSame(activity, WrapperJinterface.activity);
		assertSame(activity.wrapperView, WrapperJinterface.glView);
		assertSame(activity.wrapperRenderer, WrapperJinterface.renderer);
		assertSame(activity, activity.wrapperUserDefined.activity);
		assertSame(activity, activity.wrapperStatistics.activity);
		assertSame(activity, activity.wrapperInAppPurchase.activity);
		assertSame(activity, activity.soundManager.activity);
		assertNotNull(activity.gyroManager);

		// wrapperData must carry the package name, the APK path from ApplicationInfo.sourceDir and
		// the same AssetManager, and must be marked running after launch.
		assertEquals(activity.getPackageName(), activity.wrapperData.packageName);
		assertEquals(activity.getApplicationInfo().sourceDir, activity.wrapperData.apkFilePath);
		assertNotNull(activity.wrapperData.apkFilePath);
		assertSame(activity.getAssets(), activity.wrapperData.getAssetManager());
		assertTrue(activity.wrapperData.appRunning);

		// The flag is tested by masking, since other window flags may be set as well.
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
	}

	@Test
	public void oldResourceFoldersAreRemovedWithWhatTheyHold() throws Exception
	{
		// The tree is C2S_Res/a/b.dat, so the delete has to descend two levels and empty each
		// folder before removing it.
		File res = folder.newFolder("C2S_Res");
		File inner = new File(res, "a/b.dat");
		assertTrue(inner.getParentFile().mkdirs());
		Files.write(inner.toPath(), new byte[] { 1 });

		Method remove = MainActivity.class.getDeclaredMethod("removeFileRecursive", String.class);
		remove.setAccessible(true);
		// The path is passed with a trailing slash, and the top folder itself must go too.
		remove.invoke(Robolectric.buildActivity(MainActivity.class).get(), res.getPath() + "/");

		assertFalse(inner.exists());
		assertFalse(res.exists());
	}
}
