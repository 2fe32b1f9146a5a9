/*
 * Public entry points a game calls. Login and payment store the caller's listener in
 * ListenerRegistry and then start the SDK's own activities. The other calls store role data in
 * GameInfo, record analytics events or clear the logged-in flag. Payment uses OrderInfo's ready
 * state together with the time of the last accepted call to decide whether a new purchase may
 * start.
 */
package com.eltero.lqsdk.api;

import app.data.GameInfo;
import app.data.OrderInfo;
import app.log.DebugLog;
import app.analytics.Analytics;
import app.info.AppInfo;
import app.listeners.ExitCallback;
import app.listeners.ListenerRegistry;
import sdk.internal.core.util.ConfigStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltero.lqsdk.acitivity.login.LQAutoLoginActivity;
import com.eltero.lqsdk.acitivity.pay.LQPayActivity;

/**
 * SDK接入功能实现
 */
public class LQSDK {

    public static LQSDK instance;

    public LQSDK() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LQSDK getInstance() {
        if (instance == null) {
            instance = new LQSDK();
        }
        return instance;
    }

    /**
     * Every call stores the server code, level, role id and role name in GameInfo, then records the
     * "lq_role_login" event with them.
     */
    public void saveServerInfo(String serverCode, String level, String rolId, String roleName) {
        DebugLog.log("saveServerInfo : serverCode : " + serverCode + " level : " + level + " roleId : " + rolId + " roleName : " + roleName);
        // Fields are overwritten on each call, so GameInfo holds only the most recent role.
        GameInfo.setLevel(level);
        GameInfo.setRoleId(rolId);
        GameInfo.setRoleName(roleName);
        GameInfo.setServerCode(serverCode);

        Analytics.getInstance()
                .trackEventSimple(AppInfo.getApplicationContext(), "lq_role_login");
    }

    public void createRole(Activity activity, String serverCode, String level, String rolId, String roleName) {
        DebugLog.log("createRole");
        // Tracks the registration event and then, through saveServerInfo, also the "lq_role_login"
        // event, so each call records two events.
        Analytics.getInstance()
                .trackEventSimple(activity, "fb_mobile_complete_registration");

        saveServerInfo(serverCode, level, rolId, roleName);
    }

    // The time when the last click was performed
    public static long mLastClickTime;
    /**
     * Width of the window used by blocked pay calls: 30 * 1000 = 30000 ms.
     */
    public final long timeInterval = 30 * 1000; // 30 seconds

    public void lqSDKPay(Activity activity, ILPExchangeListener listener, String itemCode,String param) {
        DebugLog.log("lqSDKPay :" + itemCode);
        long timeD = System.currentTimeMillis();
        // When a purchase may start, OrderInfo is reset and marked not completed before
        // LQPayActivity opens, so the pay screen begins with fresh order state.
        if (OrderInfo.getInstance().isPayReady()) {
            Analytics.getInstance()
                    .trackEventSimple(activity, "fb_mobile_add_payment_info");

            OrderInfo.getInstance().reset();
            OrderInfo.getInstance().setCompleted(false);

            // Records when this purchase was accepted, so later blocked calls can measure the
            // 30-second window from it.
            mLastClickTime = System.currentTimeMillis();
            ListenerRegistry.getInstance().setExchangeListener(listener);
            Intent intent = new Intent(activity, LQPayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("itemCode", itemCode);

            bundle.putString("param", param);

            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {

            // Example: a blocked call 45000 ms after the last accepted one exceeds 30000, so the
            // order is marked completed; a call after 10000 ms leaves it as it is. The toast shows
            // in both cases.
            if ((timeD - mLastClickTime) > timeInterval) {
                OrderInfo.getInstance().setCompleted(true);
            }

            Toast.makeText(activity, "Please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    public void lqSDKLogin(Activity activity, ILPLoginListener ilpLoginListener) {
        DebugLog.log("lqSDKLogin");
        Analytics.getInstance()
                .trackEventSimple(activity, "lqSDKLogin");
        ListenerRegistry.getInstance().setLoginListener(ilpLoginListener);
        activity.startActivity(new Intent(activity, LQAutoLoginActivity.class));
    }

    public void upLevel(Activity activity, String level) {
        DebugLog.log("upLevel");
        // Only the level is updated; role id, role name and server code stay as they were.
        GameInfo.setLevel(level);
        Analytics.getInstance()
                .trackEventSimple(activity, "fb_level");

    }

    public void tutorialCompletion(Activity activity) {
        DebugLog.log("tutorialCompletion");
        Analytics.getInstance()
                .trackEventSimple(activity, "fb_mobile_tutorial_completion");

    }

    public void submitEvent(Activity activity, String eventName) {
        Analytics.getInstance()
                .trackEventSimple(activity, eventName);
    }

    public void submitEvent(Activity activity, String eventName, Bundle eventValue) {
        Analytics.getInstance().trackEvent(activity,eventName,eventValue);
    }

    public void logout() {
        // Only clears the logged-in flag in ConfigStore; no activity is closed and no listener is
        // changed.
        new ConfigStore(AppInfo.getApplicationContext()).setLoggedIn(false);
    }

    public void init(@NonNull Activity activity, @Nullable ExitCallback exitCallback, @NonNull boolean restartAll) {


    }

}
