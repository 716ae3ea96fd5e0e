package com.daldavel.wrapper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;

import com.daldavel.threekingdomdefense.normal.freefull.google.cn.android.common.R;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class WrapperUtility
{
	private static final String[] SU_PATHS = {
		"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/bin/su", "/data/local/xbin/su"
	};

	/** True on a rooted device: a build signed with test keys, or an su binary in the system paths. */
	public static boolean IsCracked()
	{
		if(Build.TAGS != null && Build.TAGS.contains("test-keys"))
			return true;
		for(String path : SU_PATHS)
		{
			if(new File(path).exists())
				return true;
		}
		return false;
	}

	/** A dialog that Back does not close; its button ends the activity. */
	public static void ShowDialogBeforeExit(final Activity activity, String title, String message)
	{
		new AlertDialog.Builder(activity)
		.setTitle(title)
		.setMessage(message)
		.setCancelable(false)
		.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					activity.finish();
				}
			})
		.show();
	}

	/**
	 * Sends the app id and the player's choice to the SMS agreement server named by the
	 * sms_agreement_url setting. True when the server took it; an agreement then shows the
	 * success dialog. False on any failure.
	 */
	public static boolean sendSMSAgreement(final Activity activity, final boolean agree, final String appId)
	{
		final String address = activity.getResources().getString(R.string.sms_agreement_url);
		final boolean[] taken = { false };

		// Android refuses network access on the UI thread, so the request runs on its own thread.
		Thread request = new Thread()
		{
			public void run()
			{
				try
				{
					HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(5000);
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					String body = "appid=" + URLEncoder.encode(appId, "UTF-8") + "&agree=" + (agree ? "Y" : "N");
					OutputStream out = connection.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
					taken[0] = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
					connection.disconnect();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		};
		request.start();
		try
		{
			request.join();
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}

		if(taken[0] && agree)
			activity.showDialog(WrapperActivity.Dialog_type_C2SCERT_SMSSuccess);
		return taken[0];
	}
}
