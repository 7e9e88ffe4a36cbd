// Stand-in for the RongCloud push SDK (outside code no registry serves): the push service's broadcasts
//   io.rong.push.intent.MESSAGE_ARRIVED -> onNotificationMessageArrived
//   io.rong.push.intent.MESSAGE_CLICKED -> onNotificationMessageClicked
// each with the pushed text in the String extra "pushContent".
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

  public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
  public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
  public static final String EXTRA_CONTENT = "pushContent";

  public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

  public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);

  @Override
  public void onReceive(Context context, Intent intent) {
    PushNotificationMessage message = new PushNotificationMessage(intent.getStringExtra(EXTRA_CONTENT));
    if (ACTION_ARRIVED.equals(intent.getAction())) {
      // The returned flag is ignored here, while the RongCloud SDK shows its default notification
      // on false and none on true.
      onNotificationMessageArrived(context, message);
    } else if (ACTION_CLICKED.equals(intent.getAction())) {
      onNotificationMessageClicked(context, message);
    }
  }
}
