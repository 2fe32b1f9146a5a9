/*
 * Application subclass that, on process start, sets up AppInfo first and then runs the SDK
 * initializer. It also keeps a static list of activities so they can all be closed at once.
 */
package com.eltero.lqsdk.api;

import sdk.internal.core.base.BaseActivity;
import app.info.AppInfo;
import app.sdkinit.SdkInitializer;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK初始化
 */
public class APP extends Application {
    public static List<Activity> listAct = new ArrayList<>();

    public static void addActivity(BaseActivity act) {
        // Duplicates are skipped, so each activity appears at most once.
        if (!listAct.contains(act)){
            listAct.add(act);
        }
    }

    public static void finishAllActivity() {
        for (Activity act: listAct
        ) {
            // Activities already finishing are skipped; afterwards the list is emptied, so later
            // addActivity calls start from an empty list.
            if (act.isFinishing()){
                continue;
            }else{
                act.finish();
            }

        }
        listAct.clear();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppInfo.init(this);
        SdkInitializer initializer = new SdkInitializer(getApplicationContext());
        initializer.initialize();
    }

}
