/*
 * Posts one status-bar notification that opens the given package's launch activity when tapped and
 * clears itself afterwards. On Android 8.0 and later it first creates a channel whose id is the
 * package name and whose visible name is the title, because builders there need a channel id.
 */
package com.fenritra.marsX;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class Cocos2dxNotification
{
    public static void doNotify(final Context cxt, 
    							final String packageName,
                               	final String title, 
                               	final String text, 
                               	final String ticker, 
                               	final int nid)
	{
		NotificationManager nm = (NotificationManager) cxt.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(packageName, title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(cxt, packageName);
		} else {
			builder = new Notification.Builder(cxt);
		}
		// The launch intent of packageName is the tap target. nid is both the PendingIntent
		// request code and the notification id, so a later call with the same nid replaces this
		// notification and updates its intent.
		Intent intent = cxt.getPackageManager().getLaunchIntentForPackage(packageName);
		builder.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(title)
				.setContentText(text)
				.setTicker(ticker)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(cxt, nid, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		nm.notify(nid, builder.build());
	}
}
