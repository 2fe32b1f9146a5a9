/*
 * Turns each alarm broadcast into a notification by passing the intent's package name, title,
 * text, ticker and id extras to Cocos2dxNotification.doNotify; a missing id extra becomes 0.
 */
package com.fenritra.marsX;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the alarms Cocos2dxAlarmManager sets and posts their notification.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Cocos2dxNotification.doNotify(context,
                intent.getStringExtra("packageName"),
                intent.getStringExtra("title"),
                intent.getStringExtra("text"),
                intent.getStringExtra("ticker"),
                intent.getIntExtra("id", 0));
    }
}
