/*
 * Runs each lifecycle step by hand instead of setup() and renders the window's root view off
 * screen in native graphics mode, so the picture shows the layout the activity has after gaining
 * focus.
 */
package com.daldavel.wrapper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.daldavel.threekingdomdefense.normal.freefull.google.cn.android.common.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Starts the game under Robolectric, with the stand-ins, and saves its screen as target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame
{
	@Test
	public void start() throws Exception
	{
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class);
		// postCreate gets null, as for a first start with no saved state, and focus comes last.
		game.create().start().postCreate(null).resume().visible().windowFocusChanged(true);

		View screen = game.get().getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and createBitmap throws if that size is
		// zero.
		Bitmap image = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(image));
		// The path is relative to the working directory, and the target folder must already exist;
		// PNG is lossless, so the quality of 100 has no effect.
		try(FileOutputStream out = new FileOutputStream("target/screen.png"))
		{
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
