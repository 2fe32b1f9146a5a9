/*
 * Main game screen. It loads the game's native libraries from the app's private files directory
 * before the engine's own setup, then hides the system bars, initialises CommonSDK and forwards
 * lifecycle events and activity results to it. Ten seconds after creation a background thread
 * posts to a UI-thread handler, which reports device details once per install. A static entry
 * point turns a JSON reminder request into a daily or weekly alarm through Cocos2dxAlarmManager.
 */
package com.fenritra.marsX;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.fenritra.commonsdk.CommonSDK;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxDeviceInfo;
import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends Cocos2dxActivity {

	private static final int UPDATE_LOG = 1;
	private CommonSDK mCommonSdk = new CommonSDK();

	/**
	 * The handler is created with the activity on the UI thread, so doCommitInstall runs on that
	 * thread, not on the delay thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == UPDATE_LOG) {
				doCommitInstall();
			}
		}
	};

	 private void doHandler(final int nMsg) {
        if(mHandler == null)
            return;

        Message msg = new Message();
        msg.what = nMsg;
        mHandler.sendMessage(msg);
    }

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Libraries are loaded before super.onCreate, so they are already present during the
		// engine's setup.
		loadGame();
		super.onCreate(savedInstanceState);

		m_gameExtend.init(true, true, true);

		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE);

		// 初始化sdk
		mCommonSdk.init(this);
		mCommonSdk.initShare(this);

		// 提交首次安装日志
		commitFirstInstall();
	}

	/**
	 * This runs at most once per install. The firstEnter flag in the private GameLog preferences
	 * defaults to true and is set false only after commitLog has been called. Pairs that do not
	 * split into exactly two parts on '=' are dropped.
	 */
	protected void doCommitInstall() {
		if (mCommonSdk != null) {
			SharedPreferences preGameLog = getSharedPreferences("GameLog", MODE_PRIVATE);
			if (preGameLog != null) {
				boolean bFirstEnter = preGameLog.getBoolean("firstEnter", true);
				if (bFirstEnter) {
					// 获取首次安装
					String strPhoneInfo = Cocos2dxDeviceInfo.getPhoneInfo();
					// A trailing '&' is removed before splitting. For example "a=1&b=x y&" becomes
					// "a=1&b=x y", then encodes to "a=1&b=x+y".
					if (strPhoneInfo.endsWith("&")) {
						strPhoneInfo = strPhoneInfo.substring(0, strPhoneInfo.length() - 1);
					}
					String[] arrInfo = strPhoneInfo.split("&");
					String strInstall = "";
					for (int i = 0; arrInfo != null && i < arrInfo.length; i++) {
						String[] arr2 = arrInfo[i].split("=");
						if (arr2 != null && arr2.length == 2) {
							String strKey = arr2[0];
							String strValue = arr2[1];
							try {
								strValue = URLEncoder.encode(strValue, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							strInstall += (strKey + "=" + strValue);
							// The separator is chosen by index, not by which pairs were kept, so
							// dropping the last pair can leave a trailing '&'.
							if (i < arrInfo.length - 1) {
								strInstall += "&";
							}
						}
					}
					mCommonSdk.commitLog(strInstall);
					SharedPreferences.Editor editor = preGameLog.edit();
					if (editor != null) {
						editor.putBoolean("firstEnter", false);
						editor.commit();
					}
				}
			}
		}
	}

	protected void commitFirstInstall() {
		// The wait happens on a separate thread so the UI thread is not blocked. An interrupt only
		// ends the wait early, and the log is still posted.
		new Thread() {
			public void run() {
				try {
					// 延迟10秒钟
					sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 提交首次安装日志
				doHandler(UPDATE_LOG);
			}
		}.start();
	}

	/**
	 * file_path must end with a separator because each name is appended directly. The first
	 * library that fails aborts the rest with an exception, which loadGame handles.
	 */
	private void _loadGame(String file_path) {
		// 先手工加载所有依赖库

		System.load(file_path + "libgnustl_shared.so");
		System.load(file_path + "libavutil-55.so");
		System.load(file_path + "libswresample-2.so");
		System.load(file_path + "libavcodec-57.so");
		System.load(file_path + "libavformat-57.so");
		System.load(file_path + "libswscale-4.so");
		System.load(file_path + "libcocos2d.so");
		System.load(file_path + "libfmod.so");
		System.load(file_path + "libcocosdenshion.so");
		System.load(file_path + "libextension.so");
		System.load(file_path + "libmarsfs.so");
		System.load(file_path + "liblua.so");
		System.load(file_path + "libluaengine.so");
		System.load(file_path + "libcg.so");
		System.load(file_path + "libcrypto.so");
		System.load(file_path + "libssl.so");
		System.load(file_path + "libgame.so");
	}

	/**
	 * Reads from filesDir/<abi>/ for the ABI StorageUtil reports. On a link failure it retries
	 * once from filesDir/armeabi-v7a/ and stores that ABI in StorageUtil.gStrCpuAbi; an error from
	 * the retry is not caught here. Security and null-name failures are only logged.
	 */
	protected void loadGame() {
		String file_path = getFilesDir() + File.separator;
		String cpu_abi = StorageUtil.getCpuAbi(this);
		file_path += (cpu_abi + File.separator);
		try {
			_loadGame(file_path);
		} catch (UnsatisfiedLinkError e) {
			Log.i(StorageUtil.getProjName(), "lib can not load");
			e.printStackTrace();
			cpu_abi = "armeabi-v7a";
			StorageUtil.gStrCpuAbi = "armeabi-v7a";
			file_path = getFilesDir() + File.separator;
			file_path += (cpu_abi + File.separator);
			_loadGame(file_path);
		} catch (SecurityException e) {
			Log.i(StorageUtil.getProjName(), "lib was not allowed to load");
			e.printStackTrace();
		} catch (NullPointerException e) {
			Log.i(StorageUtil.getProjName(), "lib name null");
			e.printStackTrace();
		}
	}

	protected void onResume() {
		super.onResume();

		mCommonSdk.onResume();
	}

	protected void onPause() {
		super.onPause();

		mCommonSdk.onPause();
	}

	protected void onDestroy() {
	    super.onDestroy();
	    mCommonSdk.onDestroy(); 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	  return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mCommonSdk.onActivityResult(requestCode, resultCode, data);
	}

	public void startService() {
		if(!NotificationService.isRunning(this)) {
			startService(new Intent(this, NotificationService.class));
		}
	}

	/**
	 * Expects notiId, msg, repeat, hour and minute, plus weekDay when repeat is "week"; any other
	 * repeat value means daily. Example: repeat "week", weekDay "Mon", hour "20", minute "30"
	 * gives week 2, interval 604800 and a trigger at 20:30. Bad JSON or a missing key is logged
	 * and no alarm is set.
	 */
	public static  void addNoticfy(String strJson)
	{
		Log.i("notify",strJson);
		Calendar c = Calendar.getInstance();
		int nWeek = c.get(Calendar.DAY_OF_WEEK);
		int nHour = c.get(Calendar.HOUR_OF_DAY);
		int nMinute = c.get(Calendar.MINUTE);

		JSONObject joNotify = new JSONObject();

		try{
			JSONObject jobj = new JSONObject(strJson);
			int notiId = jobj.getInt("notiId");
			String notiText = jobj.getString("msg");
			String repeat = jobj.getString("repeat");

			int nTriggerTime = Integer.parseInt(jobj.getString("hour"));
			int nTriggerMinute = Integer.parseInt(jobj.getString("minute"));

			int nInterval = 0;
			int nTriggerWeek = 0;

			if ("week".equals(repeat))
			{
				String strWeek = jobj.getString("weekDay");
				// The interval is in seconds even though the key says millis: 3600*24*7 = 604800
				// for weekly, 86400 for daily.
				nInterval = 3600*24*7;

				// Names map to Calendar.DAY_OF_WEEK numbering, Sunday = 1 through Saturday = 7. An
				// unrecognised name leaves 0.
				if ("Sun".equals(strWeek))
				{
					nTriggerWeek = 1;
				}
				if ("Mon".equals(strWeek))
				{
					nTriggerWeek = 2;
				}
				if ("Tue".equals(strWeek))
				{
					nTriggerWeek = 3;
				}
				if ("Wed".equals(strWeek))
				{
					nTriggerWeek = 4;
				}
				if ("Thu".equals(strWeek))
				{
					nTriggerWeek = 5;
				}
				if ("Fri".equals(strWeek))
				{
					nTriggerWeek = 6;
				}
				if ("Sat".equals(strWeek))
				{
					nTriggerWeek = 7;
				}
			}
			else
			{
				nInterval = 3600*24;
			}

			joNotify.put("ticker", notiText);
			joNotify.put("title", "通知");
			joNotify.put("text", notiText);
			joNotify.put("intervalAtMillis", nInterval);
			joNotify.put("hour", nTriggerTime);
			joNotify.put("minute",nTriggerMinute);
			joNotify.put("week", nTriggerWeek);
			joNotify.put("id", notiId);
			joNotify.put("packageName", getContext().getPackageName());


			Cocos2dxAlarmManager.alarmNotify(getContext(), joNotify.toString());
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
