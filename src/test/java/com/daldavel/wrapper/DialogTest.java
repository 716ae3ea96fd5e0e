/*
 * Robolectric tests press MainActivity's dialog buttons and check which dialog follows and which
 * calls reach the game. Each test builds the activity, then a GameLog whose mark skips every call
 * logged during launch. The press helper turns one click into a number, so a chain of dialogs
 * reads as id transitions.
 */
package com.daldavel.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldavel.threekingdomdefense.normal.freefull.google.cn.android.common.MainActivity;
import com.daldavel.threekingdomdefense.normal.freefull.google.cn.android.common.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import smsserver.SmsAgreementServer;

@RunWith(RobolectricTestRunner.class)
public class DialogTest
{
	private static final int YES = AlertDialog.BUTTON_POSITIVE, NO = AlertDialog.BUTTON_NEGATIVE;
	private MainActivity activity;
	private GameLog log;

	@Before
	public void launch() throws Exception
	{
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		log = new GameLog();
	}

	@Test
	public void downloadDialogsFollowStorageAndWifi() throws Exception
	{
		// Without mounted external storage, YES on 17 leads to 18; once it is mounted, the same
		// press leads to 20.
		assertEquals(17, press(16, YES));
		assertEquals(18, press(17, YES));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(20, press(17, YES));
		assertEquals(21, press(20, YES));
		// With a connected Wi-Fi network active, YES on both 17 and 20 leads to 19.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(19, press(17, YES));
		assertEquals(19, press(20, YES));

		// These presses show no further dialog and keep the activity, and all presses since the
		// mark have handed the game exactly three nativeDownloadProcess calls.
		assertEquals(-1, press(19, YES));
		assertEquals(-1, press(20, AlertDialog.BUTTON_NEUTRAL));
		assertEquals(-1, press(21, YES));
		assertEquals(List.of("nativeDownloadProcess", "nativeDownloadProcess", "nativeDownloadProcess"), log.calls());
		// Each dialog and button here must end the activity; press clears the finishing flag
		// before each.
		int[][] finishing = { { 16, NO }, { 17, NO }, { 18, YES }, { 19, NO }, { 20, NO }, { 21, NO }, { 22, YES } };
		for(int[] button : finishing)
			assertEquals(0, press(button[0], button[1]));
	}

	@Test
	public void downloadViewStopsTheDownloadAndSitsBesideTheSkins() throws Exception
	{
		View exit = activity.findViewById(R.id.DView_Exit_Btn);
		RelativeLayout status = activity.findViewById(R.id.ProgressStatus);
		activity.initializeDownloadView();
		activity.showDownloadView(true);
		assertEquals(View.VISIBLE, exit.getVisibility());
		assertEquals(View.VISIBLE, status.getVisibility());
		// The exit button stops the game's download without finishing the activity.
		exit.performClick();
		assertEquals(List.of("nativeForceStopDownload"), log.calls());
		assertFalse(activity.isFinishing());

		// With the centre skins hidden, the button and status pin to the parent's top and bottom;
		// with them visible, they sit below and above the skins.
		activity.InitializeExitButton();
		activity.InitializeProgressStatus("Downloading");
		assertEquals(RelativeLayout.TRUE, rule(exit, RelativeLayout.ALIGN_PARENT_TOP));
		assertEquals(RelativeLayout.TRUE, rule(status, RelativeLayout.ALIGN_PARENT_BOTTOM));
		assertEquals("Downloading", ((TextView) activity.findViewById(R.id.progress_text)).getText().toString());
		activity.findViewById(R.id.Skin_for_CENTER_TOP).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.Skin_for_CENTER_BOTTOM).setVisibility(View.VISIBLE);
		activity.InitializeExitButton();
		activity.InitializeProgressStatus("Downloading");
		assertEquals(R.id.Skin_for_CENTER_TOP, rule(exit, RelativeLayout.BELOW));
		assertEquals(R.id.Skin_for_CENTER_BOTTOM, rule(status, RelativeLayout.ABOVE));

