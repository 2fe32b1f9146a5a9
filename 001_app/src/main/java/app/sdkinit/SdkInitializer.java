package app.sdkinit;

import android.content.Context;

import app.log.DebugLog;

/**
 * Runs once when the application starts, after AppInfo holds the context.
 */
public class SdkInitializer {
    public final Context context;

    public SdkInitializer(Context context) {
        this.context = context;
    }

    public void initialize() {
        DebugLog.info("LQSDK initialized for " + context.getPackageName());
    }
}
