/*
 * Provides the abstract base Activity that a concrete game activity extends. Its constructor
 * gathers the shared wrapper helpers, and it holds protected handles for rendering, sensors, audio
 * and text input. It declares abstract hooks that the subclass must implement for download
 * progress, billing sockets, in-app purchase, the background image, skin and text-input control.
 * Subclasses share state through the protected fields, while the public static flags are shared by
 * every instance in the process. Dialog kinds are identified by char constants.
 */
package com.daldavel.wrapper;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.daldavel.wrapper.module.Notice;

public abstract class WrapperActivity extends Activity
{
	/**
	 * Field initializers, including the explicit null ones, run before this body, so the helpers
	 * fetched here are not overwritten. The view, sensor, gyro, audio, notice and protection
	 * handles stay null until a subclass assigns them.
	 */
	public WrapperActivity()
	{
		
		wrapperView = null;
		sensorManager = null;
		accelerometer_sensor = null;
		gyroManager = null;
		
		// Each helper comes from its class's getInstance factory rather than being constructed
		// here.
		soundManager = SoundManager.getInstance();
		wrapperData = WrapperData.getInstance();
		wrapperUserDefined = WrapperUserDefined.getInstance();
		wrapperJinterface = WrapperJinterface.getInstance();
		wrapperStatistics = WrapperStatistics.getInstance();

		audioManager = null;

		wrapperEventHandler = WrapperEventHandler.getInstance();
		wrapperInAppPurchase = WrapperInAppPurchase.getInstance();

		wrapperNotice = null;
		wrapperProtection = null;
	}

    /**
     * Returns null unless a subclass has assigned gyroManager, since the base class only ever sets
     * it to null.
     */
    public GyroManager getGyroManager() {
        return gyroManager;
    }

    /**
     * The abstract hooks below carry no behaviour in this class; each concrete activity decides
     * how the exit button, download view, billing connections, purchases, background image and
     * input skin behave.
     */
    public abstract void InitializeExitButton();

    public abstract void InitializeProgressStatus(String status);

    public abstract void initializeDownloadView();

    /**
     * Current and maximum arrive as two separate ints, so any percentage is left to the
     * implementation; for example 25 of 200 scaled by 100 with integer math gives 12.
     */
    public abstract void ProgressBarStatus(int nowDownLoadPer, int maxDownLoadPer);

    public abstract void showDownloadView(boolean bShow);

    public abstract void NetBillConnect(int platform);

    public abstract void NetBillClose(int platform);

    /**
     * Every socket hook takes the same trailing platform int, so an implementation receives that
     * code on each connect, write, read and close call.
     */
    public abstract void NetBillSocketConnect(String addr, int port, boolean useSSL, int platform);

    public abstract void NetBillSocketWrite(byte[] buf, int len, int platform);

    public abstract void NetBillSocketRead(byte[] buf, int len, int platform);

    public abstract void NetBillSocketClose(int platform);

    public abstract void runInAppPurchase(int itemNumber, String itemID, int byMarket);

    public abstract void initializeBackgroundImage();

    public abstract void dismissBackgroundImage();

    public abstract void showInputControls(boolean bEnable);

    public abstract void setSkinProperty(int ViewPortFlag, int visible);

    public abstract void setEditTextInputType(int type);

    public abstract void setBackgroundImageProperty(int ViewPortFlag);

    protected SensorManager sensorManager;
    protected Sensor accelerometer_sensor;
    protected WrapperRenderer wrapperRenderer;
    protected GLSurfaceView wrapperView;
    protected GyroManager gyroManager = null;
    protected SoundManager soundManager = null;
    protected WrapperData wrapperData = null;
    protected WrapperUserDefined wrapperUserDefined = null;
    protected WrapperJinterface wrapperJinterface = null;
    protected WrapperStatistics wrapperStatistics = null;
    
    protected AudioManager audioManager = null;

    protected WrapperEventHandler wrapperEventHandler = null;
    protected WrapperInAppPurchase wrapperInAppPurchase = null;

    protected Notice wrapperNotice = null;
    protected WrapperProtection wrapperProtection = null;

    /**
     * Dialog kinds are single char codes that mix printable characters with raw values such as
     * 0x10 to 0x16, 0x80 and 0x99, so code comparing dialog kinds should use these constants
     * rather than hand-typed characters.
     */
    public static final char Dialog_Google_Licensing_Error = '0';
    
    public static final char Dialog_type_C2SCERT_Connecting = 'b';
    public static final char Dialog_type_C2SCERT_Fail = 'a';
    public static final char Dialog_type_C2SCERT_ConnectFail = 'c';
    public static final char Dialog_type_C2SCERT_FailConfirm= 'd';    
    public static final char Dialog_type_C2SCERT_Success = 'e';    
    public static final char Dialog_type_C2SCERT_SMSASK = 'f';    
    public static final char Dialog_type_C2SCERT_SMSConnecting = 'g';    
    public static final char Dialog_type_C2SCERT_SMSFail = 'h';    
    public static final char Dialog_type_C2SCERT_SMSSuccess = 'i';    
    public static final char Dialog_type_UDID_ERROR = 'p';    
    public static final char Dialog_type_UDID_CONFIRM = 'q';
    
    
    public static final char Dialog_type_C2SCERT = '`';    
    
    public static final char Dialog_type_LGU_ARM_ERROR = ' ';
    public static final char Dialog_type_KT_ARM_ERROR = '!';
    public static final char Dialog_type_SKT_ARM_ERROR = '"';

