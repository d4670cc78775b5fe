/*
 * This activity hosts a native game. It loads the native library, shows an AppGLSurfaceView, and
 * offers static callbacks that native code uses for asset and save-file I/O, locale and version
 * strings, dialogs, web links and the two-part menu music. onCreate stores the activity, resources
 * and context in statics, builds two AudioTool instances, prepares the menu music and the view,
 * then calls nativeInitActivity. The game pauses in onPause or onStop, but resumes only when the
 * window regains focus while paused: that path registers sensors, calls nativeResume and unmutes.
 * At creation it also binds an external service and exits the process if that service's check
 * result is not 1.
 */
package com.vellafen.timecrisisstrike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

import com.skt.arm.aidl.IArmService;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;

public class TimeCrisisStrike extends Activity
{
    /**
     * Overwritten in onCreate with the display's real rotation. The sensor listener reads it to
     * remap device axes before they reach native code.
     */
    public static int m_rotation = Surface.ROTATION_90;
    
    /**
     * When true and both gravity and linear-acceleration sensors register, acceleration is rebuilt
     * from their sum; otherwise the raw accelerometer is used.
     */
    public static final boolean    USE_GRAVITY_LINEAR_ACCELERATION = true;
       
    /**
     * These three statics are set only in onCreate. Static helpers such as loadAssetFile and
     * saveUserFile dereference m_res and m_context without checks, so native code must not call
     * them before onCreate.
     */
    private static TimeCrisisStrike m_activity = null;
    private static Resources m_res = null;
    private static Context m_context = null;

    /**
     * m_audioTool is muted on pause and unmuted on resume; m_audioToolMenu owns the menu music
     * players.
     */
    public static AudioTool m_audioTool = null;
    public static AudioTool m_audioToolMenu = null;

    /**
     * Player IDs from AudioTool.newID. The value -1 means no player is prepared, and the BGM
     * methods skip negative IDs.
     */
    private static int m_playMenuMusicID = -1;
    private static int m_playMenuMusicNextID = -1;

    /**
     * Stays true from onCreate until the first focus gain, so pausing and resuming each run once
     * per cycle.
     */
    private static boolean m_paused = false;

    /**
     * Set when the back key asks to exit from the loading state; onDestroy reads it.
     */
    private static boolean m_exit = false;

    private static String m_editName = "";

    /**
     * Separate locks let asset reads and user-file reads and writes serialize independently of
     * each other.
     */
    private static Object assetFileLock = new Object();
    private static Object userFileLock = new Object();

    private AppGLSurfaceView mView;

    private native void nativeOnAccelerate(double x, double y, double z);

    private SensorManager	 mSensorManager;
    private float[]          mGravity;
    private float[]          mLinearAccel;
    public boolean           mGravitySupported = false;
    public boolean           mLinearAccelerationSupported = false;
    /**
     * Cleared on every re-registration, so gravity values from before a pause are never summed
     * with new linear readings.
     */
    private boolean          mGravityRead = false;
    private boolean          mLinearAccelRead = false;
    
