/*
 * Posts an app notification for each push message the Rong push library delivers, and opens
 * MainActivity when the user taps one. The arrival handler builds the notification from the push
 * content and attaches a PendingIntent that rebuilds MainActivity's back stack. It then posts the
 * notification under the next value of the static counter pushId. Both handlers return true to the
 * library.
 */
package com.tallarix.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.tallarix.MainActivity;
import com.tallarix.R;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class BroadcastReceiver extends PushMessageReceiver {

  private static Integer pushId = 0;

  /**
   * 收到消息的回调
   * @param pushNotificationMessage 消息
   */
  @Override
  public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "RC_NOTIFICATION")
            .setSmallIcon(R.mipmap.ic_notification)
            .setContentTitle("咔萌")
            .setContentText(pushNotificationMessage.getPushContent())
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND|Notification.DEFAULT_LIGHTS);

    Intent intent = new Intent(context, MainActivity.class);

    // addParentStack adds the parent activities declared in the manifest for MainActivity, so Back
    // from the opened screen goes to them rather than leaving the app.
    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    stackBuilder.addParentStack(MainActivity.class);
    stackBuilder.addNextIntent(intent);

    // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent,
    // and later posts update it rather than create another.
    PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    builder.setContentIntent(pendingIntent);

    // Each arrival gets a new id, so earlier notifications stay in the tray instead of being
    // replaced. The counter is static: Android makes a new receiver object for each broadcast.
    pushId = pushId + 1;
    notificationManager.notify(pushId, builder.build());

    System.out.println("thas si this - -- - -- >");
    return true;
  }

  /**
   * 消息点击的回调，启动 MainActivity
   */
  @Override
  public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
    System.out.println("thas si this - -- - -- >");
    Intent intent = new Intent(context, MainActivity.class);

    // NEW_TASK is required because the context is not an activity. CLEAR_TOP with SINGLE_TOP
    // reuses a running MainActivity and closes the screens above it, instead of stacking a second
    // copy.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(intent);
    return true;
  }
}