    public static final char Dialog_type_Formally_Down = '1';
    public static final char Dialog_type_Experience_Warn = '0';
    /**
     * 0x99 fits in a char without a cast because the constant lies within the char range of 0 to
     * 65535.
     */
    public static final char Dialog_type_GameExit_Warn = 0x99;

    public static final char Dialog_type_REVIEW = 0x80;

    public static final char Dialog_type_License = 0x10;
    public static final char Dialog_type_sdcard_notice = 0x11;
    public static final char Dialog_type_sdcard_error = 0x12;
    public static final char Dialog_type_wifi_notice = 0x13;
    public static final char Dialog_type_wifi_not_active = 0x14;
    public static final char Dialog_type_wifi_re_check = 0x15;
    public static final char Dialog_type_download_error = 0x16;
    
    /**
     * Both volume fields start at 0 and hold no other value until a subclass stores one.
     */
    protected int previousMediaVolInGame;
    protected int previousMediaVolOutOfGame;

    /**
     * These flags and resMsg are static, so a value set through one activity is seen by any later
     * instance in the same process.
     */
    static public boolean isGoingtostartActivity = false;
    static public boolean FOCUS_CHANGED = false;
    static public boolean GXG_CHECK_FLAG = false;
    static public boolean DSP_CHECK_FLAG = false;
    static public boolean GXG_STARTED = false;
    static protected String resMsg = null;
    
    // Text input components, one slot per input id
    protected final int MAX_NUM_OF_EDITTEXT = 32;
    /**
     * Starts null and holds no other value until an implementation records a field here.
     */
    protected EditText   g_focusededitText = null;
    /**
     * Parallel arrays of MAX_NUM_OF_EDITTEXT (32) slots: the same index in each holds one text
     * input's view, watcher, text, layout, check flag, frame, colours, keyboard type and callback.
     * Valid indices therefore run from 0 to 31, and the arrays must be updated together.
     */
    protected EditText[] g_editText = new EditText[MAX_NUM_OF_EDITTEXT];
    protected TextWatcher[] g_TextWatcher = new TextWatcher[MAX_NUM_OF_EDITTEXT];
    protected String[] g_Text = new String[MAX_NUM_OF_EDITTEXT];
    protected FrameLayout [] g_frameLayout = new FrameLayout[MAX_NUM_OF_EDITTEXT];
    protected boolean[] g_checkflag = new boolean[MAX_NUM_OF_EDITTEXT];
    /**
     * Only the outer array is allocated; each slot's frame int[] is null until an implementation
     * stores one.
     */
    protected int[][] g_frameData = new int[MAX_NUM_OF_EDITTEXT][];
    protected int[] g_BackColor = new int[MAX_NUM_OF_EDITTEXT];
    protected int[] g_TextColor = new int[MAX_NUM_OF_EDITTEXT];
    protected int[] g_keyboardType = new int[MAX_NUM_OF_EDITTEXT];
    protected int[] g_userInputCB = new int[MAX_NUM_OF_EDITTEXT];
    /**
     * Both flags start false and apply to the whole activity, not to a single slot.
     */
    protected boolean g_justSecureChanged = false;
    protected boolean g_justkeyboardChanged = false;
    protected String AppID = "";
    protected String ArmID = null;
    public String TextEncodingType = "UTF-8";
    public boolean isExitAppIfCracked = false;

    // Text input component functions

    public abstract int UicCreateTextInput(int x, int y, int w, int h, int type, int cb);

    /**
     * Each getter and setter from here down is keyed by an int id; if an implementation uses that
     * id as an index into the 32-slot arrays above, it must lie within 0 to 31.
     */
    public abstract int UicDestroyTextInput(int id);

    public abstract int UicSetTextInputProperty_TEXT(int id, String text);

    /**
     * The return type is Object rather than String, so callers must cast it according to what the
     * implementation returns.
     */
    public abstract Object UicGetTextInputProperty_TEXT(int id);

    public abstract int UicGetTextInputProperty_TEXT_LENGTH(int id);

    public abstract int UicSetTextInputProperty_FOCUS(int id, boolean property);

    public abstract int UicGetTextInputProperty_FOCUS(int id);

    public abstract int UicSetTextInputProperty_BACK_COLOR(int id, int color);

    public abstract int UicGetTextInputProperty_BACK_COLOR(int id);

    public abstract int UicSetTextInputProperty_TEXT_COLOR(int id, int color);

    public abstract int UicGetTextInputProperty_TEXT_COLOR(int id);

    public abstract int UicSetTextInputProperty_TEXT_SIZE(int id, int size);

    public abstract int UicGetTextInputProperty_TEXT_SIZE(int id);

    public abstract int UicSetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(int id, int TextAlignment);

    public abstract int UicGetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(int id);

    public abstract int UicSetTextInputProperty_TEXT_ALIGNMENT_VERTICAL(int id, int TextAlignment);

    public abstract int UicGetTextInputProperty_TEXT_ALIGNMENT_VERTICAL(int id);

    /**
     * The frame is passed as an int array whose layout is set by the implementation; g_frameData
     * keeps one such array per slot.
     */
    public abstract int UicSetTextInputProperty_FRAME(int id, int[] frame);

    public abstract int[] UicGetTextInputProperty_FRAME(int id);

    public abstract int UicSetTextInputProperty_SECURE(int id, boolean secure);

    public abstract int UicGetTextInputProperty_SECURE(int id);

    public abstract int UicSetTextInputProperty_KEYBOARD_TYPE(int id, int keyboardtype);

    public abstract int UicGetTextInputProperty_KEYBOARD_TYPE(int id);
    
}