    private final SensorEventListener mEventListener = new SensorEventListener()
    {
    	public void onSensorChanged( SensorEvent event )
    	{
    		int type = event.sensor.getType();	
    		
			// Accelerometer events are forwarded only when the fused gravity-plus-linear path is
			// not fully available, so the two streams never both drive native code.
			if( Sensor.TYPE_ACCELEROMETER == type )
			{
			  if( !USE_GRAVITY_LINEAR_ACCELERATION || !(mGravitySupported && mLinearAccelerationSupported) )
			    onSensorAccelerometerChangedInternal( event.values );
			}
    		else if( Sensor.TYPE_GRAVITY == type)
    		{
    			// Gravity is only cached here; forwarding is driven by linear-acceleration events.
    			mGravity = event.values;
    			mGravityRead = true;
    		}
    		else if( Sensor.TYPE_LINEAR_ACCELERATION == type)
    		{
    			mLinearAccel = event.values;
    			mLinearAccelRead = true;

          // No sum is made until at least one gravity reading exists, so early linear events are
          // dropped. For example, gravity (0, 9.8, 0) plus linear (0.5, -0.2, 0) sends (0.5, 9.6,
          // 0) on for rotation.
          if( USE_GRAVITY_LINEAR_ACCELERATION && (mGravitySupported && mGravityRead) )
          {
            float[] acceleration = { mGravity[0]+mLinearAccel[0],
                                     mGravity[1]+mLinearAccel[1],
                                     mGravity[2]+mLinearAccel[2] };

            onSensorAccelerometerChangedInternal( acceleration );
          }
        }
    	}

      // Remaps device axes to the game's axes for the current rotation. At ROTATION_90, values (1,
      // 2, 3) reach native code as (-2, 1, 3); at ROTATION_270 they become (2, -1, 3). ROTATION_0
      // falls to the default case unchanged.
      private void onSensorAccelerometerChangedInternal( float[] values )
      {
        // Arrays with fewer than three values are ignored.
        if( 3 <= values.length )
        {
  				switch( m_rotation )
  				{
  				case Surface.ROTATION_180:
  					nativeOnAccelerate(-values[0], -values[1],  values[2]);
  					break;
  				case Surface.ROTATION_270:
  					nativeOnAccelerate(	values[1], -values[0],	values[2]);
  					break;
  				case Surface.ROTATION_90:
  					nativeOnAccelerate(-values[1], values[0],	values[2]);
  					break;
  				default:
  					nativeOnAccelerate(values[0], values[1], values[2]);
  					break;
  				}
        }
      }

    	public void onAccuracyChanged(Sensor sensor, int accuracy)
    	{
    	}
    };

    static {
        // The library must load before any native method is called; if loading fails, an
        // UnsatisfiedLinkError is thrown when the class initializes.
        System.loadLibrary("timecrisisstrike");

    }

    /**
     * Returns the asset's available() size, capped at max_len. With a null buffer or max_len of
     * zero or less, nothing is read and the size is only measured. An asset that cannot be opened,
     * or a failed measure or read, gives 0. Example: a 5000-byte asset with max_len 4096 requests
     * 4096 bytes and returns 4096.
     */
    private static int loadAssetFile(String fileName,byte []file_contents, int max_len)
    {
        int file_size = 0;
        InputStream is = null;

	    boolean was_error = false;
	    synchronized(assetFileLock)
	    {
           // Open failures are swallowed: is stays null, the block is skipped and 0 is returned.
           try {
               is = m_res.getAssets().open(fileName);
           } catch (Exception e) {
           }

           if (is != null)
           {
               try {
                   file_size = is.available();
               } catch (Exception e) {
            	   was_error = true;
               }
               
		        if (!was_error && file_size > 0 && file_contents != null && max_len > 0)
	            {
	                if (file_size > max_len)
	                    file_size = max_len;

	            	try {
		                is.read(file_contents, 0, file_size);
	                } catch (Exception e) {
	                	was_error = true;
	                }
	            }

               // Closed on every path once opened: a read, a measure, or a failure.
               try {
                   is.close();
               } catch (Exception e) {
               }

               if( was_error )
               {
            	   return 0;
               }
	        }
	    }

        return file_size;
    }

    /**
     * Passes a null buffer so loadAssetFile only measures the asset.
     */
    private static int getAssetFileLength(String fileName)
    {
        return loadAssetFile(fileName,null,0);
    }

