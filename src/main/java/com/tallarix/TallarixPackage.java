/*
 * React Native asks the package for native modules and for view managers, and both calls go
 * through getViewManagers. It builds the two view managers once per ReactApplicationContext, so
 * the list of native modules holds the very objects returned as view managers.
 */
package com.tallarix;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.tallarix.rongyunapi.RNCallViewModule;
import com.tallarix.rongyunapi.RNManager;
import com.tallarix.rongyunapi.ReactImageManager;
import com.tallarix.rongyunapi.RongCloudIMModule;
import com.tallarix.tool.RNUPYunFormUploader;
import com.tallarix.tool.TalkingDataGAManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The project's native modules and view managers. The two view managers also carry @ReactMethods,
 * so the same instances are handed on as native modules too.
 */
public class TallarixPackage implements ReactPackage {

  /**
   * The context the cached viewManagers were built for; a different context rebuilds them, and a
   * repeated one returns the same list.
   */
  private ReactApplicationContext context;
  private List<ViewManager> viewManagers;

  private List<ViewManager> getViewManagers(ReactApplicationContext reactContext) {
    if (reactContext != context) {
      context = reactContext;
      viewManagers = Arrays.<ViewManager>asList(
          new RNCallViewModule(reactContext),
          new ReactImageManager(reactContext));
    }
    return viewManagers;
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Copied into an ArrayList because Arrays.asList gives a fixed-size list, on which the addAll
    // below would throw UnsupportedOperationException.
    List<NativeModule> modules = new ArrayList<>(Arrays.<NativeModule>asList(
        new RNManager(reactContext),
        new RongCloudIMModule(reactContext),
        new TalkingDataGAManager(reactContext),
        new RNUPYunFormUploader(reactContext)));
    modules.addAll(getViewManagers(reactContext));
    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return getViewManagers(reactContext);
  }
}
