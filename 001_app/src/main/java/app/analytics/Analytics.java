/*
 * Sends analytics events to three SDKs: AppsFlyer, Facebook app events and Firebase. trackEvent
 * sends a named event to all three, while trackPurchase sends a purchase only to Facebook and
 * AppsFlyer. AppsFlyer payloads start from getBaseParams and add device, role and order fields
 * read from the static DeviceInfo, GameInfo, OrderInfo and AppInfo holders, so those should be
 * filled before tracking. A single shared instance is created lazily by getInstance.
 */
package app.analytics;

import app.data.DeviceInfo;
import app.data.GameInfo;
import app.data.OrderInfo;
import app.log.DebugLog;
import app.api.ApiBase;
import app.info.AppInfo;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

public class Analytics extends ApiBase {
    public static Analytics instance;
    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static Analytics getInstance(){
        if (instance == null) {instance = new Analytics();}
        return instance;
    }

    /**
     * Shorthand for a purchase with no extras; trackPurchase does not read its extras map either
     * way.
     */
    public void trackPaymentSimple(Context ctx, String price) {
        trackPurchase(ctx, price, null);
    }

    // Track the payment process
    public void trackPurchase(Context ctx, String price, Map<String, String> extras){
        // Log facebook with purchase event
        logFacebookPurchase(ctx, price);

        // Track the purchase event with appsflyer
        trackAppsFlyerPurchase(ctx, price);
    }

    public void logFacebookEvent(Context ctx ,String eventName){
        // Log particular event with facebook
        AppEventsLogger logger = AppEventsLogger.newLogger(ctx);
        logger.logEvent(eventName);
    }

    /**
     * Sends to AppsFlyer, then Facebook, then Firebase; Facebook receives only the event name, so
     * bundle values reach AppsFlyer and Firebase alone. A null bundle is allowed and leaves
     * AppsFlyer with just the base fields.
     */
    public void trackEvent(Context ctx, String eventName, @Nullable Bundle bundle){
        DebugLog.info(eventName);
        // Track particular event with appsflyer
        trackAppsFlyerEvent(ctx, eventName, bundle);

        // Track particular event with facebook
        logFacebookEvent(ctx, eventName);

        // Track particular event with firebase
        logFirebaseEvent(ctx, eventName, bundle);
    }
    public void logFirebaseEvent(Context ctx ,String eventName, @Nullable Bundle bundle){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    public void trackEventSimple(Context context, String eventName) {
        trackEvent(context, eventName, null);
    }

    public final void trackAppsFlyerEvent(Context ctx, String eventName, @Nullable Bundle bundle) {
        // Get a map for the extra data
        Map<String, Object> appsflyerMap = buildAppsFlyerParams();
        if (bundle != null) {
            // Bundle entries are put after the base fields, so a bundle key such as "roleId"
            // replaces the base value of the same name.
            for (String key : bundle.keySet()) appsflyerMap.put(key, bundle.get(key));
        }

        // Track the event
        AppsFlyerLib.getInstance().trackEvent(ctx, eventName, appsflyerMap);
    }

    public final void trackAppsFlyerPurchase(Context ctx, String price) {
        // Get a map for the extra data
        Map<String, Object> appsflyerMap = buildAppsFlyerParams();

        // Track the purchase event
        appsflyerMap.put("af_revenue", price);
        // The price string is sent unchanged as "af_revenue" under the "af_purchase" event name.
        AppsFlyerLib.getInstance().trackEvent(ctx, "af_purchase", appsflyerMap);
    }

    public final void logFacebookPurchase(Context ctx, String price){
        // Log facebook with purchase event
        AppEventsLogger logger = AppEventsLogger.newLogger(ctx);
        Bundle bundle = new Bundle();
        // Facebook's standard parameter keys are reused to carry passport, game code, server code,
        // role id and order id.
        bundle.putString("fb_content_id", DeviceInfo.getPassport());
        bundle.putString("fb_description", AppInfo.getGameCode());
        bundle.putString("fb_search_string", GameInfo.getServerCode());
        bundle.putString("fb_max_rating_value", GameInfo.getRoleId());
        bundle.putString("fb_content_type", OrderInfo.getInstance().getOrderId());
        // The price must parse as a decimal, e.g. "4.99"; a value like "$4.99" makes BigDecimal
        // throw NumberFormatException. The currency is always USD.
        logger.logPurchase(new BigDecimal(price), Currency.getInstance("USD"), bundle);
        DebugLog.info("支付成功");
    }
    /**
     * Starts from the base request parameters and adds role, server, device and order fields; the
     * raw Map return type lets callers put Object values from a Bundle into it.
     */
    public final Map buildAppsFlyerParams() {
        Map<String, String> map = getBaseParams();
        map.put("androidID", AppInfo.getAndroidId()); // android id
        map.put("appVersion", AppInfo.getAppVersion()); // APP Version
        map.put("roleId", GameInfo.getRoleId()); // role id
        map.put("serverCode", GameInfo.getServerCode()); // server code
        map.put("level", GameInfo.getLevel()); // role level
        map.put("roleName", GameInfo.getRoleName()); // role name
        map.put("passPort", DeviceInfo.getPassport());
        map.put("itemCode", OrderInfo.getInstance().getItemCode()); // item code
        map.put("orderID", OrderInfo.getInstance().getOrderId()); // order ID
        return map;
    }
}
