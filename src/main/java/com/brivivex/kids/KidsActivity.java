package com.brivivex.kids;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Main game activity: loads the native libraries, stores device memory info
 * for the game and schedules local notifications.
 */

public class KidsActivity extends Cocos2dxActivity {

	private static final boolean AUTO_HIDE = true;
	private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
	private static final int CONTENT_VIEW_ID = 10101010;
	private static final float SMOOTHING_FACTOR = 0.005F;
	private static final boolean TOGGLE_ON_CLICK = true;

	static private final String		TAG = KidsActivity.class.getSimpleName();

	private static int expansionMainVersion = 22;
	private static long expansionMainBytes = 140091567L;

	private static final String ANALYTICS_STORE_NAME = null;

	private TextView mAverageSpeed;
	private boolean mCancelValidation;
	private View mCellMessage;
	private View mDashboard;
	private View mDashboard2;
	private ProgressBar mPB;
	private Button mPauseButton;
	private TextView mProgressFraction;
	private TextView mProgressPercent;
	private int mState;
	private boolean mStatePaused;
	private TextView mStatusText;
	private TextView mTimeRemaining;
	private Button mWiFiSettingsButton;

	Handler mHideHandler = new Handler();
	Runnable mHideRunnable = new Runnable() {
		@Override
		public void run() {
		}
	};

	/**
	 * Файл расширения
	 * 
	 * @param isMain Определяет, является ли файл главным или исправительным.
	 * @param fileVersion Версия файла ( ApkVersion )
	 * @param fileSize Размер файла (в байтах)
	 */

	private static class XAPKFile {
		public final boolean mIsMain;
		public final int mFileVersion;
		public final long mFileSize;
		XAPKFile(boolean isMain, int fileVersion, long fileSize) {
			mIsMain = isMain;
			mFileVersion = fileVersion;
			mFileSize = fileSize;		
		}
		
	}	
	/**
	 * Расширение файлов и их размеры. Эти данные должны быть в вашей программном коде
	 * в подписанном APK.
	 */
	
	private static final XAPKFile[] xAPKS;

	static {
		// gnustl_shared must be loaded before cocos2d and Kids, which link against it.
		System.loadLibrary("gnustl_shared");
		System.mapLibraryName("gnustl_shared");
		System.mapLibraryName("cocos2d");
		// A failure to load cocos2d is only logged, so a missing library surfaces later when a
		// native method is first called.
		try {
			System.loadLibrary("cocos2d");
		} catch (UnsatisfiedLinkError e) {
			Log.d("", "Error : " + e.toString());
		}
		
		System.loadLibrary("Kids"); //libKids.so
		
		// main expansion file
		xAPKS = new XAPKFile[] {
				new XAPKFile(true, expansionMainVersion, expansionMainBytes)
		};
	}
	
	protected void initializeExpansionFiles() {
		if (!expansionFilesDelivered()) {

				Log.i(TAG, "Attempting to download expansion file");

				// Build an Intent to start this activity from the Notification
				Intent launchIntent = getIntent();
				Intent intentToLaunchThisActivityFromNotification = new Intent(
						this, this.getClass());
				// NEW_TASK with CLEAR_TOP brings an existing instance of this activity to the
				// front instead of stacking another one.
				intentToLaunchThisActivityFromNotification.setFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentToLaunchThisActivityFromNotification.setAction(launchIntent
						.getAction());

				// getCategories() returns null when the launch intent has no categories, hence the
				// check.
				if (launchIntent.getCategories() != null) {
					for (String category : launchIntent.getCategories()) {
						intentToLaunchThisActivityFromNotification
								.addCategory(category);
					}
				}

				// Build PendingIntent used to open this activity from
				// Notification
				PendingIntent.getActivity(
						this, 0, intentToLaunchThisActivityFromNotification,
						PendingIntent.FLAG_UPDATE_CURRENT);
			}
		
			callDelayedInit ();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "" + Environment.getExternalStorageDirectory());
		super.onCreate(savedInstanceState);
		
