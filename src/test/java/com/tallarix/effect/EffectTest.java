/*
 * Follows one video call from the effect side. After the IM connect and the creation of the call
 * view, a spied RongCallClient captures the video frame listener. Messages logged under the
 * "RenderManager" tag then show how the chosen effects and accelerometer readings reach the
 * renderer, until hangup releases it.
 */
package com.tallarix.effect;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.facebook.react.bridge.JavaOnlyArray;
import com.tallarix.JsHost;
import com.tallarix.rongyunapi.RNCallViewModule;
import com.tallarix.rongyunapi.RongCloudIMModule;

import io.rong.calllib.IVideoFrameListener;
import io.rong.calllib.RongCallClient;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class EffectTest {
  /**
   * The latest logged message that starts with p, or null when none does.
   */
  String last(String p) {
    String r = null;
    for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("RenderManager")) if (l.msg.startsWith(p)) r = l.msg;
    return r;
  }

  @Test
  public void videoFrames() throws Exception {
    JsHost js = JsHost.start();
    RNCallViewModule m = js.module("RNCallViewManager");
    RongCloudIMModule im = js.module("RongCloudIMManager");
    im.initSDK("k");
    im.initServerConnect("k:me", JsHost.cb());
    shadowOf(getMainLooper()).idle();
    js.view(m);
    SensorManager sm = (SensorManager) js.activity.getSystemService(Context.SENSOR_SERVICE);
    Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    // Without an accelerometer on the shadow SensorManager, OrientationSensor would have no sensor
    // to register with.
    shadowOf(sm).addSensor(acc);
    RongCallClient c = spy(RongCallClient.getInstance());
    try (MockedStatic<RongCallClient> s = mockStatic(RongCallClient.class, CALLS_REAL_METHODS)) {
      s.when(RongCallClient::getInstance).thenReturn(c);
      m.setCallStatusReceive();
      m.startCall("u2", JavaOnlyArray.of("u2"), 2, JsHost.cb());
      ArgumentCaptor<IVideoFrameListener> a = ArgumentCaptor.forClass(IVideoFrameListener.class);
      verify(c).registerVideoFrameListener(a.capture());
      IVideoFrameListener f = a.getValue();

      assertEquals(7, f.processVideoFrame(4, 4, 7));
      // Waits up to 500 × 10 ms = 5 s for UnzipTask to mark resource version 1 as ready.
      for (int i = 0; i < 500 && !ResourceHelper.isResourceReady(js.activity, 1); i++) Thread.sleep(10);
      assertEquals(7, f.processVideoFrame(4, 4, 7));
      // Resources alone create no renderer: the frame still comes back as 7, and nothing was
      // initialised.
      assertNull(last("init"));

      m.updateBeautyWhite(70f);
      m.updateCheekThinner(40f);
      m.updateEyeBigger(60f);
      m.setSticker(0);
      m.setFilter(1);
      assertEquals(7, f.processVideoFrame(4, 4, 7));
      // The value 70 reaches the renderer as 0.7.
      assertEquals("updateIntensity BeautyWhite 0.7", last("updateIntensity BeautyWhite"));
      assertEquals("updateReshapeIntensity 0.4 0.6", last("updateReshapeIntensity"));
      String st = last("setSticker ");
      // substring(11) drops the 11-character "setSticker " prefix, leaving a path that must be an
      // unpacked folder.
      assertTrue(st.endsWith("/sticker/heimao") && new File(st.substring(11)).isDirectory());
      // Index 1 resolves to the filter folder entry ending in "02".
      assertTrue(last("setFilter ").endsWith("/filter/02"));
      assertEquals("processTexture 7 0", last("processTexture"));

      // With x = 9 and y = 1, |x| is larger and positive, so the next frame is processed at 90
      // degrees.
      shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] {9f, 1, 0}).build());
      m.setFilter(7);
      f.processVideoFrame(4, 4, 7);
      // Index 7 changes nothing: the last filter set is still the "02" one.
      assertTrue(last("setFilter ").endsWith("/filter/02"));
      assertEquals("processTexture 7 90", last("processTexture"));
      // With x = 1 and y = -9, |y| is larger and negative, which gives 180.
      shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] {1, -9f, 0}).build());
      m.setFilter(-1);
      m.setSticker(-1);
      f.processVideoFrame(4, 4, 7);
      assertEquals("setFilter null", last("setFilter "));
      assertEquals("setSticker null", last("setSticker "));
      assertEquals("processTexture 7 180", last("processTexture"));

      m.hangup();
      // Hangup releases the renderer and stops the orientation sensor, leaving no listeners.
      assertNotNull(last("release"));
      assertTrue(shadowOf(sm).getListeners().isEmpty());
    }
  }
}
