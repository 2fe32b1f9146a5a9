// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk 5.x): only the members the app calls.
// It sends nothing; each event is logged and recorded so tests can see that it arrived.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    /** Names of the events received, in order. */
    public static final List<String> events = new ArrayList<>();
    /** Values of the last event received. */
    public static Map<String, Object> lastValues;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyerLib", "trackEvent " + eventName + " " + eventValues);
        events.add(eventName);
        lastValues = eventValues;
    }
}