    /**
     * Writes the first max_len bytes to an app-private file. MODE_PRIVATE replaces any existing
     * content. Returns 1 on success and 0 on any exception.
     */
    private static int saveUserFile(String fileName,byte []file_contents, int max_len)
    {
    	boolean was_error = false;

    	synchronized(userFileLock)
    	{
	    	FileOutputStream fos = null;
	    	try {
	    	    fos = m_context.openFileOutput(fileName, Context.MODE_PRIVATE);
	    	    DataOutputStream dos = new DataOutputStream( fos );
	    	    dos.write(file_contents, 0, max_len);
	    	    dos.flush();
	    	    dos.close();
	    	    fos.flush();
	    	    fos.close();
	    	} catch (Exception e){
	    		was_error = true;
	    		// A failed write still closes the file.
	    		try {
	    		    if (fos != null)
	    		        fos.close();
	    		} catch (Exception e2) {
	    		}
            }
    	}

        return (was_error ? 0 : 1);
    }

    /**
     * readFully demands exactly file_size bytes, so a shorter file throws EOFException and gives
     * 0. A missing file throws FileNotFoundException, which also gives 0. Returns 1 only after a
     * full read.
     */
    private static int loadUserFile(String fileName,byte []file_contents, int file_size)
    {
    	boolean was_error = false;
	    synchronized(userFileLock)
	    {
	    	FileInputStream fis = null;
	    	try {
		        fis = m_context.openFileInput(fileName);
	        	if( fis != null )
	        	{
	        		DataInputStream dis = new DataInputStream(fis);
	        		dis.readFully(file_contents, 0, file_size);
	        		dis.close();
	        	}
	        }
	        catch (Exception e){
	            was_error = true;
	            // A short or failed read still closes the file.
	            try {
	                if (fis != null)
	                    fis.close();
	            } catch (Exception e2) {
	            }
	        }
	    }
        return (was_error ? 0 : 1);
    }

    /**
     * Does nothing before onCreate has set m_activity; otherwise it starts a VIEW intent for the
     * parsed URI.
     */
    public static void openWebURL( String strURL )
    {
        if( m_activity != null )
        {
            Uri uriUrl = Uri.parse( strURL );
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
            m_activity.startActivity(launchBrowser);
        }
    }

    /**
     * These methods are implemented in the native library. onKeyUp uses nativeGetAppState to
     * decide what the back key does.
     */
    public static native int nativeGetAppState();
    public static native void nativeSetAppState( int appState );

    public static native int  nativeGetStateCurr();
    public static native int  nativeGetStateNext();
    public static native int  nativeGetModeCurr();
    public static native int  nativeGetModeNext();
    public static native int  nativeGetMissionUnlockCode( int index );

    public static native void nativeRequestState(int state);
    public static native void nativeRequestMode(int mode);
    public static native void nativeSetMode(int mode);
    public static native void nativeSetState(int state);

	  private static native void nativeInitActivity();
	  private static native void nativeDoneActivity();
	  private static native int  nativePause();
	  private static native void nativeResume();
	  private native void nativeEditName(String name);
	    
	  public static native void nativeScriptSetGameStartingModeAndArea(int mode,int area);
	  public static native void nativeScriptInitGameProc();
	  public static native void nativeScriptAddTouchPauseButton();
	  public static native void nativeScriptRequestResumeFromPause();
	  public static native void nativeScriptUpdateAndDrawOneFrame();
	  public static native void nativeSoundEnginePlayAudioAl(int id);
	  public static native void nativeSoundEngineStopAllAudioAl();
	  public static native void nativeSoundEngineResumeAllAudioAl();
	  public static native void nativeStop();

	  public static native String nativeGetLocalizedText(int id);

    public static native void nativeSaveDataRead();
    public static native void nativeSaveDataWrite();

    public static native int  nativeSaveDataGetHighScoreTable(int index,int offset);
    public static native int  nativeSaveDataGetHighestCompletedStage();
    public static native int  nativeSaveDataGetCompletedCrisisMissionBits();
    public static native int  nativeSaveDataGetTotalKills();
    public static native int  nativeSaveDataGetTotalScore();

    public static native int  nativeSaveDataGetOptionDifficulty();
    public static native int  nativeSaveDataGetOptionReloadMethod();

    public static native void nativeSaveDataSetOptionDifficulty(int index);
    public static native void nativeSaveDataSetOptionReloadMethod(int index);

