package app.log;

import android.util.Log;

public class DebugLog {
    public static final String TAG = "LQSDK";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
