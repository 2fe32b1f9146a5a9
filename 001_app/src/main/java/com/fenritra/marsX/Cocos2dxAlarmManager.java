package com.fenritra.marsX;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Cocos2dxAlarmManager {

    /**
     * Sets a repeating alarm from the JSON GameActivity.addNoticfy builds: first at the next
     * hour:minute (on the day "week" when it is not 0, Calendar.DAY_OF_WEEK numbering), then every
     * "intervalAtMillis" seconds. AlarmReceiver posts the notification when it fires; an alarm with
     * the same id replaces the earlier one.
     */
    public static void alarmNotify(Context context, String json) {
        try {
            JSONObject jo = new JSONObject(json);
            int interval = jo.getInt("intervalAtMillis");
            int week = jo.getInt("week");
            int id = jo.getInt("id");

            Calendar c = Calendar.getInstance();
            if (week != 0) {
                c.set(Calendar.DAY_OF_WEEK, week);
            }
            c.set(Calendar.HOUR_OF_DAY, jo.getInt("hour"));
            c.set(Calendar.MINUTE, jo.getInt("minute"));
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            if (c.getTimeInMillis() <= System.currentTimeMillis()) {
                c.add(Calendar.DAY_OF_YEAR, week != 0 ? 7 : 1);
            }

            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.putExtra("ticker", jo.getString("ticker"));
            intent.putExtra("title", jo.getString("title"));
            intent.putExtra("text", jo.getString("text"));
            intent.putExtra("id", id);
            intent.putExtra("packageName", jo.getString("packageName"));
            PendingIntent pi = PendingIntent.getBroadcast(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), interval * 1000L, pi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