		// Runs before the window flag and before sActivity is set, so it relies only on the
		// activity context created by super.onCreate.
		callDelayedInit ();
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// The static notification methods depend on this reference; it keeps pointing at this
		// instance after destruction until another onCreate replaces it.
		sActivity = this;
	}
	
	/**
	 * Вызывается когда Activity выходит на передний план
	 */
	@Override
	protected void onResume() 
	{
		try{
			Log.i(TAG, "onResume");
			super.onResume();
		}catch(Exception err){
			err.printStackTrace();
		}
	}
	/**
	 * Вызывается когда Activity становится видимым для пользователя
	 */
	@Override 
	protected void	onStart()
	{
		Log.d(TAG, "onStart");
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
        mCancelValidation = true;
		super.onStop();		
	}
	
	/**
	 * Вызывается, когда Activity уничтожается.
	 */
	@Override
	protected void onDestroy() 
	{
        mCancelValidation = true;
		
		super.onDestroy();
	}
	
	/**
	 * Вызывается когда Activity создадут и готов к использованию
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
	}

	public void callDelayedInit ()
	{			
		// Any failure while reading memory info is logged and swallowed so startup continues.
		try
		{
			//
			// first, save vitals
			//
			
			int mem = 0;

			ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo avMem = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(avMem);
			
			// available memory in megabytes
			int avmem = (int)( avMem.availMem / (1024 * 1024) );
			// low memory threshold
			int thrlow = (int)( avMem.threshold / (1024 * 1024) );

			// compute classes of devices
			if ( avmem < 256 )
				mem = 128; else 
			if ( avmem <= 512 )
				mem = 256; else 
			if ( avmem <= 1024 )
				mem = 512; else 
			if ( avmem <= 2048 )
				mem = 1024; else 
					mem = 2048;

			
			// The map is filled but not passed anywhere after this block.
			Map<String,String> dims = new HashMap<String,String>();
			
			dims.put("Memory_Avail", "" + avmem + "MB");
			dims.put("Memory_Tier", "" + mem + "MB");
			dims.put("Memory_Threshold", "" + thrlow + "MB");
			dims.put("Memory_Low",  avMem.lowMemory ? "YES" : "NO");

			Log.i(TAG, "Memory_Avail: " + avmem);
			Log.i(TAG, "Memory_Tier: " + mem);
			Log.i(TAG, "Memory_Threshold: " + thrlow);
			Log.i(TAG, "Memory_Low: " + (avMem.lowMemory ? "YES" : "NO"));
			
			// Only the raw available megabytes reach the game's key-value store; the tier,
			// threshold and low-memory flag are only put in the map and logged.
			Cocos2dxHelper.setIntegerForKey("AvailableDeviceMemory", avmem);
			
		}
		catch (Exception e)
		{
			Log.e(TAG, "error with logging memory info");
		}
		
		try
		{
			// ANALYTICS_STORE_NAME is null, so a null value is what gets stored under this key.
			Cocos2dxHelper.setStringForKey("AnalyticsStoreName", ANALYTICS_STORE_NAME);
		}
		catch (Exception e)
		{
			Log.e(TAG, "error setStringForKey [store name]");
		}
		
	}


	
	/**
     * Schedules the {@link #mHideRunnable} runnable to be triggered after the given
     * amount of time.
     */
    private void delayedHide(int delayMillis)  {
        // Removing first keeps at most one pending hide, so each call restarts the delay.
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }

    /**
     * Stores and logs the new controller state.
     * @param newState the controller state
     */
    private void setState(int newState) {
        // Repeating the same state is not logged.
        if (mState != newState) {
            mState = newState;
            Log.d(TAG, "newstate = " + mState);
        }
    }

    private void setButtonPausedState(boolean paused) {
        mStatePaused = paused;
        Log.d(TAG, paused ? "Paused" : "Downloading");
    }

	/**
	 * Expansion files are always treated as delivered.
	 * 
	 * @return true
	 */
	
    boolean expansionFilesDelivered() {
		// The loop body is empty; the method returns true no matter what the files list holds.
		for (XAPKFile xf : xAPKS) {
		}
		return true;
	}
	
	// ===========< СЕРВИС НОТИФИКАЦИЙ >======================================================
	
	private static Activity sActivity = null;
	
	public static void showLocalNotification (String message, int day, int month, int year, int hour, int min, int sec, boolean repeat, int tag)
	{
		Log.v(TAG, "showLocalNotification");
		
        PendingIntent	sender = getPendingIntent(message, tag);
		Calendar			calendar = Calendar.getInstance();
		                                         
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, min);

		calendar.set(Calendar.DAY_OF_MONTH, day);
		// Calendar months count from zero, so a caller passing 1 for January lands on index 0.
		calendar.set(Calendar.MONTH, month - 1); // декабрь = 11
		calendar.set(Calendar.YEAR, year);
		
		calendar.set(Calendar.SECOND, sec);
		calendar.set(Calendar.MILLISECOND, 0);
		
		// Only a moment still in the future is scheduled; a past or current time is dropped
		// silently rather than fired at once.
		if(System.currentTimeMillis() < calendar.getTimeInMillis()) 
		{ 
			// sActivity is only set at the end of onCreate, so calling this before then throws a
			// NullPointerException.
			AlarmManager am = (AlarmManager)sActivity.getSystemService(ALARM_SERVICE); 
			if(repeat)
			{ 
				// Repeats every 24 hours, starting at the given moment.
				am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
			}
			else
			{
				am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
			} 
		}
	}
	
	public static void cancelLocalNotification (int tag)
	{
		Log.v(TAG, "cancelLocalNotification");

		// A null message is enough here because extras play no part when the alarm manager matches
		// the PendingIntent to cancel.
		PendingIntent	sender = getPendingIntent(null, tag);
		AlarmManager	am = (AlarmManager)sActivity.getSystemService(ALARM_SERVICE); 

		am.cancel(sender);
	}
	
	private static PendingIntent getPendingIntent(String message, int tag)
	{
		Intent				i = new Intent(sActivity.getApplicationContext(), LocalNotificationReceiver.class);
		
		i.putExtra("notification_id", tag);
		i.putExtra("message", message);
		
		// the tag is the request code so each notification gets its own alarm; rescheduling a tag
		// replaces the message it carries
		return PendingIntent.getBroadcast(sActivity, tag, i, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
}
