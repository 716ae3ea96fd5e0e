/*
 * Runs the game's GL surface view and connects the native game to Android services, dialogs and
 * text input. onCreate builds the renderer and helper modules, hands system services to
 * wrapperJinterface and sets up the darkened text-entry overlay. onPause and onResume swap the
 * music stream volume and the accelerometer listener on delayed background threads chained through
 * volumeThread, so the last lifecycle call wins. onCreateDialog holds a set of numbered dialogs,
 * including a license, SD card, Wi-Fi and download chain whose buttons lead from one dialog to the
 * next. The Uic methods manage a fixed pool of floating EditText slots addressed by integer
 * handles: bookkeeping arrays change on the calling thread and views change through runOnUiThread,
 * and each call answers -1 or null when the handle's g_checkflag entry is false.
 */
package com.daldavel.threekingdomdefense.normal.freefull.google.cn.android.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldavel.downcheck.DownloadCheck;
import com.daldavel.hub.activity.HubConstant;
import com.daldavel.module.c2dm.C2DM;
import com.daldavel.module.inapp.InApp;
import com.daldavel.sns.SnsManager;
import com.daldavel.wrapper.GyroManager;
import com.daldavel.wrapper.WrapperActivity;
import com.daldavel.wrapper.WrapperData;
import com.daldavel.wrapper.WrapperDirtyRenderer;
import com.daldavel.wrapper.WrapperJinterface;
import com.daldavel.wrapper.WrapperProtection;
import com.daldavel.wrapper.WrapperUserDefined;
import com.daldavel.wrapper.WrapperUtility;
import com.daldavel.wrapper.module.Notice;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

/**
 * mainactivity, not this, is what the anonymous listeners and threads below use to reach the
 * activity.
 */
public class MainActivity extends WrapperActivity 
{	
	/**
	 * Set at the start of onCreate to the running instance; dialog builders, system service
	 * lookups and the helper modules all receive this reference.
	 */
	public static MainActivity mainactivity = null;
	
	DownloadCheck wrapperDownloadCheck = null;
	/**
	 * Built in onCreate from the activity and the GL view.
	 */
	SnsManager wrapperSNS = null;
	/**
	 * Built in onCreate; pausing and resuming go through the static InApp.pause and InApp.resume
	 * instead of this instance.
	 */
	private InApp inApp;
	/**
	 * Fetched in onCreate and handed to wrapperJinterface.
	 */
	private ConnectivityManager connectivityManager = null;
	// The last delayed volume and sensor thread of onPause or onResume; each waits for the one before.
	private Thread volumeThread = null;
	/**
	 * Title of the review dialog; the two-argument ShowReviewDialog replaces it and the
	 * one-argument form keeps whatever was set last.
	 */
	private String reviewTitle = "review";
	
	private static final float __APP_SND_SIZE = 1.24f;
	private static final float __APP_PACKAGE_SIZE = 1.91f;
	
	/**
	 * Loads the native game library when the class is first loaded, before any instance exists, so
	 * the native calls made through the wrapper classes can link.
	 */
	static
	{
		System.loadLibrary("game");
	}
	
	/**
	 * Order matters here: mainactivity and the package name are set first because the helpers and
	 * paths below read them, and the GL view can only be found after setContentView has inflated
	 * the layout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	
		mainactivity = this;
		// Stored before the getApplicationInfo lookup and the cleanup paths below, which read it
		// back through getPackageName.
		wrapperData.setPackageName( getPackageName() );
		
		setContentView(R.layout.main);
		
		// findViewById returns null before setContentView, so this lookup must stay after it; the
		// renderer and the helpers built next all wrap this view.
		wrapperView = (GLSurfaceView)findViewById(R.id.glsurfaceview);
		wrapperRenderer = new WrapperDirtyRenderer(wrapperView, mainactivity);
		wrapperSNS = new SnsManager(mainactivity, wrapperView);
		wrapperNotice = new Notice(mainactivity, wrapperView);
		// The DownloadCheck instance is not kept; reportAppDownload is a static call taking the
		// package name.
		new DownloadCheck(mainactivity, false);
		DownloadCheck.reportAppDownload(getPackageName());
		
		wrapperUserDefined.setActivity(mainactivity);
		wrapperJinterface.setActivity(mainactivity);
		wrapperStatistics.setActivity(mainactivity);
		wrapperInAppPurchase.setActivity(mainactivity);
		
		// Gives wrapperJinterface both the view and the renderer built above, so it must come
		// after both exist.
		wrapperJinterface.setGLSurfaceView(wrapperView, wrapperRenderer);
		inApp = new InApp( mainactivity, wrapperView, false );
		
		Window window = mainactivity.getWindow();
		// FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible.
		window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
	
		// accelerometer input for the gyro manager
		sensorManager = (SensorManager)mainactivity.getSystemService(Context.SENSOR_SERVICE);
		// The sensor is only fetched here; the delayed threads in onResume and onPause register
		// and unregister gyroManager for it.
		accelerometer_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Display.getRotation exists from API level 8, so older devices get a GyroManager built
		// without orientation and rotation.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{
			WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			gyroManager = new GyroManager(getResources().getConfiguration().orientation, display.getRotation());
		}
		else
			gyroManager = new GyroManager();
	
		// phone status related
		TelephonyManager telephonyManager = (TelephonyManager) mainactivity.getSystemService(Context.TELEPHONY_SERVICE);
		wrapperJinterface.setTelephonyManager(telephonyManager);
		
		//sound related
		soundManager.setActivity( mainactivity );
		
		//vibration related
		Vibrator vibrator = (Vibrator) mainactivity.getSystemService(Context.VIBRATOR_SERVICE);
		wrapperJinterface.setVibrator(vibrator);
		
		//wifi related
		WifiManager wifiManager = (WifiManager) mainactivity.getSystemService(Context.WIFI_SERVICE);
		wrapperJinterface.setWifiManager(wifiManager);
		
		//audio related
		audioManager = (AudioManager) mainactivity.getSystemService(Context.AUDIO_SERVICE);
		// The current music volume becomes the first in-game level. At first launch onResume then
		// saves the same level as the out-of-game value and sets it back, so the volume does not
		// jump.
		previousMediaVolInGame = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Hardware volume keys now change the music stream, the same stream the lifecycle threads
		// save and restore.
		mainactivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		//connectivity related
		connectivityManager = (ConnectivityManager) mainactivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		wrapperJinterface.setConnectivityManager(connectivityManager);
		
		//text related(user input)
		FrameLayout container = (FrameLayout)findViewById(R.id.hideDefaultInputContainer);
		EditText editField = (EditText) findViewById(R.id.userinput);
		Button enterButton = (Button) findViewById(R.id.enter);
		Button cancelButton = (Button) findViewById(R.id.cancel);

		// ARGB colour: alpha 0xBB on black, so the overlay dims the game behind the input row
		// rather than hiding it.
		container.setBackgroundColor(0xBB000000);
		editField.setText(null);
		// Widths are percentages of the display width: on an 800 px wide display the field gets
		// 512 px and each button 256 px.
		setControlWidthbyPercent(editField, 64);
		setControlWidthbyPercent(enterButton, 32);
		setControlWidthbyPercent(cancelButton, 32);
		setEditTextOnKeyListener(editField);
		setDefaultEditTextTextChangedListener(editField);
		setButtonOnClickListener();
		
		// Set false again in onPause and true in onResume.
		wrapperData.setAppRunning( true );
		
		PackageManager packManager = mainactivity.getPackageManager(); 
		
		// If the lookup throws, the stack trace is printed and the APK path is simply left unset.
		try
		{
			
			ApplicationInfo appInfo = packManager.getApplicationInfo( wrapperData.getPackageName(),0);
			wrapperData.setApkFilePath( appInfo.sourceDir );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
				
		// Remove previously used resource directories.
		removeFileRecursive("/data/data/"+wrapperData.getPackageName()+"/C2S_Res/");
		removeFileRecursive("/sdcard/Android/data/"+wrapperData.getPackageName()+"/files/SE/");
		
		wrapperData.setAssetManager( mainactivity.getAssets() );

		wrapperProtection = new WrapperProtection(mainactivity);
		
		// The C2DM object is created with both flags false and no reference is kept.
		new C2DM( mainactivity, false, false );
		
		// The hub gets this activity first; APPID is then set to the package name string.
		HubConstant.HubInitializeJNI(this);
		HubConstant.APPID = "com.daldavel.threekingdomdefense.normal.freefull.google.cn.android.common";
	}	
	
	private void InitializeSecurityModule() {
	}

	/**
	 * Children are deleted before their directory because File.delete fails on a non-empty
	 * directory. A missing path does nothing.
	 */
	private void removeFileRecursive(String path) 
	{
		// Recursion depth equals the directory depth below path.
		File thisfile = new File(path);
		
		if(thisfile.exists())
		{
			if(thisfile.isDirectory())
			{
				// File.list returns null on an I/O error or when the path is not a readable
				// directory, so the loop is skipped then.
				String[] childfiles = thisfile.list();
				if(childfiles != null)
				for(int i=0; i<childfiles.length; i++)
				{
					removeFileRecursive(new File(thisfile, childfiles[i]).getPath());
				}
			}
			// The result of delete is ignored; if a child could not be removed, this directory
			// stays and no error is reported.
			thisfile.delete();
		}
	}

