/*
 * Checks that starting the application registers TallarixPackage's modules under their JavaScript
 * names and creates the "RC_NOTIFICATION" channel, and that MainActivity's theme is an AppCompat
 * one.
 */
package com.tallarix;

import static org.junit.Assert.*;

import android.app.NotificationManager;
import android.content.res.TypedArray;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
  @Test
  public void startRegistersThePackageAndTheChannel() throws Exception {
    JsHost js = JsHost.start();
    for (String n : new String[] {"RNManager", "RongCloudIMManager", "TalkingDataGAManager",
        "RNUPYunFormUploader", "RNCallViewManager", "ReactImageManager"}) assertNotNull(n, js.module(n));
    // A separate package instance builds fresh view managers for js.context; containsAll then
    // shows that createNativeModules returned those same instances.
    TallarixPackage p = new TallarixPackage();
    List<NativeModule> modules = p.createNativeModules(js.context);
    List<ViewManager> views = p.createViewManagers(js.context);
    assertEquals(2, views.size());
    assertTrue(modules.containsAll(views));
    NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    // The channel exists because Robolectric runs MainApplication.onCreate when it creates the
    // application.
    assertNotNull(nm.getNotificationChannel("RC_NOTIFICATION"));
  }

  @Test
  public void mainActivityHasAnAppCompatTheme() {
    // The attribute has a value only when the activity's theme carries the AppCompat attributes.
    TypedArray a = Robolectric.buildActivity(MainActivity.class).get()
        .obtainStyledAttributes(android.support.v7.appcompat.R.styleable.AppCompatTheme);
    assertTrue(a.hasValue(android.support.v7.appcompat.R.styleable.AppCompatTheme_windowActionBar));
    a.recycle();
  }
}