		// 3 of 8 is 37.5 percent and the bar reads 37, so the value is truncated.
		activity.ProgressBarStatus(3, 8);
		assertEquals(37, ((ProgressBar) activity.findViewById(R.id.progress_bar)).getProgress());
		activity.showDownloadView(false);
		assertEquals(View.GONE, exit.getVisibility());
		assertEquals(View.GONE, status.getVisibility());
	}

	@Test
	public void backgroundImageShowsFitsAndGoes() throws Exception
	{
		ImageView image = activity.findViewById(R.id.image_bg);
		activity.initializeBackgroundImage();
		assertEquals(View.VISIBLE, image.getVisibility());
		assertEquals(64, image.getDrawable().getIntrinsicWidth());
		ImageView.ScaleType[] fits = { ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END };
		for(int flag = 1; flag <= 3; flag++)
		{
			activity.setBackgroundImageProperty(flag);
			assertEquals(fits[flag - 1], image.getScaleType());
		}
		activity.dismissBackgroundImage();
		assertEquals(View.GONE, image.getVisibility());

		// With a newly made AssetManager in its place, the image is expected to stay GONE.
		activity.wrapperData.setAssetManager(AssetManager.class.newInstance());
		activity.initializeBackgroundImage();
		assertEquals(View.GONE, image.getVisibility());
	}

	@Test
	public void reviewOkTellsTheGameAndOpensTheStore() throws Exception
	{
		activity.ShowReviewDialog();
		AlertDialog review = (AlertDialog) shadowOf(activity).getDialogById(128);
		assertEquals(activity.getString(R.string.review_msg), shadowOf(review).getMessage());
		// The positive button starts no activity; the negative one starts an ACTION_VIEW activity,
		// and over both presses the game receives a single nativeSetReviewYes.
		assertEquals(-1, press(128, YES));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(-1, press(128, NO));
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals(List.of("nativeSetReviewYes"), log.calls());
	}

	@Test
	public void smsAgreementReachesTheServerOrOffersARetry() throws Exception
	{
		activity.ShowConfirmDialog_UDID();
		assertEquals(113, (int) shadowOf(activity).getLastShownDialogId());
		assertEquals(102, press(113, YES));

		// While the server runs on the port of the sms_agreement_url setting, YES on 102 leads to
		// 105, NO shows nothing more, and the server records Y then N.
		SmsAgreementServer server = new SmsAgreementServer(Uri.parse(activity.getString(R.string.sms_agreement_url)).getPort());
		try
		{
			assertEquals(105, press(102, YES));
			assertEquals(-1, press(102, NO));
			assertEquals(List.of(" Y", " N"), server.agreements);
		}
		finally
		{
			server.stop();
		}
		// With nothing listening, YES on 102 leads to 104, whose YES returns to 102 for another
		// try.
		assertEquals(104, press(102, YES));
		assertEquals(102, press(104, YES));
	}

	/** Presses a button of a dialog: the id of the dialog that follows, 0 when the activity ends, -1 for neither. */
	private int press(int id, int button)
	{
		// Otherwise a previous press that finished the activity would make this one return 0 too.
		shadowOf(activity).resetIsFinishing();
		activity.showDialog(id);
		((AlertDialog) shadowOf(activity).getDialogById(id)).getButton(button).performClick();
		// Runs posted main-looper work so a dialog shown after the click counts.
		shadowOf(Looper.getMainLooper()).idle();
		int shown = shadowOf(activity).getLastShownDialogId();
		// showDialog(id) has just made id the last shown, so still seeing id means the button
		// showed nothing new.
		return activity.isFinishing() ? 0 : shown == id ? -1 : shown;
	}

	private static int rule(View view, int verb)
	{
		return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules()[verb];
	}
}
