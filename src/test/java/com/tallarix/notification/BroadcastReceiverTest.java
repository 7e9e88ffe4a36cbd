/*
 * Sends the push receiver's arrival and click broadcasts to the app. It checks that an arrival
 * posts a notification on the "RC_NOTIFICATION" channel whose tap opens MainActivity, and that a
 * click opens MainActivity directly.
 */
package com.tallarix.notification;

import static android.os.Looper.getMainLooper;
import static io.rong.push.notification.PushMessageReceiver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import com.tallarix.MainActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BroadcastReceiverTest {
  Application app = RuntimeEnvironment.getApplication();

  void send(String action) {
    // setPackage limits delivery to this app's receivers; idle then runs onReceive, which
    // Robolectric delivers on the main looper.
    app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(EXTRA_CONTENT, "hi"));
    shadowOf(getMainLooper()).idle();
  }

  void assertOpened() {
    Intent i = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
    // Exactly one activity start is expected for each action.
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  @Test public void arrival() throws Exception {
    send(ACTION_ARRIVED);
    send(ACTION_ARRIVED);
    NotificationManager nm = app.getSystemService(NotificationManager.class);
    List<Notification> ns = shadowOf(nm).getAllNotifications();
    // Two arrivals give two notifications, so each one got its own id.
    assertEquals(2, ns.size());
    Notification n = ns.get(1);
    assertNotNull(nm.getNotificationChannel("RC_NOTIFICATION"));
    assertEquals("RC_NOTIFICATION", n.getChannelId());
    assertEquals("hi", n.extras.getString(Notification.EXTRA_TEXT));
    n.contentIntent.send();
    assertOpened();
  }

  @Test public void click() {
    send(ACTION_CLICKED);
    assertOpened();
  }
}