	/**
	 * Flag 1 pins the image to the start, 2 centres it and 3 pins it to the end, the same flags
	 * setSkinProperty uses; any other value leaves the scale type unchanged.
	 */
	public void setBackgroundImageProperty(int ViewPortFlag)
	{
		ImageView image_bg = (ImageView)findViewById(R.id.image_bg);
		
		switch(ViewPortFlag)
		{
		case 1 :
			image_bg.setScaleType(ImageView.ScaleType.FIT_START);
			break;
		case 2 :
			image_bg.setScaleType(ImageView.ScaleType.FIT_CENTER);
			break;
		case 3:
			image_bg.setScaleType(ImageView.ScaleType.FIT_END);
			break;
		}
	}
	
	/**
	 * The asset name is GAME_ASSETS_PATH + "/MainBackgroundImage" + RES_NAME_APPEND. When opening
	 * or decoding throws, the method returns early and the image is never made visible.
	 */
	public void initializeBackgroundImage()
	{
		final ImageView image_bg = (ImageView)findViewById(R.id.image_bg);
		
		String imagefilename = "MainBackgroundImage";
		
		Bitmap bitmap = null;
		
		// try-with-resources closes the asset stream once the bitmap is decoded, including when
		// decoding throws.
		try (InputStream inputStream = wrapperData.getAssetManager().open( WrapperData.GAME_ASSETS_PATH +"/"+imagefilename+WrapperData.RES_NAME_APPEND))
		{
			bitmap = BitmapFactory.decodeStream(inputStream);
			image_bg.setImageBitmap(bitmap);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
		
		// show background image
		runOnUiThread(new Runnable(){
			public void run(){
				image_bg.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * Unlike initializeBackgroundImage this changes the view directly, so callers must already be
	 * on the UI thread; GONE also frees the image's layout space.
	 */
	public void dismissBackgroundImage()
	{	
		ImageView image_bg = (ImageView)findViewById(R.id.image_bg);
		image_bg.setVisibility(View.GONE);
	}
	
	// For Progress Bar
	public void ProgressBarStatus(int cur, int total)
	{
    	ProgressBar progress = (ProgressBar) findViewById(R.id.progress_bar);
    	// Computed in double before the cast, so cur 3 of total 8 gives 37.5 and then 37.
    	progress.setProgress((int)(100.0*cur/total));
	}
	
	// For Progress Bar
	public void InitializeProgressStatus(String text)
	{
		TextView progress_text = (TextView) findViewById(R.id.progress_text);
		progress_text.setText(text);
		// cur 0 of total 1 resets the bar to 0 percent.
		ProgressBarStatus(0,1);
		
		RelativeLayout progresslayout = (RelativeLayout) findViewById(R.id.ProgressStatus);
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) progresslayout.getLayoutParams();
		View skin_bottom = mainactivity.findViewById(R.id.Skin_for_CENTER_BOTTOM);
		// The progress box sits just above the bottom skin when that skin is shown, and on the
		// parent's bottom edge when it is GONE.
		if(skin_bottom.getVisibility() == View.GONE)
		{
			rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}
		else
		{
			rlp.addRule(RelativeLayout.ABOVE, skin_bottom.getId());
		}
		progresslayout.setLayoutParams(rlp);
	}
	
	@Override
	protected void onPause()
	{
		// The game is marked as not running and its input is held before anything else, so no
		// event reaches the game while the activity is paused.
		super.onPause();
		wrapperData.setAppRunning( false );
		wrapperEventHandler.setHoldEvent(true);
	    // Cleared again at the end of onResume.
	    isGoingtostartActivity = true;
		// onResume resets the point count as well, on both sides of the pause.
		wrapperEventHandler.ResetPointCount();
		
		// The keyboard is only hidden when the overlay is shown or a floating field has focus.
		if(WrapperJinterface.IsShowInputControls || g_focusededitText != null)
		{
			InputMethodManager IMM = (InputMethodManager) mainactivity.getSystemService(INPUT_METHOD_SERVICE);
            IMM.hideSoftInputFromWindow(wrapperView.getWindowToken(), 0);
		}
			
		InApp.pause();
		wrapperInAppPurchase.onPause();
	
		// After 400 ms the in-game volume is saved and the out-of-game level restored. onResume
		// does the reverse after 450 ms, so the two values swap on every pause/resume pair. Each
		// thread also waits for the one before, so a pause soon after a resume still comes last.
		final Thread previousThread = volumeThread;
		Thread delayedThread = new Thread(){
		    public void run() {
		        
		    	// Example: a resume at 0 ms starts a thread ready at 450 ms; a pause at 100 ms
		    	// starts one that wakes at 500 ms, joins the finished resume thread and swaps the
		    	// volume last.
		    	try{Thread.sleep(400); if(previousThread != null) previousThread.join();}
				catch (Exception e){e.printStackTrace();}
		        
		        // Sound setting:
		    	// backup current in-game volume & restore system media volume
		        previousMediaVolInGame = audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
		        audioManager.setStreamVolume( AudioManager.STREAM_MUSIC, 
		        		previousMediaVolOutOfGame, 0 );
		        
				// The gyroManager listener is removed on this background thread once the delay and
				// the join are over, not at the moment of the pause.
				sensorManager.unregisterListener(gyroManager);
		    }
		};
        delayedThread.start();
        volumeThread = delayedThread;
		
	
		// The renderer is paused at once; only the volume and sensor work wait for the delayed
		// thread.
		wrapperRenderer.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Undoes the INVISIBLE set by onConfigurationChanged before the renderer resumes.
		wrapperView.setVisibility(View.VISIBLE);
		wrapperRenderer.onResume();
		
		wrapperData.setAppRunning( true );

		final Thread previousThread = volumeThread;
		Thread delayedThread = new Thread(){
		    public void run() {
		    	// 450 ms here against 400 ms in onPause; the join on the previous thread keeps the
		    	// order even when both are pending.
		    	try{Thread.sleep(450); if(previousThread != null) previousThread.join();}
				catch (Exception e){e.printStackTrace();}
							
				// Sound setting:
		        // backup system volume & restore in-game volume
		        previousMediaVolOutOfGame = audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
		        audioManager.setStreamVolume( AudioManager.STREAM_MUSIC, 
		        		previousMediaVolInGame, 0 );
				// SENSOR_DELAY_FASTEST delivers accelerometer readings at the highest rate the
				// device offers.
				sensorManager.registerListener(gyroManager, accelerometer_sensor,  SensorManager.SENSOR_DELAY_FASTEST);
		    }
		};
		delayedThread.start();
		volumeThread = delayedThread;
		
		
		wrapperInAppPurchase.onResume();
		wrapperEventHandler.ResetPointCount();
		InApp.resume();
		
		
		// configure in-game IME
		if(WrapperJinterface.IsShowInputControls || g_focusededitText != null)
		{
			EditText editField = null;
			// A focused floating field wins over the overlay's userinput field.
			if(g_focusededitText == null)
				editField = (EditText) findViewById(R.id.userinput);
			else
				editField = g_focusededitText;
			
			final EditText text = editField;
			
			// The keyboard is forced open 500 ms after resume from a separate thread with
			// SHOW_FORCED.
			Thread showSoftkeyboard = new Thread()
			{
			    public void run() 
			    {
					try{Thread.sleep(500);}
					catch (Exception e){e.printStackTrace();}
	        		
	        		InputMethodManager IMM = (InputMethodManager) mainactivity.getSystemService(INPUT_METHOD_SERVICE);
	        		IMM.showSoftInput(text, InputMethodManager.SHOW_FORCED);
			    }
			};
	        showSoftkeyboard.start();
		}
		
		// Input is released only after the renderer, purchase module and keyboard have been set up
		// above; onPause holds it again.
		isGoingtostartActivity = false;
		wrapperEventHandler.setHoldEvent(false);
		
		
		///////////////////////////////////////////////////////////////////////
		// If the application is running on a rooted device,
		// a dialog is shown before the application exits.
		///////////////////////////////////////////////////////////////////////
		if(wrapperProtection.excute() == false)
		{
			if(isExitAppIfCracked)
			{
				if(WrapperUtility.IsCracked())
				{
					WrapperUtility.ShowDialogBeforeExit(mainactivity, "The device is rooted", getResources().getString(R.string.device_is_rooted_context));
				}
			}
		}
		///////////////////////////////////////////////////////////////////////
	}
	
    @Override
    public void onDestroy() 
    {
    	// Sounds stop first, then a background thread ends the whole process 450 ms later.
    	super.onDestroy();
    	
    	soundManager.StopAll( true );
    	
    	Thread delayedThread = new Thread()
    	{
    	    public void run() 
    	    {
    	    	try{Thread.sleep(450);}
    			catch (Exception e){e.printStackTrace();}
    			
    			// System.exit ends the process, so static state such as mainactivity and the
    			// native library state starts fresh on the next launch.
    			System.exit( 0 );
    	    }
    	};
    	delayedThread.start();
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	// modal dialogs
	//////////////////////////////////////////////////////////////////////////////////////////////
	private DialogInterface.OnClickListener ClicktoFinish = 
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				finish();
			}
	};

	/**
	 * Has no body because an AlertDialog dismisses itself after any button click.
	 */
	private DialogInterface.OnClickListener ClicktoClose = 
		new DialogInterface.OnClickListener() 
	{
		public void onClick(DialogInterface dialog, int whichButton) 
		{
			
		}
	};
	
	/**
	 * Returning true consumes every key, BACK included, so each dialog using this listener can
	 * only be left through its buttons.
	 */
	private DialogInterface.OnKeyListener DialogKeyListener = 
		new DialogInterface.OnKeyListener() 
	{
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
		{
			return true;
		}	
	};
	
	/**
	 * showDialog calls this only the first time an id is shown on this activity and reuses the
	 * dialog afterwards, so resMsg and reviewTitle are read when each dialog is first built. An id
	 * not matched below returns null.
	 */
	protected Dialog onCreateDialog(int id) 
	{
		Dialog dialog = null;
		// The confirm button leads straight to the SMS consent dialog.
		if( id == Dialog_type_UDID_CONFIRM )
		{
			dialog = new AlertDialog.Builder(this)
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle("알림")
			.setMessage( resMsg )
			.setPositiveButton("확인",
			new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						ShowC2SCertDialog_SMS();
					}
				})
			.setOnKeyListener( DialogKeyListener )
			.create();
		}
		else if(id == Dialog_type_REVIEW)
		{
			// The positive button, labelled review_cancel, does nothing beyond closing the dialog;
			// the negative button, labelled review_ok, records the answer and opens a web page.
			dialog = new AlertDialog.Builder(this)
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle(reviewTitle)
			.setMessage(resMsg)
			.setPositiveButton(getResources().getString(R.string.review_cancel), new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton) 
				{
				}
			})
			.setNegativeButton(getResources().getString(R.string.review_ok), new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						// queueEvent runs the native call on the GL rendering thread rather than
						// the UI thread that handles the click.
						wrapperView.queueEvent(new Runnable() {
							public void run() {
								WrapperUserDefined.nativeSetReviewYes();
							}
						});
						
						// ACTION_VIEW with an http URI hands the page to whatever browser the
						// device resolves.
						Intent i = new Intent(android.content.Intent.ACTION_VIEW, 
								Uri.parse("http://m.examplesoft.example/r?c=1857") );
						mainactivity.startActivity(i);
					}
				})
				.setOnKeyListener( DialogKeyListener )
			.create();
		}
		else if( id == Dialog_type_C2SCERT_SMSASK )
		{
			// Agreeing sends true and opens the failure dialog when sendSMSAgreement returns
			// false; declining sends false and ignores the result.
			dialog = new AlertDialog.Builder( this )
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle("SMS 수신 동의")
			.setMessage("SMS 수신에 동의를 하시는 경우 Examplesoft의 새로운 소식 및 이벤트에 대한 정보를 SMS로 제공해 드립니다.\nSMS 수신에 동의하시겠습니까?")
			.setPositiveButton("동의", 
					new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) 
						{
							// A false result shows the failure dialog, whose "yes" reopens this one.
							if( !WrapperUtility.sendSMSAgreement( mainactivity, true, AppID ) )
								showDialog( Dialog_type_C2SCERT_SMSFail );
						}
					})
			.setNegativeButton("다음에", 
					new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) 
						{
							WrapperUtility.sendSMSAgreement( mainactivity, false, AppID );
						}
					})
			.setOnKeyListener( DialogKeyListener )
			.create();
		}
		else if( id == Dialog_type_C2SCERT_SMSConnecting )
		{
			// The cancel button leads to the failure dialog, which offers a retry.
			dialog = new AlertDialog.Builder( this )
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle("SMS수신동의 진행 중")
			.setMessage("SMS 수신 동의를 진행 중 입니다.\n잠시만 기다려 주세요 ...")
			.setPositiveButton("취소",
					new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) 
						{
							showDialog( Dialog_type_C2SCERT_SMSFail );
						}
					})
			.setOnKeyListener( DialogKeyListener )
			.create();
		}
		else if( id == Dialog_type_C2SCERT_SMSFail )
		{
			// Yes reopens the consent dialog; no closes this one and does nothing else.
			dialog = new AlertDialog.Builder( this )
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle("SMS수신동의 실패")
			.setMessage("서버와의 접속이 원활하지 않아 SMS수신동의 진행을 할 수 없습니다.\n재시도 하시겠습니까?")
			.setPositiveButton("예", 
					new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) 
						{
							showDialog( Dialog_type_C2SCERT_SMSASK );
						}
					})
			.setNegativeButton("아니요", 
					new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) 
						{
						}
					})
			.setOnKeyListener( DialogKeyListener )
			.create();
		}
		else if( id == Dialog_type_C2SCERT_SMSSuccess )
		{
			// Only a close button; ClicktoClose leaves the dismissal to the dialog itself.
			dialog = new AlertDialog.Builder( this )
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle("SMS수신동의 완료")
			.setMessage("SMS수신동의 완료가 되었습니다.\n감사합니다.")
			.setPositiveButton("확인", ClicktoClose)
			.setOnKeyListener( DialogKeyListener )
			.create();
		}
		else if( id == Dialog_type_License )
		{
			// resMsg is rebuilt here on every first creation, overwriting any text a Show method
			// left in it.
			String INSTALLGUIDE =  "Install Guide\n\nPlease make sure your SD-Card is inserted before installing this game. More than 3.15 MB space is required to download the additional resources within your SD-Card.\n\n\n";
			String RECOMMENDATIONS = "Recommendations\n\n";
			String RECOMMENDATIONS_1 = "* Installing additional resources will not affect any data loss to the players with previous versions.\n";
			RECOMMENDATIONS = RECOMMENDATIONS + RECOMMENDATIONS_1;
			String RECOMMENDATIONS_2 = "* If this screen appears, even if you have successfully loaded the game after downloading the additional resources, check the status of your SD-Card and restart your application.\n";
			RECOMMENDATIONS = RECOMMENDATIONS + RECOMMENDATIONS_2;
			String RECOMMENDATIONS_3 = "* If your SD-Card does not hold any problem, this might have occurred due to the few possible malfunctions. Please re-install the additional resources.\n";
			RECOMMENDATIONS = RECOMMENDATIONS + RECOMMENDATIONS_3;
			String LICENSETERMS_LICENSE = "\n\nLicense Terms\n\nPlease read the below License Terms carefully and if you do not accept these terms, you shall not install and use this game software.\n\n1. LICENSE\n\nExamplesoft grants you a non-exclusive, non-transferable, limited right and license to install and use the software.\nAny terms and the rights granted to you, the user, by Examplesoft do not give you any title to or ownership of this game software and should not be construed as a sale or transfer of any intellectual property rights in or to this game software.\n\n";
			LICENSETERMS_LICENSE = LICENSETERMS_LICENSE + "2. RESTRICTIONS:\n\nYou shall not,\n1) Use, copy, transfer or distribute this game software or part of it;\n2) Modify, merge, translate, decompile or reverse engineer or create derivative works out of this game software;\n3) Rent, loan, charge or otherwise deal in this game software or any part or interest therein or under this License Terms;\n4) Use the software for any illegal or immoral purposes;\n5) Sell, license, distribute or otherwise transfer this software or and copies without the express consent of us.\n\nInstallation will be proceeded if you accept these License Terms.";
			resMsg = INSTALLGUIDE + RECOMMENDATIONS + LICENSETERMS_LICENSE;
			// Start of the download chain: ACCEPT moves on to the SD card notice and Decline
			// finishes the activity.
			dialog = new AlertDialog.Builder( mainactivity )
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle("License")
			.setMessage( resMsg )
			.setPositiveButton("ACCEPT", 
					new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) 
						{
							showDialog( Dialog_type_sdcard_notice );
						}
					})
			.setNegativeButton("Decline", ClicktoFinish)
			.setOnKeyListener( DialogKeyListener )
			.create();
		}
		else if( id == Dialog_type_sdcard_notice )
		{
			resMsg = "Additional resources will be downloaded to your SD card.\nDo you agree?";
			dialog = new AlertDialog.Builder( mainactivity )
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle("SD-Card Notice")
			.setMessage( resMsg )
			.setPositiveButton("Agree", 
					new DialogInterface.OnClickListener() 
					{
						// Mounted storage leads to the Wi-Fi notice when GetActiveWifi() returns 1
						// and to the Wi-Fi error otherwise. Unmounted storage leads to the SD card
						// error.
						public void onClick(DialogInterface dialog, int whichButton) 
						{
							// Only MEDIA_MOUNTED passes; a read-only mount reports
							// MEDIA_MOUNTED_READ_ONLY and goes to the SD card error.
							if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
							{
								if( WrapperJinterface.GetActiveWifi() == 1 )
									showDialog( Dialog_type_wifi_notice );
								else
									showDialog( Dialog_type_wifi_not_active );
								
							} 
							else 
							{
								showDialog( Dialog_type_sdcard_error );
							}
						}
					})
			.setNegativeButton("Disagree", ClicktoFinish)
			.setOnKeyListener( DialogKeyListener )
			.create();
		}
		else if( id == Dialog_type_sdcard_error )
		{
			// Its only button finishes the activity, ending the chain.
			resMsg = "Unwritable SD-card.\nYou need a writable SD-card.";
			dialog = new AlertDialog.Builder( mainactivity )
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle("SD-Card Error")
			.setMessage( resMsg )
			.setPositiveButton("ACCEPT", ClicktoFinish)
			.setOnKeyListener( DialogKeyListener )
			.create();
		}
		else if( id == Dialog_type_wifi_notice )
		{
			// Agree starts the native download; Disagree finishes the activity.
			resMsg = "Wi-fi connection is available, now.\nDo you want to download the additional resources by using Wi-fi networks?";
			dialog = new AlertDialog.Builder( mainactivity )
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle("Wi-fi Notice")
			.setMessage( resMsg )
			.setPositiveButton("Agree", 
					new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) 
						{
							wrapperJinterface.callNativeDownloadProcess();
						}
					})
			.setNegativeButton("Disagree", ClicktoFinish)
			.setOnKeyListener( DialogKeyListener )
			.create();
		}
		else if( id == Dialog_type_wifi_not_active )
		{
			// Retry checks Wi-Fi again, the neutral button starts the download on mobile data and
			// Exit finishes the activity.
			resMsg = "Currently, Wi-fi connection is not available. Use 3g Networks or go to the 'Settings' to check your Wi-fi Networks.";
			dialog = new AlertDialog.Builder( mainactivity )
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle("Wi-fi Error")
			.setMessage( resMsg )
			.setPositiveButton("Retry", 
					new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) 
						{
							// A second failed Wi-Fi check moves on to the recheck dialog instead of
							// showing this dialog again.
							if( WrapperJinterface.GetActiveWifi() == 1 )
								showDialog( Dialog_type_wifi_notice );
							else
								showDialog( Dialog_type_wifi_re_check );
						}
					})
			.setNeutralButton("Use 3G Network", 
					new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) 
						{
							 wrapperJinterface.callNativeDownloadProcess();
						}
					})
			.setNegativeButton("Exit", ClicktoFinish)
			.setOnKeyListener( DialogKeyListener )
			.create();
		}
		else if( id == Dialog_type_wifi_re_check )
		{
			// Reached only from a failed Retry; it offers the mobile-data download or finishing.
			resMsg = "Still, unable to connect to Wi-fi networks. Would you like to use 3g networks to download it?";
			dialog = new AlertDialog.Builder( mainactivity )
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle("Wi-fi recheck error")
			.setMessage( resMsg )
			.setPositiveButton("Use 3G Network", 
					new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) 
						{
							wrapperJinterface.callNativeDownloadProcess();
						}
					})
			.setNegativeButton("Refuse", ClicktoFinish)
			.setOnKeyListener( DialogKeyListener )
			.create();
		}
		else if( id == Dialog_type_download_error )
		{
			// Its only button finishes the activity.
			resMsg = "Download failed. Please restart application.";
			dialog = new AlertDialog.Builder( mainactivity )
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle("Download error")
			.setMessage( resMsg )
			.setPositiveButton("ACCEPT", ClicktoFinish)
			.setOnKeyListener( DialogKeyListener )
			.create();
		}
		// null for any id not matched above.
		return dialog;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	//
	//////////////////////////////////////////////////////////////////////////////////////////////
		
	public void ShowConfirmDialog_UDID()
	{
		// resMsg is set before showDialog because the builder for this id reads it.
		resMsg = "회사는 고객 대응 및 네트워크 서비스 등 계약의 이행을 위하여 필요정보(전화번호, 단말기 고유번호)를 수집합니다.\n" +
		"앞으로는 이와 같은 확인과정을 거치지 않고 정상실행됩니다.";
		showDialog( Dialog_type_UDID_CONFIRM );
	}
	
	public void ShowReviewDialog()
	{
		// The message comes from the review_msg string resource; the title stays whatever
		// reviewTitle holds.
		resMsg = getResources().getString(R.string.review_msg);
		showDialog( Dialog_type_REVIEW );
	}
	
	public void ShowReviewDialog( String title, String message )
	{
		// Title and message are only used if this dialog id has not been built yet on this
		// activity.
		reviewTitle = title;
		resMsg = message;
		showDialog( Dialog_type_REVIEW );
	}
	
	public void ShowC2SCertDialog_SMS()
	{
		showDialog( Dialog_type_C2SCERT_SMSASK );
	}
	

	//////////////////////////////////////////////////////////////////////////////////////////////
	//	Network Billing
	//////////////////////////////////////////////////////////////////////////////////////////////

	public int NetBillGetStatus ()
	{
		// Returns 0 on every call.
		int retVal = 0;
		
		return retVal;
	}

	public void NetBillConnect ( int platform )
	{
		switch( platform )
		{
		
		}
	}
	
	public void NetBillSocketConnect( String addr, int port, boolean _mode, int platform )
	{
		switch( platform )
		{
		
		}
	}
	
	
	public void NetBillSocketWrite( final byte[] buf, final int len, int platform )
	{
		switch( platform )
		{
		
		}
	}
	
	public void NetBillSocketRead( final byte[] buf, final int len, int platform )
	{
		switch( platform )
		{
		
		}
	}
	public void NetBillSocketClose( int platform )
	{
		switch( platform )
		{
		
		}
	}
	
	public void NetBillClose( int platform )
	{
		switch( platform )
		{
		
		}
	}
	
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	//	InApp
	//////////////////////////////////////////////////////////////////////////////////////////////
	
	
	public void runInAppPurchase(int itemNumber, String itemID, int byMarket)
	{
		// Item number and ID are stored on the calling thread before the UI-thread runnable is
		// posted.
		wrapperInAppPurchase.setItemNumber(itemNumber);
		wrapperInAppPurchase.setItemID(itemID);
    	runOnUiThread( new Runnable()
    	{
    		public void run()
   		 	{
    			switch(byMarket)
    			{
    			}
   		 	}
    	});
	}
	

	public void showInputControls(boolean show)
	{
		// Changes views directly, so this must run on the UI thread.
		final FrameLayout container = (FrameLayout)findViewById(R.id.hideDefaultInputContainer);
		if(show)
		{
			container.setVisibility(View.VISIBLE);
			// The event handler's flag follows the overlay's visibility in both branches.
			wrapperEventHandler.setShowInputControls( true );
		}
		else
		{
			container.setVisibility(View.GONE);
			wrapperEventHandler.setShowInputControls( false );
		}
		
        InputMethodManager IMM = (InputMethodManager) mainactivity.getSystemService(INPUT_METHOD_SERVICE);
        
		if(!show)
		{
			// for MainMenu EditText
			IMM.hideSoftInputFromWindow(wrapperView.getWindowToken(), 0);
			// The GL view takes focus back once the keyboard is hidden.
			wrapperView.requestFocus();
		}
		else
		{
			// for MainMenu EditText
			final EditText editField = (EditText) findViewById(R.id.userinput);
			// The field starts with the original text and the cursor at its end: for "abc" the
			// selection is placed at 3.
			editField.setText(WrapperJinterface.userInputStringOrigin);
			editField.setSelection(WrapperJinterface.userInputStringOrigin.length());
	        editField.requestFocus();
	        
	        IMM.showSoftInput(editField, InputMethodManager.SHOW_FORCED);
		}
	}
	
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	//	<< Bottom : Account Info & Exit >>
	//////////////////////////////////////////////////////////////////////////////////////////////
	public void InitializeExitButton()
	{
		// Mirrors InitializeProgressStatus: the button sits below the top skin when that skin is
		// shown, else on the parent's top edge.
		Button exit_btn = (Button) findViewById(R.id.DView_Exit_Btn);
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) exit_btn.getLayoutParams();
		View skin_top = mainactivity.findViewById(R.id.Skin_for_CENTER_TOP);
		if(skin_top.getVisibility() == View.GONE)
		{
			rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);		}
		else
		{
			rlp.addRule(RelativeLayout.BELOW, skin_top.getId());
		}
		exit_btn.setLayoutParams(rlp);
	}
	
	public void showDownloadView(boolean show)
	{
		// The exit button and the progress box are always shown or hidden together.
		Button exit_btn = (Button) findViewById(R.id.DView_Exit_Btn);
		RelativeLayout progresslayout = (RelativeLayout) findViewById(R.id.ProgressStatus);
		if( show )
		{
			exit_btn.setVisibility(View.VISIBLE);
			progresslayout.setVisibility(View.VISIBLE);
		}
		else
		{
			exit_btn.setVisibility(View.GONE);
			progresslayout.setVisibility(View.GONE);
		}
	}
	

	public void initializeDownloadView()
	{
        Button ExitButton = (Button)findViewById(R.id.DView_Exit_Btn);
		// The click only asks the native side to stop the download; the activity stays open.
		ExitButton.setOnClickListener(new Button.OnClickListener() {
		    public void onClick(View v) {
		    	wrapperJinterface.callNativeForceStopDownload();
		    }
		});
	}
	
	/**
	 * Example: real height 1280, game height 1200 gives rate_height 80/1280*100 = 6.25. Flag 1
	 * gives the bottom skin all 6.25 percent, flag 3 gives it to the top skin, and flag 2 gives
	 * each 3.125 percent, or 40 px on a 1280 px display. The percentages are applied to the
	 * display size in setControlHeightbyPercent.
	 */
	public void setSkinProperty(int ViewPortFlag, int visible)
	
	{
		int screen_height 	= WrapperJinterface.GetRealScreenHeight();
		int game_height 	= WrapperJinterface.GetScreenHeight();	
		int screen_width	= WrapperJinterface.GetRealScreenWidth();
		int game_width	= WrapperJinterface.GetScreenWidth();
    	
		double rate_height = ( (double)(screen_height - game_height)/screen_height ) * 100;
		double rate_width = ( (double)(screen_width - game_width)/screen_width ) * 100;
	
		View skin_top = findViewById(R.id.Skin_for_CENTER_TOP);
		View skin_bottom = findViewById(R.id.Skin_for_CENTER_BOTTOM);

		// When the heights match, neither skin is touched and each keeps its earlier visibility
		// and size.
		if( screen_height != game_height )
		{
		
			switch(ViewPortFlag)
			{
			case 1 :
				skin_bottom.setVisibility( visible );
				setControlHeightbyPercent(skin_bottom, rate_height);
				break;
			case 2 :
				skin_top.setVisibility( visible );
				setControlHeightbyPercent(skin_top, rate_height/2);
				skin_bottom.setVisibility( visible );
				setControlHeightbyPercent(skin_bottom, rate_height/2);
				break;
			case 3:
				skin_top.setVisibility( visible );
				setControlHeightbyPercent(skin_top, rate_height);
				break;
			}
		}
		
    	View skin_center_left = findViewById(R.id.Skin_for_CENTER_LEFT);
    	View skin_center_right = findViewById(R.id.Skin_for_CENTER_RIGHT);
		
    	// Side skins are used only for flag 2 with differing widths; in every other case they are
    	// hidden whatever visible says.
    	if( screen_width != game_width && ViewPortFlag == 2)
    	{
    		skin_center_left.setVisibility(visible);
    		skin_center_right.setVisibility(visible);
    		setControlWidthbyPercent(skin_center_left, rate_width/2);
        	setControlWidthbyPercent(skin_center_right, rate_width/2);
    	}
    	else
    	{
    		skin_center_left.setVisibility(View.GONE);
    		skin_center_right.setVisibility(View.GONE);
    	}
	}
		
	
	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 801 px at 64
	 * percent is 512.64, which becomes 513.
	 */
	private void setControlWidthbyPercent(View view, double percent) 
	{
		Display disp = getWindowManager().getDefaultDisplay();
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = (int) ( ((disp.getWidth() * percent) / 100) + 0.5 );
		view.setLayoutParams(lp);
	} 

	private void setControlHeightbyPercent(View view, double percent) 
	{
		Display disp = getWindowManager().getDefaultDisplay();
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.height = (int) ( ((disp.getHeight() * percent) / 100) + 0.5 );
		view.setLayoutParams(lp);
	} 
	/**
	 * Sets the raw pixel width, as the floating fields use for their frame width.
	 */
	private void setControlWidthbyPixel(View view, int width) 
	{
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = width;
		view.setLayoutParams(lp);
	}
	
	private void setControlHeightbyPixel(View view, int height) 
	{
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.height = height;
		view.setLayoutParams(lp);
	} 

	/**
	 * The field is cleared and userInputString is set before the native call, so the native side
	 * reads the new value.
	 */
	private void UserInputOver(EditText editField, String text)
	{
    	editField.setText(null);
    	WrapperJinterface.userInputString = text;
    	wrapperJinterface.callNativeDefaultUserInput();
	}
	
	
	private void setEditTextOnKeyListener(final EditText edit)
	{
    	edit.setOnKeyListener(new EditText.OnKeyListener(){
        public boolean onKey( View v, int keyCode, KeyEvent event )
        {
        	// Only key-down events are acted on; key-up events fall through to return false.
        	if(event.getAction() == KeyEvent.ACTION_DOWN)
            {
        		if(KeyEvent.KEYCODE_ENTER == keyCode)
        		{
        			// Both branches act on the R.id.userinput field rather than the edit argument.
        			final EditText editField = (EditText) findViewById(R.id.userinput);
        	    	UserInputOver(editField, editField.getText().toString());

            		// Enter is consumed after submitting; BACK submits the original text but
            		// returns false, so the key goes on to the activity.
            		return true;
        		}
        		else if(KeyEvent.KEYCODE_BACK == keyCode)
        		{
        			final EditText editField = (EditText) findViewById(R.id.userinput);
        	    	UserInputOver(editField, WrapperJinterface.userInputStringOrigin);
        		}
        	}
        	return false;
        }
    });
	}
	

	private void setButtonOnClickListener() 
	{
    	// Enter submits the typed text; cancel submits userInputStringOrigin, undoing the edit.
    	Button enterButton = (Button)findViewById(R.id.enter);
    	enterButton.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v){
        		final EditText editField = (EditText) findViewById(R.id.userinput);
            	UserInputOver(editField, editField.getText().toString());
            }
        });
    	
    	Button cancelButton = (Button)findViewById(R.id.cancel);
    	cancelButton.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v){
        		final EditText editField = (EditText) findViewById(R.id.userinput);
            	UserInputOver(editField, WrapperJinterface.userInputStringOrigin);
            }
        });
	}

	private void setDefaultEditTextTextChangedListener(final EditText edit) 
	{
    	edit.addTextChangedListener(new TextWatcher(){
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {}
        });
	}
    
	private void setEditTextFocusChangedListener(EditText edit, final int index)
	{
		// Gaining focus sends code 0 to the native callback and losing it sends 1; the text
		// watcher uses 2.
		edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
			
				// g_focusededitText lets onPause hide and onResume reopen the keyboard for this
				// field.
				if(hasFocus)
					g_focusededitText = (EditText)v;
				else
					g_focusededitText = null;
				wrapperJinterface.callNativeUserInput(g_userInputCB[index], index, (hasFocus ? 0 : 1));
			}
		});
	}
	
	private void setEditTextTextChangedListener(final EditText edit, final int index)
	{
    	g_TextWatcher[index] = new TextWatcher(){
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	// setInputType can raise a text change of its own. The keyboard and secure setters
            	// set a flag first, so that one event is swallowed and its flag cleared, checking
            	// the secure flag first, instead of being reported to native code.
            	if(!g_justSecureChanged && !g_justkeyboardChanged) 
                {
            		// The text is cached in g_Text so UicGetTextInputProperty_TEXT can read it
            		// from any thread without touching the view.
            		g_Text[index] = g_editText[index].getText().toString();
            		wrapperJinterface.callNativeUserInput(g_userInputCB[index], index, 2/*TEXT CHANGE*/);
                }
            	else
            	{
            		if(g_justSecureChanged) g_justSecureChanged = false;
					else if(g_justkeyboardChanged) g_justkeyboardChanged = false;
            	}
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {}
        };
        edit.addTextChangedListener(g_TextWatcher[index]);
	}
	
	private void setEditTextEditorActionListener(final EditText edit, final int index)
	{
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() 
		{
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
		    {
		    	// Done on the IME drops focus and hides the keyboard; false lets the default
		    	// editor action run too.
		    	if(actionId == EditorInfo.IME_ACTION_DONE)
		    	{
		    		UicSetTextInputProperty_FOCUS(index, false);
		    	}
		        return false;
		    }
		});
	}
	
	/**
	 * Returns the first free slot, or -1 when all MAX_NUM_OF_EDITTEXT slots are taken.
	 */
	private int GetAvailableIndexOfEditText()
	{
		for(int i = 0 ; i < MAX_NUM_OF_EDITTEXT; i++)
		{
			if(g_checkflag[i] == false)
				return i;
		}
		
		return -1;
	}

	public int UicCreateTextInput(int x, int y, int w, int h, int type, int cb)
	{
		final int index =  GetAvailableIndexOfEditText();
		// The slot is claimed on the calling thread and its views are built on the UI thread. The
		// handle is returned once they exist, so the game can read a property right away.
		g_checkflag[index] = true;
		// x and y become the left and top padding of a full-size FrameLayout, and w and h the
		// field's pixel size. Example: x 40, y 100, w 300, h 60 gives a 300 by 60 px field 40 px
		// from the left and 100 px from the top.
		g_Text[index] = "";
		g_frameData[index] = new int[4];
		g_frameData[index][0] = x;
		g_frameData[index][1] = y;
		g_frameData[index][2] = w;
		g_frameData[index][3] = h;
		g_BackColor[index] = Color.WHITE;
		g_TextColor[index] = Color.BLACK;
		// The white and black defaults are only recorded here; the view's colours change when the
		// colour setters are called.
		g_keyboardType[index] = 0;//ABC
		final CountDownLatch built = new CountDownLatch(1);
		
		runOnUiThread(new Runnable(){
			public synchronized void run(){
				g_frameLayout[index] = new FrameLayout(mainactivity);
				// FILL_PARENT makes each wrapper frame cover the whole input container, so the
				// padding alone places the field.
				g_frameLayout[index].setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
				g_editText[index] = new EditText(mainactivity);
				g_frameLayout[index].addView(g_editText[index]);
				g_frameLayout[index].setPadding(g_frameData[index][0], g_frameData[index][1], 0, 0);
				g_editText[index].setPadding( 0, 0, 0, 0);
				setControlWidthbyPixel(g_editText[index], g_frameData[index][2]);
				setControlHeightbyPixel(g_editText[index], g_frameData[index][3]);
				
				// InputContainer holds the wrapper frame of every floating field.
				FrameLayout layout = (FrameLayout)findViewById(R.id.InputContainer);		
				layout.addView(g_frameLayout[index]);

				// Type 0 is single-line text and type 1 multi-line; any other value keeps the
				// EditText's default input type.
				if(type == 0)//normal text
					g_editText[index].setInputType(InputType.TYPE_CLASS_TEXT);
				else if(type == 1)//multi-line text
					g_editText[index].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

				// The callback is stored before the listeners are attached, so the first focus or
				// text event already reaches the right callback.
				g_userInputCB[index] = cb;
				setEditTextTextChangedListener(g_editText[index], index);
				setEditTextFocusChangedListener(g_editText[index], index);
				setEditTextEditorActionListener(g_editText[index], index);
				built.countDown();
			}
		});
		// Blocks the caller until the UI thread has built the views. Called on the UI thread,
		// runOnUiThread runs the runnable at once, so the latch is already open when await is
		// reached.
		try{built.await();}
		catch (Exception e){e.printStackTrace();}
		
		return index;
	}

	public int UicDestroyTextInput(final int handle) //Destroy a text input object (can be used to delete only objects that was created by UicTextInputCreate)
	{
		int result = 0;
		// An unused handle returns -1 and changes nothing.
		if(!g_checkflag[handle])
			result = -1;
		else
		{
			// The slot is marked free at once; the views are torn down later on the UI thread.
			g_checkflag[handle] = false;
			g_Text[handle] = null;
			g_frameData[handle] = null;
			
			runOnUiThread(new Runnable(){
				public synchronized void run()
				{
					// Listeners come off before the views are removed, so removing a focused field
					// sends no focus-loss callback or text event to native code.
					g_editText[handle].setOnFocusChangeListener(null);
					g_editText[handle].removeTextChangedListener(g_TextWatcher[handle]);
					g_TextWatcher[handle] = null;
					g_editText[handle].setOnEditorActionListener(null);
					g_frameLayout[handle].removeView(g_editText[handle]);
					FrameLayout layout = (FrameLayout)findViewById(R.id.InputContainer);		
					layout.removeView(g_frameLayout[handle]);
					InputMethodManager IMM = (InputMethodManager) mainactivity.getSystemService(INPUT_METHOD_SERVICE);
					IMM.hideSoftInputFromWindow(wrapperView.getWindowToken(), 0);
	       			wrapperView.requestFocus();
					g_editText[handle] = null;
					g_frameLayout[handle] = null;
					g_userInputCB[handle] = 0;
				}
			});

		}
		return result;
	}
	
    public int UicSetTextInputProperty_TEXT(int handle, String text)
    {
    	int result = 0;
    	if(!g_checkflag[handle])
			result = -1;
		else
		{
			// g_Text is updated first so the text getter sees the new value before the UI thread
			// runs; setText then fires the watcher, which reports code 2 unless a just-changed
			// flag is pending.
			g_Text[handle] = text;
			runOnUiThread(new Runnable(){public synchronized void run(){
				g_editText[handle].setText(g_Text[handle]);
			}});
		}

		return result;
    }
    public int UicSetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(int handle, int align)
    {
    	int result = 0;
    	if(!g_checkflag[handle])
			result = -1;
		else
		{
			runOnUiThread(new Runnable(){public synchronized void run(){
				// Only horizontal bits are cleared. Example: TOP|LEFT (0x33) with align 4 becomes
				// 0x30 | RIGHT = 0x35, TOP|RIGHT; codes other than 2, 3 and 4 leave the gravity
				// unchanged.
				int beforeGravity = g_editText[handle].getGravity();
				beforeGravity &= ~(Gravity.LEFT | Gravity.CENTER_HORIZONTAL | Gravity.RIGHT);
				switch(align)
				{
				case 2: // center
					g_editText[handle].setGravity(beforeGravity | Gravity.CENTER_HORIZONTAL);
					break;
				case 3: // left
					g_editText[handle].setGravity(beforeGravity | Gravity.LEFT);	
					break;
				case 4: // right
					g_editText[handle].setGravity(beforeGravity | Gravity.RIGHT);
					break;
				}

			}});
		}

		return result;
    }
    public int UicSetTextInputProperty_TEXT_ALIGNMENT_VERTICAL(int handle, int align)
    {
    	int result = 0;
    	if(!g_checkflag[handle])
			result = -1;
		else
		{
			runOnUiThread(new Runnable(){public synchronized void run(){
				// Only vertical bits are cleared; codes 0 top, 1 bottom and 2 middle are applied,
				// any other code leaves the gravity unchanged.
				int beforeGravity = g_editText[handle].getGravity();
				beforeGravity &= ~(Gravity.TOP | Gravity.CENTER_VERTICAL | Gravity.BOTTOM);
				switch(align)
				{
				case 2: // middle
					g_editText[handle].setGravity(beforeGravity | Gravity.CENTER_VERTICAL);
					break;
				case 0: // top
					g_editText[handle].setGravity(beforeGravity | Gravity.TOP);	
					break;
				case 1: // bottom
					g_editText[handle].setGravity(beforeGravity | Gravity.BOTTOM);
					break;
				}

			}});
		}

		return result;
    }
   
    public int UicSetTextInputProperty_FRAME(int handle, final int[] frame)
    {
    	int result = 0;
    	if(!g_checkflag[handle])
			result = -1;
		else
		{
			// frame needs at least four ints; the values are copied into the slot's own array, so
			// the caller's array is not kept.
			g_frameData[handle][0] = frame[0];
			g_frameData[handle][1] = frame[1];
			g_frameData[handle][2] = frame[2];
			g_frameData[handle][3] = frame[3];
			runOnUiThread(new Runnable(){public synchronized void run(){
				g_frameLayout[handle].setPadding(g_frameData[handle][0], g_frameData[handle][1], 0, 0);
				setControlWidthbyPixel(g_editText[handle], g_frameData[handle][2]);
				setControlHeightbyPixel(g_editText[handle], g_frameData[handle][3]);
			}});
		}
		return result;
    }
    
    public int UicSetTextInputProperty_TEXT_COLOR(int handle, int color)
    {
    	int result = 0;
    	if(!g_checkflag[handle])
			result = -1;
		else
		{
			// Stored first so the text colour getter answers at once, before the UI thread applies
			// it.
			g_TextColor[handle] = color;
			runOnUiThread(new Runnable(){public synchronized void run(){g_editText[handle].setTextColor(g_TextColor[handle]);}});
		}
		return result;
    }
    
    public int UicSetTextInputProperty_BACK_COLOR(int handle, int color)
    {
    	int result = 0;
    	if(!g_checkflag[handle])
			result = -1;
		else
		{
			// Stored first so the background colour getter answers at once, before the UI thread
			// applies it.
			g_BackColor[handle] = color;
			runOnUiThread(new Runnable(){public synchronized void run(){g_editText[handle].setBackgroundColor(g_BackColor[handle]);}});
		}
		return result;
    }

    public int UicSetTextInputProperty_KEYBOARD_TYPE(int handle, int type)
    {
    	//param type have to be in ENUM RANGE : 0~3
    	int result = 0;
    	
    	// Types run 0 plain text, 1 URI, 2 email and 3 number; anything outside 0 to 3 returns -1
    	// and nothing is stored.
    	if(!g_checkflag[handle] || (0 > type || 3 < type))
			result = -1;
		else
		{
			g_keyboardType[handle] = type;
			runOnUiThread(new Runnable(){public synchronized void run(){
				int beforeType = g_editText[handle].getInputType();
				switch(g_keyboardType[handle])
				{
				case 0:
					{
						// A field that is class TEXT with variation NORMAL is already plain text and
						// is left alone. Every case keeps the flag bits above the variation mask.
						boolean alreadyABC = ((beforeType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) && ((beforeType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_NORMAL);
						if(alreadyABC)
							break;
						
						boolean secureprop = false;
						if( (beforeType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT )
						{
							// Changing the input class can raise a text change, so the flag makes
							// the watcher swallow it. Example from a number field (class 0x2): the
							// class becomes TEXT (0x1), the variation is cleared and, with no
							// password bit, the type ends as 0x1.
							g_justkeyboardChanged = true;
							beforeType &= ~InputType.TYPE_MASK_CLASS;
							beforeType |= InputType.TYPE_CLASS_TEXT;
						}

						// The current password bit is read from the view, so a secure field stays
						// a password field when switched back to plain text.
						if(UicGetTextInputProperty_SECURE(handle) == 1) secureprop = true;
						else secureprop = false;

						beforeType &= ~InputType.TYPE_MASK_VARIATION;
						if(secureprop)
							beforeType |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
						else
							beforeType |= InputType.TYPE_TEXT_VARIATION_NORMAL;
						
						g_editText[handle].setInputType(beforeType);
					}
					break;
				case 1:
					{
						// A field already in that state is not rewritten, here and in case 2.
						boolean alreadyURI = ((beforeType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) && ((beforeType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_URI);
						if(alreadyURI)
							break;
						
						if( (beforeType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT )
						{
							g_justkeyboardChanged = true;
							beforeType &= ~InputType.TYPE_MASK_CLASS;
							beforeType |= InputType.TYPE_CLASS_TEXT;
						}

						beforeType &= ~InputType.TYPE_MASK_VARIATION;
						beforeType |= InputType.TYPE_TEXT_VARIATION_URI;
						g_editText[handle].setInputType(beforeType);
					}
					break;
				case 2:
					{
						boolean alreadyEmail = ((beforeType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) && ((beforeType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
						if(alreadyEmail)
							break;
						
						if( (beforeType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT )
						{
							g_justkeyboardChanged = true;
							beforeType &= ~InputType.TYPE_MASK_CLASS;
							beforeType |= InputType.TYPE_CLASS_TEXT;			
						}

						beforeType &= ~InputType.TYPE_MASK_VARIATION;
						beforeType |= InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
						g_editText[handle].setInputType(beforeType);
					}
					break;
				case 3:
					// Only a field not already of class NUMBER is changed; its variation bits are
					// cleared and its flags kept.
					if( (beforeType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_NUMBER )
					{
						g_justkeyboardChanged = true;
						beforeType &= ~InputType.TYPE_MASK_CLASS;
						beforeType |= InputType.TYPE_CLASS_NUMBER;
						beforeType &= ~InputType.TYPE_MASK_VARIATION;
						g_editText[handle].setInputType(beforeType);
					}
					break;
				default:
					break; 
				}
				
			}});
		}
		return result;
    }
    
    
    public int UicSetTextInputProperty_SECURE(int handle, boolean isPassword)
    {
    	int result = 0;
    	if(!g_checkflag[handle])
			result = -1;
		else
		{
			runOnUiThread(new Runnable(){public synchronized void run(){
				int beforeType = g_editText[handle].getInputType();
				// Only the password variation bit is toggled; the class and other bits stay.
				// Example: plain text 0x1 becomes 0x81 and goes back to 0x1.
				if(isPassword)
				{
					if(UicGetTextInputProperty_SECURE(handle) == 0)
					{
						// The watcher-skip flag is set only when the field was plain text with
						// normal variation.
						if( ((beforeType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) && ((beforeType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_NORMAL) ) g_justSecureChanged = true;
						beforeType |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
	           		 	g_editText[handle].setInputType(beforeType);
					}
				}
				else
				{
					if(UicGetTextInputProperty_SECURE(handle) == 1) 
					{
						if( ((beforeType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) && ((beforeType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_NORMAL) ) g_justSecureChanged = true;
						beforeType &= ~InputType.TYPE_TEXT_VARIATION_PASSWORD;
	           		 	g_editText[handle].setInputType(beforeType);
					}
				}
			}});
		}
		return result;
    }
 
    public int UicSetTextInputProperty_FOCUS(int handle, boolean isFocused)
    {
    	int result = 0;
    	if(!g_checkflag[handle])
			result = -1;
		else
		{
			runOnUiThread(new Runnable(){public synchronized void run(){
				// Nothing happens when the focus already matches the request, so no duplicate
				// keyboard calls are made.
				if(isFocused)
				{
					if(!g_editText[handle].hasFocus())
					{
			       		g_editText[handle].requestFocus();
				        InputMethodManager IMM = (InputMethodManager) mainactivity.getSystemService(INPUT_METHOD_SERVICE);
				        IMM.showSoftInput(g_editText[handle], InputMethodManager.SHOW_FORCED);
					}
				}
				else
				{
					if(g_editText[handle].hasFocus())
					{
		        		InputMethodManager IMM = (InputMethodManager) mainactivity.getSystemService(INPUT_METHOD_SERVICE);
						IMM.hideSoftInputFromWindow(wrapperView.getWindowToken(), 0);
		           		 
		        		// Moving focus to the GL view makes the field lose focus, which sends code
		        		// 1 through the focus listener.
		        		wrapperView.requestFocus();
					}
				}
			}});
		}
		return result;
    }
 
    public int UicSetTextInputProperty_TEXT_SIZE(int handle, int size)
	{
		int result = 0;
    	if(!g_checkflag[handle])
			result = -1;
		else
		{
			runOnUiThread(new Runnable(){public synchronized void run(){
				// Size is in raw pixels, not scaled units; the getter returns it truncated, so 24
				// px set reads back as 24.
				g_editText[handle].setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			}});
		}
		return result;
	}
    /////////////////////////////////////////////////////////////////
    public Object UicGetTextInputProperty_TEXT(int handle)
    {
    	// Reads the g_Text cache, not the view, so it can run on any thread.
    	Object result = null;
    	if(!g_checkflag[handle])
			result = null;
		else
			result = g_Text[handle];

		return result;
    }
    public int UicGetTextInputProperty_TEXT_LENGTH(int handle)
    {
    	int result = 0;
    	if(!g_checkflag[handle])
			result = -1;
		else
			result = g_Text[handle].length();

		return result;
    }
    public int UicGetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(int handle)
    {
    	int result = -1;
    	if(!g_checkflag[handle])
			result = -1;
		else 
		{
			// The gravity is read straight from the view on the calling thread.
			int getresult = g_editText[handle].getGravity();
			// CENTER_HORIZONTAL maps back to 2, LEFT to 3 and RIGHT to 4. Any other value yields -1.
			switch(getresult & Gravity.HORIZONTAL_GRAVITY_MASK)
			{
			case Gravity.CENTER_HORIZONTAL:
				result = 2;
				break;
			case Gravity.LEFT:
				result = 3;
				break;
			case Gravity.RIGHT:
				result = 4;
				break;
			}
		}
		return result;
    }
    public int UicGetTextInputProperty_TEXT_ALIGNMENT_VERTICAL(int handle)
    {
    	int result = -1;
    	if(!g_checkflag[handle])
			result = -1;
		else 
		{
			int getresult = g_editText[handle].getGravity();
			// CENTER_VERTICAL maps back to 2, TOP to 0 and BOTTOM to 1. Any other value yields -1.
			switch(getresult & Gravity.VERTICAL_GRAVITY_MASK)
			{
			case Gravity.CENTER_VERTICAL:
				result = 2;
				break;
			case Gravity.TOP:
				result = 0;
				break;
			case Gravity.BOTTOM:
				result = 1;
				break;
			}
		}
		
		return result;
    }

    public int[] UicGetTextInputProperty_FRAME(int handle)
    {
		// Returns the slot's stored array itself, not a copy; the view only moves through
		// UicSetTextInputProperty_FRAME.
		return !g_checkflag[handle] ? null : g_frameData[handle];
    }
    
    public int UicGetTextInputProperty_TEXT_COLOR(int handle)
    {
		// -1 also equals Color.WHITE, so a white text colour reads the same as an unused handle.
		return !g_checkflag[handle] ? -1 : g_TextColor[handle];
    }
    
    public int UicGetTextInputProperty_BACK_COLOR(int handle)
    {
		// An unused handle yields -1, which is the same int as Color.WHITE, the default
		// background.
		return !g_checkflag[handle] ? -1 : g_BackColor[handle];
    }
    
    public int UicGetTextInputProperty_KEYBOARD_TYPE(int handle)
    {
		// 0 to 3 as set by the keyboard setter, or -1 for an unused handle.
		return !g_checkflag[handle] ? -1 : g_keyboardType[handle];
    }
    
    public int UicGetTextInputProperty_SECURE(int handle)
    {
    	int result = 0;
    	if(!g_checkflag[handle])
			result = -1;
		else 
		{
			int getresult = g_editText[handle].getInputType();
			// Only the password bit is tested, so any variation containing that bit reports 1.
			if( (getresult& InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD) result = 1;
			else result = 0;
		}
		return result;
    }
    
    
    public int UicGetTextInputProperty_FOCUS(int handle)
    {
		// 1 when the field has focus, 0 when not, -1 for an unused handle.
		return !g_checkflag[handle] ? -1 : (g_editText[handle].hasFocus() ? 1 : 0);
    }

	public int UicGetTextInputProperty_TEXT_SIZE(int handle)
	{
		// getTextSize returns pixels as a float, truncated here.
		return !g_checkflag[handle] ? -1 : (int)g_editText[handle].getTextSize();
	}
    
	public void setEditTextInputType(final int type)
	{    
		runOnUiThread(new Runnable(){public synchronized void run(){
			// Acts on the overlay's userinput field and its info text: 0 gives a short-message
			// text keyboard with InfoElse, 1 a number keyboard with InfoTel, and other values
			// change nothing.
			EditText edit = (EditText) findViewById(R.id.userinput);
			TextView textView = (TextView) findViewById(R.id.InputInfoText);
			switch(type)
			{
			case 0: 
				edit.setInputType(InputType.TYPE_CLASS_TEXT |
								  InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
				textView.setText(R.string.InfoElse);
				break;
            case 1: 
            	edit.setInputType(InputType.TYPE_CLASS_NUMBER);
            	textView.setText(R.string.InfoTel);
            	break;
        	default: break;
			}
    	}});
	 }
    
    //////////////////////////////////////////////////
	//Android Event Handler issues
    //////////////////////////////////////////////////
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
        // volume keys are not passed to the game
	    if(keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP)
	    {
	    	wrapperEventHandler.getKeyDown(keyCode);
	    }
	    
        // no further processing for BACK key
        if (keyCode == KeyEvent.KEYCODE_BACK)
		    return true;

	    // Keys other than BACK still get the default handling, so volume keys keep changing the
	    // music stream chosen in onCreate; BACK never reaches super, so the activity does not
	    // finish on BACK by itself.
	    return super.onKeyDown(keyCode, event);
	}
    
	/**
	 * Mirrors onKeyDown for key releases, except that BACK is also passed on to super.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
        // volume keys are not passed to the game
	    if(keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP)
	    {
	    	wrapperEventHandler.getKeyUp(keyCode);
	    }
	    
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onWindowFocusChanged( boolean hasFocus )
	{
		super.onWindowFocusChanged( hasFocus );
		
		if(hasFocus)
		{
			// Flag 1 shows only the bottom skin and hides the side skins; together with the next
			// line this undoes what onConfigurationChanged hid.
			mainactivity.setSkinProperty( 1, View.VISIBLE);
			wrapperView.setVisibility(View.VISIBLE);
		}
		
		///////////////////////////////////////////////////////////////////////
		// If the application is running on a rooted device,
		// a dialog is shown before the application exits.
		///////////////////////////////////////////////////////////////////////
		if( hasFocus && wrapperProtection.excute() == false)
		{
			if(isExitAppIfCracked)
			{
				if(WrapperUtility.IsCracked())
				{
					WrapperUtility.ShowDialogBeforeExit(mainactivity, "The device is rooted", getResources().getString(R.string.device_is_rooted_context));
				}
			}
		}
		///////////////////////////////////////////////////////////////////////
		
		if( hasFocus == true )
			wrapperRenderer.InappPurchase();
        	
		// FOCUS_CHANGED only goes from false to true here and nothing in this class sets it back.
		if( FOCUS_CHANGED == false )
			FOCUS_CHANGED = true;
	}
	
	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		super.onConfigurationChanged( newConfig );
		
		System.out.println("newConfig.orientation::" + newConfig.orientation);
		// Any orientation other than portrait hides the skins and the GL view until the window
		// next gains focus.
		if(newConfig.orientation != Configuration.ORIENTATION_PORTRAIT)
		{
			mainactivity.setSkinProperty( 1, View.INVISIBLE);
			wrapperView.setVisibility(View.INVISIBLE);
			// restored in onWindowFocusChanged.
		}
	}
}