    /**
     * Returns the package's versionName, or an empty string when the context is not set yet or the
     * package lookup throws.
     */
    public static String getPKGVersion()
    {
    	if (m_context != null)
    	{
	    	PackageManager packManager = m_context.getPackageManager();
	    	String packName = m_context.getPackageName();
	    	String packVersion = "";
	    	try {
	    		PackageInfo pinfo = packManager.getPackageInfo(packName, 0);
	    		packVersion = pinfo.versionName;
	    	}
	    	catch(Exception e)
	    	{
	    	}
	    	return packVersion;
	
    	}
    	else
    	{
    		return "";
    	}
    }
    
    /**
     * Copies at most max_len bytes of the version string into the caller's buffer. A terminating
     * zero is added only when room remains. Example: "1.2.0" with max_len 16 copies 5 bytes, sets
     * data[5] to 0 and returns 5; with max_len 3 it copies "1.2" with no terminator and returns 3.
     */
    private static int loadPKGVersion(byte[] data, int max_len)
    {
    	String txt = getPKGVersion();
    	int len = txt.length();
    	if (max_len < len) len = max_len;
    	byte[] data_temp = txt.getBytes();
    	if ((data != null) && (len > 0))
    	{
    		for (int i = 0; i < len; i++)
    		{
    			data[i] = data_temp[i];
    		}
    		if (max_len > len)
    		{
    			data[len] = 0;
    		}
    	}
    	return len;
    }

    /**
     * The openX methods set these fields and onCreateDialog reads them. They are assigned before
     * the post, so the dialog sees the new values when it is built or shown.
     */
    private static int m_levelKey = 0;
    private static String m_alertTitle = "";
    private static String m_alertMsg = "";
    private static String m_strButton1 = "";
    private static String m_strButton2 = "";

    /**
     * Posting to the view's message queue runs showDialog on the UI thread whichever thread calls
     * this. m_activity must already be set.
     */
    private static void openAlertDialog(String title, String msg)
    {
    	m_alertTitle = title;
    	m_alertMsg = msg;
        m_activity.mView.post(new Runnable() {
            @Override
            public void run() {
                m_activity.showDialog(DIALOG_INFO);
            }
        });
    }

    /**
     * The title and message are fixed here; only the two button labels come from the caller.
     */
    private static void openRatingTimeCrisisStrikeDialog(String strButton1, String strButton2)
    {
    	m_alertTitle = "Do you love TimeCrisisStrike?";
    	m_alertMsg = "If you like the latest update and want more free updates please rate it 5 stars in the market. If you have some cool ideas for the next update, please add them to your review!";
    	m_strButton1 = strButton1;
    	m_strButton2 = strButton2;
        m_activity.mView.post(new Runnable() {
            @Override
            public void run() {
                m_activity.showDialog(DIALOG_RATE_APP);
            }
        });
    }

    /**
     * Saves the level key so the rating list's click handler can report the chosen star count for
     * that level.
     */
    private static void openRatingLevelDialog(int levelKey)
    {
    	m_levelKey = levelKey;
        m_activity.mView.post(new Runnable() {
            @Override
            public void run() {
                m_activity.showDialog(DIALOG_RATE_LEVEL);
            }
        });
    }

    /**
     * Follows the same copy rules as loadPKGVersion, using the lowercased default-locale language
     * code. For example, "en" with max_len 8 writes 'e', 'n', 0 and returns 2. Any exception gives
     * 0.
     */
    private static int loadLocale(byte[] data, int max_len)
    {
    	int len = 0;
    	try {
	    	String s = Locale.getDefault().getLanguage().toLowerCase();
	    	len = s.length();
	    	if (max_len < len) len = max_len;
	    	byte[] data_temp = s.getBytes();
	    	if ((data != null) && (len > 0))
	    	{
	    		for (int i = 0; i < len; i++)
	    		{
	    			data[i] = data_temp[i];
	    		}
	    		if (max_len > len)
	    		{
	    			data[len] = 0;
	    		}
	    	}
    	} catch (Exception e) {
    		len = 0;
    	}
    	
    	return len;
    }

