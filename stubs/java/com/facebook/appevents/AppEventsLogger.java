// Stand-in for the Facebook SDK's app events (com.facebook.android:facebook-core): only the members the app calls.
// It sends nothing; each event is logged and recorded so tests can see that it arrived.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    /** Names of the events received, in order; a purchase is recorded as "fb_mobile_purchase". */
    public static final List<String> events = new ArrayList<>();
    /** Amount, currency and parameters of the last purchase received. */
    public static BigDecimal lastPurchaseAmount;
    public static Currency lastPurchaseCurrency;
    public static Bundle lastParameters;

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i("AppEventsLogger", "logEvent " + eventName);
        events.add(eventName);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Log.i("AppEventsLogger", "logPurchase " + purchaseAmount + " " + currency + " " + parameters);
        events.add("fb_mobile_purchase");
        lastPurchaseAmount = purchaseAmount;
        lastPurchaseCurrency = currency;
        lastParameters = parameters;
    }
}
