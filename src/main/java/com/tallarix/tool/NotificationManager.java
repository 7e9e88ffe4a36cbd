/*
 * sendLocalNotification reads "title" and "message" from the JavaScript map, builds the
 * notification and posts it under the tag "local" with the next value of the static counter. The
 * class shares its name with android.app.NotificationManager, so the system one is written out in
 * full.
 */
package com.tallarix.tool;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.facebook.react.bridge.ReadableMap;
import com.tallarix.MainActivity;
import com.tallarix.R;

/**
 * Local notifications asked for by JavaScript, built like the push receiver's: channel
 * "RC_NOTIFICATION", the app's notification icon, and a tap that opens MainActivity.
 */
public class NotificationManager {

  // Each notification gets a new id, so earlier ones stay in the tray; the tag keeps them apart
  // from the push receiver's, whose ids also count from 1.
  private static int notificationId = 0;

  public static void sendLocalNotification(Context context, ReadableMap params) {
    android.app.NotificationManager notificationManager =
            (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    Intent intent = new Intent(context, MainActivity.class);
    // Android 12 and later require the mutability flag on a PendingIntent.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "RC_NOTIFICATION")
            .setSmallIcon(R.mipmap.ic_notification)
            .setContentTitle(params.getString("title"))
            .setContentText(params.getString("message"))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);

    // Incremented before use, so the first id is 1; the counter starts again with each new
    // process.
    notificationId = notificationId + 1;
    notificationManager.notify("local", notificationId, builder.build());
  }
}