    /**
     * The interval equals the total duration, so nothing happens on ticks; after 5 seconds
     * onFinish kills the process. CountDownTimer must be created on a thread with a Looper.
     */
    private void exitCountDown()
    {
        CountDownTimer timer = new CountDownTimer(5000,5000)
        {
            public void onTick(long millisUntilFinished)
            {
            }
            public void onFinish()
            {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        };
        timer.start();
    }

    /**
     * Starts MenuToolActivity only when prepareGameMenu succeeds, and returns whether it was
     * launched.
     */
    public static boolean openAppMenu()
    {
    	boolean ret = false;
    	if ((m_activity != null) && MenuToolActivity.prepareGameMenu())
    	{
    		Intent intent = new Intent(m_activity, MenuToolActivity.class);
    		m_activity.startActivity(intent);
    		ret = true;
    	}
    	
    	return ret;
    }
    
    /**
     * Disposes existing players first so repeated calls do not pile up IDs. It then creates two
     * players and chains the second after the first with setNextPlayer. If the second newID fails,
     * only part one is prepared.
     */
    public static void prepareBGM()
    {
    	if (m_audioToolMenu != null)
    	{
    		disposeBGM();
    		int id;
    		id = m_audioToolMenu.newID();
    		if (id >= 0)
    		{
    			m_audioToolMenu.setup(id, "Sounds/tc_bgm_05-1_ima4.ogg", 0);
    			m_playMenuMusicID = id;
    			
    			id = m_audioToolMenu.newID();
    			if (id >= 0)
    			{
    				m_audioToolMenu.setup(id, "Sounds/tc_bgm_05-2_ima4.ogg", 1);
    				m_audioToolMenu.setNextPlayer(m_playMenuMusicID, id);
    				m_playMenuMusicNextID = id;
    			}
    		}
    	}
    }
    
    /**
     * Stopping and rewinding both parts first makes every play start at the beginning of part one.
     */
    public static void playBGM()
    {
    	if (m_audioToolMenu != null)
    	{
    		stopBGM();
    		if (m_playMenuMusicID >= 0)
    		{
    			m_audioToolMenu.play(m_playMenuMusicID);
    		}
    	}
    }
    
    /**
     * Rewinding after stop lets the next play start from the top.
     */
    public static void stopBGM()
    {
    	if (m_audioToolMenu != null)
    	{
    		if (m_playMenuMusicID >= 0)
    		{
    			m_audioToolMenu.stop(m_playMenuMusicID);
    			m_audioToolMenu.rewind(m_playMenuMusicID);
    		}
    		
    		if (m_playMenuMusicNextID >= 0)
    		{
    			m_audioToolMenu.stop(m_playMenuMusicNextID);
    			m_audioToolMenu.rewind(m_playMenuMusicNextID);
    		}
    	}
    }
    
    /**
     * Resetting the IDs to -1 turns playBGM and stopBGM into no-ops until prepareBGM runs again.
     */
    public static void disposeBGM()
    {
    	if (m_audioToolMenu != null)
    	{
    		if (m_playMenuMusicID >= 0)
    		{
    			m_audioToolMenu.dispose(m_playMenuMusicID);
    			m_playMenuMusicID = -1;
    		}
    		
    		if (m_playMenuMusicNextID >= 0)
    		{
    			m_audioToolMenu.dispose(m_playMenuMusicNextID);
    			m_playMenuMusicNextID = -1;
    		}
    	}
    }

    /**
     * Writes device build fields to the debug log under a single tag.
     */
    public static void printBuildInfo()
    {
    	Log.d("ModelNameTest", "BOARD: " + Build.BOARD);
    	Log.d("ModelNameTest", "BOOTLOADER: " + Build.BOOTLOADER);
    	Log.d("ModelNameTest", "BRAND: " + Build.BRAND);
    	Log.d("ModelNameTest", "CPU_ABI: " + Build.CPU_ABI);
    	Log.d("ModelNameTest", "CPU_ABI2: " + Build.CPU_ABI2);
    	Log.d("ModelNameTest", "DEVICE: " + Build.DEVICE);
    	Log.d("ModelNameTest", "DISPLAY: " + Build.DISPLAY);
    	Log.d("ModelNameTest", "FINGERPRINT: " + Build.FINGERPRINT);
    	Log.d("ModelNameTest", "HARDWARE: " + Build.HARDWARE);
    	Log.d("ModelNameTest", "HOST: " + Build.HOST);
    	Log.d("ModelNameTest", "ID: " + Build.ID);
    	Log.d("ModelNameTest", "MANUFACTURER: " + Build.MANUFACTURER);
    	Log.d("ModelNameTest", "MODEL: " + Build.MODEL);
    	Log.d("ModelNameTest", "PRODUCT: " + Build.PRODUCT);
    	Log.d("ModelNameTest", "TAGS: " + Build.TAGS);
    	Log.d("ModelNameTest", "TIME: " + Build.TIME);
    	Log.d("ModelNameTest", "TYPE: " + Build.TYPE);
    	Log.d("ModelNameTest", "USER: " + Build.USER);
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding is asynchronous, so the check result arrives later in
        // ArmServiceConnection.onServiceConnected, after onCreate has finished.
        runArmService();
        m_activity = this;
        m_res = getResources();
        m_context = getApplicationContext();

        // Starting paused makes the first focus gain take the resume path: sensor registration,
        // nativeResume and unmute.
        m_paused = true;
        m_exit = false;
        m_editName = "";
        
		Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		m_rotation = display.getRotation();

        // requestFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        m_audioTool = new AudioTool(m_context,m_res);
        m_audioToolMenu = new AudioTool(m_context,m_res);
        
        // This needs m_audioToolMenu, created just above; with a null tool it would do nothing.
        prepareBGM();

        mSensorManager = (SensorManager)m_activity.getSystemService(Context.SENSOR_SERVICE);

        mView = new AppGLSurfaceView(this);
		setContentView( mView );
		
		// Called last, after the view and audio tools exist.
		nativeInitActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sensors stay registered here; onStop unregisters them.
        mView.onPause();
        
        m_audioTool.setMute(true);
        nativePause();
        m_paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the GL view resumes here; game logic and audio resume in onWindowFocusChanged.
        mView.onResume();
    }

    @Override
    protected void onStop() {
        // Sensors are unregistered here, and registered again when focus returns while
        // paused.
        mSensorManager.unregisterListener( mEventListener );
        super.onStop();
        // Pauses only if onPause has not already done so, so nativePause is not called twice.
        if (!m_paused) {
            m_audioTool.setMute(true);
            nativePause();
            m_paused = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (m_paused && !m_exit)
            m_paused = false;

        disposeBGM();

        nativeDoneActivity();
        // The process is killed after native cleanup, so the static fields never carry over into a
        // new activity instance.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Only a focus gain while paused resumes the game; focus changes while running are
        // ignored.
        if (hasFocus)
        {
            if (m_paused)
            {
                // A pause without onStop leaves the listeners registered, and registering them
                // again would fail and mark the fused sensors unsupported.
                mSensorManager.unregisterListener( mEventListener );
                Sensor gravitySensor = null;
                if( USE_GRAVITY_LINEAR_ACCELERATION )
                {
                  gravitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
                  // registerListener returns false for a null sensor, which is what
                  // getDefaultSensor gives when the device lacks one. Such a sensor is marked
                  // unsupported.
                  if (mSensorManager.registerListener( mEventListener, gravitySensor, SensorManager.SENSOR_DELAY_GAME))
                  {
                    mGravitySupported = true;
                  }
                  else
                  {
                    mGravitySupported = false;
                  }

                  Sensor linearAccelerationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
                  if( mSensorManager.registerListener( mEventListener, linearAccelerationSensor, SensorManager.SENSOR_DELAY_GAME) )
                  {
                    mLinearAccelerationSupported = true;
                  }
                  else
                  {
                    mLinearAccelerationSupported = false;
                  }
                  
                  // Both read flags are cleared so summing waits for fresh gravity data.
                  mGravityRead = false;
                  mLinearAccelRead = false;
                }

                if( !USE_GRAVITY_LINEAR_ACCELERATION || (!mGravitySupported || !mLinearAccelerationSupported))
                {
                  // Fall back to the plain accelerometer when gravity or linear acceleration is unavailable
                  Sensor accelSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                  mSensorManager.registerListener(mEventListener, accelSensor, SensorManager.SENSOR_DELAY_GAME);
                }

                // Native code resumes before audio is unmuted.
                nativeResume();
                
                m_audioTool.setMute(false);
                m_paused = false;
            }
        }
    }

    @Override
    public boolean onTouchEvent (MotionEvent event)
    {
      super.onTouchEvent(event);
      // The GL view's result decides whether the event is consumed.
      return mView.onTouchEvent(event);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// Volume keys change the music stream with the system UI and are consumed. Back is
    	// consumed on key down and acted on at key up. All other keys go to the GL view.
    	boolean ret = true;

        switch (keyCode)
        {
      	case KeyEvent.KEYCODE_VOLUME_UP:
      	    final AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
      	    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
      	    break;
      	case KeyEvent.KEYCODE_VOLUME_DOWN:
      	    ((AudioManager)getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
      	    break;
        case KeyEvent.KEYCODE_BACK:
      	    break;
      	default:
      	    ret = mView.onKeyDown(keyCode,event);
      	    break;
      	}
      
      	return ret;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
    	boolean ret = true;
    	
    	switch (keyCode)
    	{
    	// During the game the back key adds the touch pause button; during loading it marks an
    	// exit and shows the exit dialog. In any other state it is consumed and does nothing.
    	case KeyEvent.KEYCODE_BACK:
    		// App state 5 pauses the game, app state 1 asks to exit
    		if (MenuToolActivity.APP_STATE_GAME == nativeGetAppState())
    		{
    			nativeScriptAddTouchPauseButton();
    		}
    		else if (MenuToolActivity.APP_STATE_LOADING == nativeGetAppState())
    		{
    			m_exit = true;
        		showDialog(DIALOG_EXIT_NORMAL);
    		}
    		break;
    	default:
      	    ret = super.onKeyUp(keyCode,event);
    		break;
    	}

    	return ret;
    }


	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
       
    /**
     * IDs passed to showDialog and dispatched in onCreateDialog.
     */
    static final int DIALOG_EXIT_FORCE = 0;
    static final int DIALOG_EXIT_NORMAL = 1;
    static final int DIALOG_INFO = 3;
    static final int DIALOG_RATE_APP = 4;
    static final int DIALOG_RATE_LEVEL = 5;

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog;
        // Both OK and cancel end the process.
        if (DIALOG_EXIT_FORCE == id)
        {
            dialog = new AlertDialog.Builder(this)
                .setIcon(R.drawable.alert_dialog_icon)
                .setTitle("INFO")
                .setMessage(resMsg2)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                })
                .create();

        }
        else if (DIALOG_EXIT_NORMAL == id)
        {
            // Yes finishes the native side and then kills the process; No only dismisses the
            // dialog. The dialog is shown here as well as being returned.
            dialog = new AlertDialog.Builder(this).create();
            dialog.setIcon(R.drawable.alert_dialog_icon);
            dialog.setTitle("INFO");
            dialog.setMessage("EXIT?");
            dialog.setButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    nativeDoneActivity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            dialog.setButton2("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.show();
        }
        else if (DIALOG_INFO == id)
        {
            // The OK button and cancel both just dismiss the dialog.
            dialog = new AlertDialog.Builder(this)
                .setIcon(R.drawable.alert_dialog_icon)
                .setTitle(m_alertTitle)
                .setMessage(m_alertMsg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                })
                .create();

            // Managed dialogs are built once per ID and reused by later showDialog calls. This
            // listener reapplies the current title and message each time the dialog is shown.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    AlertDialog alert = (AlertDialog)dialog;
                    alert.setTitle(m_alertTitle);
                    alert.setMessage(m_alertMsg);
                }
            });
            dialog.show();
        }
        else if (DIALOG_RATE_APP == id)
        {
            dialog = new AlertDialog.Builder(this).create();
            dialog.setIcon(R.drawable.alert_dialog_icon);
            dialog.setTitle(m_alertTitle);
            dialog.setMessage(m_alertMsg);
            // The first button records the rating in native code, then opens the app's store page.
            dialog.setButton(m_strButton1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                	nativeSetRatedTimeCrisisStrike();
                	openWebURL("http://market.android.com/details?id=com.vellafen.timecrisisstrike");
                }
            });
            dialog.setButton2(m_strButton2, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.show();
        }
        else if (DIALOG_RATE_LEVEL == id)
        {
        	final String[] select_dialog_items = {"Five stars - Highest","Four stars","Three stars","Two stars","One star - Lowest"};
        	dialog = new AlertDialog.Builder(this)
        		.setTitle("Rating")
             .setItems(select_dialog_items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
            	// The list runs from highest to lowest, so item 0 becomes 5 stars and item 4
            	// becomes 1 star.
            	int star = 5 - item;
            	nativeSetRatedLevel(m_levelKey, star);
            }
        })
        .create();
        	dialog.show();
        }
        else
        {
          // An unknown ID returns null, which showDialog treats as no dialog.
          dialog = null;
        }
    
        return dialog;
    }
    
    private native void nativeSetRatedTimeCrisisStrike();
    private native void nativeSetRatedLevel(int levelKey, int star);
    
    private IArmService service;
    private ArmServiceConnection armCon;
    /**
     * The identifier passed to executeArm when the service connects.
     */
    private String AID = "YOUR_ARM_APP_ID"; 
    private String resMsg = null;
    private String resMsg2 = null;
	
	/**
	 * armCon being non-null stops a second bind. If binding throws, the method unbinds and returns
	 * false.
	 */
	private boolean runArmService(){
		boolean returnbool = true;
		try{
			// start service
			if(armCon == null){
				armCon = new ArmServiceConnection();
				bindService(
						new Intent(IArmService.class.getName()), armCon,
						Context.BIND_AUTO_CREATE);
			}
		} catch(Exception e){
			releaseService();
			returnbool = false;
		}
		return returnbool;
	}
	
    /**
     * Unbinds and clears the connection so a later runArmService can bind again.
     */
    private void releaseService(){
    	if(armCon != null){
    		unbindService(armCon);
    		armCon = null;
    	}
    }
	
	/**
	 * Runs the check once per connection. A result of 1 passes; any other result stops and
	 * destroys the activity, calls finish and exits the JVM. When the check passes or throws, the
	 * connection is released.
	 */
	class ArmServiceConnection implements ServiceConnection{
		public void onServiceConnected(ComponentName name, IBinder boundService) {
			if(service == null){
				service = IArmService.Stub.asInterface(boundService);
			}
			try{
				final int res = service.executeArm(AID);
				System.out.println("resCode = " + res);
				System.out.println("resCode = " + Integer.toHexString(res));
				if(res != 1){
					System.out.println("resCode armerr " + Integer
							.toHexString(res));
					onStop();
					onDestroy();
					finish();
					System.exit(0);
				} else {
					switch(res){
					default:
						break;
					}
				}
			} catch (Exception e){
				releaseService();
				return;
			}
			releaseService();
		}

		public void onServiceDisconnected(ComponentName name) {
			// Only the cached interface is cleared on disconnect; the binding stays until
			// releaseService runs.
			service = null;
		}
	}
}
