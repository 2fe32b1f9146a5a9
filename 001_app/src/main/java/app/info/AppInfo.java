/*
 * Holds the application Context and a Handler in static fields and answers app-wide lookups from
 * them: version, Android ID, package name, string resources and the data directory. init must run
 * before the other methods, since most of them dereference context.
 */
package app.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.eltero.lqsdk.R;

import java.io.File;

public class AppInfo {

	public static Context context;
	public static Handler handler;
	/**
	 * The Handler is created once and bound to the Looper of the thread that first calls init; a
	 * thread without a Looper makes this constructor throw.
	 */
	public static void init(Context ctx){
		context = ctx;
		if (context == null){
			new RuntimeException("请初始化LQAPP");
		}
		if (handler == null){
			handler = new Handler();
		}
	}
	/**
	 * Returns versionCode as a decimal string, or "0" when the package lookup fails.
	 */
	public static String getAppVersion() {
		String version;
		int verCode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			verCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		version = String.valueOf(verCode);
		return version;
	}

	//获取AndroidId
	public static String getAndroidId(){
		// If the lookup throws, for example because context is unset, the initial "" is returned.
		String androidID ="";
		try {
			androidID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return androidID;
	}

	//获取包名
	public static String getPackageName(){
		return context.getPackageName();
	}
	public static Context getApplicationContext(){
		return context.getApplicationContext();
	}
	public static String getGameCode(){
		return getString(R.string.lq_game_code);
	}
	public static String getLogDirectory(){
		// Builds filesDir/.system/lpsdk/<game code>; AccountDatabaseHelper opens its database file
		// inside this directory.
		String dir = getApplicationContext().getFilesDir().getAbsolutePath()+ File.separator+".system"+File.separator+"lpsdk"+File.separator+getGameCode();
		return dir;
	}
	public static String getGameKey(){
		// Appends "ANDROID" to the game code, so a code "abc" gives "abcANDROID".
		return context.getString(R.string.lq_game_code)+"ANDROID";
	}
	public static String getLanguage(){
		return getString(R.string.lq_language);
	}
	public static String getPlatform(){
		return "android";
	}

	public static void showToast(String message){
		Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
	}

	public static String getString(@StringRes int resId) {
		return AppInfo.context.getString(resId);
	}
}
