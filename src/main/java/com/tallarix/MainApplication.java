/*
 * Starts the app process: creates the notification channel the app posts to, and gives React
 * Native a host that loads the core package and TallarixPackage.
 */
package com.tallarix;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      // Developer support is off, so the JavaScript bundled with the app is loaded instead of one
      // from a development server.
      return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      // JsHost in the tests reads this same list by reflection and keeps only TallarixPackage's
      // modules, so a package added here is not seen by those tests.
      return Arrays.<ReactPackage>asList(
          new MainReactPackage(),
          new TallarixPackage()
      );
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Notifications posted on "RC_NOTIFICATION" show on Android 8.0 and later only once it exists.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel("RC_NOTIFICATION",
          getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
      getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }
  }
}
