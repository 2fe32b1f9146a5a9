/*
 * Runs as a background service whose onCreate and onDestroy set and clear a static flag that
 * isRunning reports; onBind returns null, so it cannot be bound.
 */
package com.fenritra.marsX;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The game's background service; GameActivity.startService() starts it once.
 */
public class NotificationService extends Service {

    private static boolean sRunning = false;

    public static boolean isRunning(Context context) {
        return sRunning;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sRunning = true;
    }

    @Override
    public void onDestroy() {
        sRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
