/*
 * Builds a ReactApplicationContext over the Robolectric application with a mocked CatalystInstance
 * and resumes it with an unstarted MainActivity. It then takes the native modules that
 * TallarixPackage creates from the app's own ReactNativeHost and keys them by getName. Tests call
 * those modules directly, read emitted events from events, and collect callback results with Cb.
 */
package com.tallarix;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.app.Activity;
import android.view.View;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The JavaScript host's part: the modules as MainApplication's package creates them, callbacks and events. */
public class JsHost {
  public final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
  /**
   * get() returns the activity without running its lifecycle, which is enough for it to be the
   * current activity and a view context.
   */
  public final Activity activity = Robolectric.buildActivity(MainActivity.class).get();
  public final List<Object[]> events = new ArrayList<>();
  private final Map<String, NativeModule> modules = new HashMap<>();

  public static JsHost start() throws Exception {
    return new JsHost();
  }

  private JsHost() throws Exception {
    CatalystInstance instance = mock(CatalystInstance.class);
    // Stubbed so that initializeWithInstance gets a queue configuration instead of null from the
    // mock.
    when(instance.getReactQueueConfiguration()).thenReturn(mock(ReactQueueConfiguration.class));
    // Every emit from a module through RCTDeviceEventEmitter is stored in events instead of
    // reaching JavaScript.
    RCTDeviceEventEmitter emitter = (name, data) -> events.add(new Object[] {name, data});
    when(instance.getJSModule(RCTDeviceEventEmitter.class)).thenReturn(emitter);
    context.initializeWithInstance(instance);
    // Makes this activity the context's current activity, for modules that need one.
    context.onHostResume(activity);
    ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
    // getPackages is protected, so it is read by reflection to use exactly the list
    // MainApplication supplies. Only TallarixPackage's modules are kept, and a later module with
    // the same name replaces an earlier one.
    Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
    getPackages.setAccessible(true);
    for (Object p : (List<?>) getPackages.invoke(host)) {
      if (p instanceof TallarixPackage) {
        for (NativeModule m : ((ReactPackage) p).createNativeModules(context)) modules.put(m.getName(), m);
      }
    }
  }

  @SuppressWarnings("unchecked")
  public <T> T module(String name) {
    // The cast is unchecked: a wrong target type fails with ClassCastException at the caller's
    // assignment, and an unknown name gives null.
    return (T) modules.get(name);
  }

  @SuppressWarnings("unchecked")
  public <V extends View> V view(ViewManager manager) {
    return (V) manager.createView(new ThemedReactContext(context, activity), null);
  }

  public Object event(String name) {
    // Searches from the end, so the latest data for that name wins; gives null when the event was
    // never emitted.
    for (int i = events.size() - 1; i >= 0; i--) if (events.get(i)[0].equals(name)) return events.get(i)[1];
    return null;
  }

  public static Cb cb() {
    return new Cb();
  }

  public static class Cb implements Callback {
    public final List<Object[]> calls = new ArrayList<>();

    @Override
    public void invoke(Object... args) {
      calls.add(args);
    }

    public Object arg() {
      // The first argument of the latest call, or null before any call.
      return calls.isEmpty() ? null : calls.get(calls.size() - 1)[0];
    }
  }

  /** React Native's native maps need its native code: JavaScript's side gets Java-only ones here. */
  @Implements(Arguments.class)
  public static class ShadowArguments {
    @Implementation
    public static WritableMap createMap() {
      return new JavaOnlyMap();
    }

    @Implementation
    public static WritableArray createArray() {
      return new JavaOnlyArray();
    }
  }
}
