// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): only the members the app calls.
// It sends nothing; each event is logged and recorded so tests can see that it arrived.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    /** Names of the events received, in order. */
    public static final List<String> events = new ArrayList<>();
    /** Parameters of the last event received (may be null). */
    public static Bundle lastParameters;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "logEvent " + name + " " + params);
        events.add(name);
        lastParameters = params;
    }
}
