/*
 * Exercises RNCallViewModule against a spied RongCallClient. Every test starts with a connected IM
 * module and the manager's view laid out at 1080 × 1920. It then drives calls through the module
 * and reads the results from callbacks, emitted events, the view's children and the conversation
 * list, where hangup writes the call record.
 */
package com.tallarix.rongyunapi;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.*;
import static io.rong.calllib.RongCallCommon.CallMediaType.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.tallarix.JsHost;

import io.rong.calllib.*;
import io.rong.calllib.RongCallCommon.CallVideoProfile;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class RNCallViewModuleTest {
  MockedStatic<RongCallClient> ms;
  /**
   * A real client is spied on, so calls run normally while verify can see them; getInstance is
   * stubbed to return it.
   */
  RongCallClient c = spy(new RongCallClient());
  JsHost js;
  RNCallViewModule m;
  FrameLayout v;
  JsHost.Cb b = JsHost.cb();

  @Before
  public void up() throws Exception {
    // Opened before JsHost.start, so the modules created there already get the spy;
    // CALLS_REAL_METHODS keeps the other static methods real.
    ms = mockStatic(RongCallClient.class, CALLS_REAL_METHODS);
    ms.when(RongCallClient::getInstance).thenReturn(c);
    js = JsHost.start();
    m = js.module("RNCallViewManager");
    v = js.view(m);
    // The view fills the 1080 × 1920 screen set by @Config; the window sizes and drag limits
    // asserted below are taken against it.
    v.layout(0, 0, 1080, 1920);
    RongCloudIMModule im = js.module("RongCloudIMManager");
    im.initSDK("k");
    im.initServerConnect("k:me", JsHost.cb());
    shadowOf(getMainLooper()).idle();
  }

  @After
  public void down() {
    // A static mock stays registered on the thread until it is closed, and the next test's
    // mockStatic would fail otherwise.
    ms.close();
  }

  ReadableMap ev() {
    return (ReadableMap) js.event("messageReceiveListener");
  }

  ReadableMap record() {
    JsHost.Cb l = JsHost.cb();
    ((RongCloudIMModule) js.module("RongCloudIMManager")).getConversationList(l);
    // Reads the first conversation, which holds the call record after hangup.
    return ((ReadableArray) l.arg()).getMap(0);
  }

  IRongCallListener listener() {
    ArgumentCaptor<IRongCallListener> l = ArgumentCaptor.forClass(IRongCallListener.class);
    // atLeastOnce allows the module to set the listener more than once; getValue gives the last
    // one.
    verify(c, atLeastOnce()).setVoIPCallListener(l.capture());
    return l.getValue();
  }

  void touch(View x, int a, int p) {
    // Touches land at (p, p), the same value for x and y.
    x.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, p, p, 0));
  }

  String blink() {
    // Only the first message logged under "BlinkEngine" is read.
    return ShadowLog.getLogsForTag("BlinkEngine").get(0).msg;
  }

  @Test
  public void setupAndControls() {
    m.accept(); // no session: the caller has already hung up
    verify(c, never()).acceptCall(any());
    m.onPermissionGranted();
    m.onPermissionDenied();
    m.setVideoView();
    m.setMuted(true, b);
    m.cameraSwitch();
    m.startVideo();
    verify(c).onPermissionGranted();
    verify(c).onPermissionDenied();
    verify(c).setEnableBeauty(true);
    verify(c).setVideoProfile(CallVideoProfile.VIDEO_PROFILE_480P);
    verify(c).setEnableLocalAudio(false);
    // Muting reports "1" through the callback.
    assertEquals("1", b.arg());
    verify(c).switchCamera();
    assertEquals("startCapture", blink());
  }

  @Test
  public void speakerAndHeadset() {
    m.setSpeaker(true, b);
    verify(c).setEnableSpeakerphone(true);
    // Without a headset the speaker is turned on, and the callback is answered once.
    assertEquals(1, b.calls.size());
    shadowOf((AudioManager) js.context.getSystemService(Context.AUDIO_SERVICE)).setOutputDevices(
        Collections.singletonList(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()));
    m.setSpeaker(true, b);
    verify(c).setEnableSpeakerphone(false);
    // With a wired headset, the speaker request becomes speakerphone off, and the callback gets no
    // further call.
    assertEquals(1, b.calls.size());
    // Plug state 1 and then 0 must emit headsetListener true, then false.
    for (int s = 1; s >= 0; s--) {
      js.context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", s));
      shadowOf(getMainLooper()).idle();
      assertEquals(s == 1, js.event("headsetListener"));
    }
  }

  @Test
  public void receivedCall() {
    RongCallSession s = mock(RongCallSession.class);
    when(s.getCallId()).thenReturn("c1");
    when(s.getTargetId()).thenReturn("bob");
    when(s.getInviterUserId()).thenReturn("bob");
    when(s.getSelfUserId()).thenReturn("me");
    when(s.getMediaType()).thenReturn(AUDIO);
    when(s.getActiveTime()).thenReturn(1000L);
    when(s.getEndTime()).thenReturn(61000L);
    // doReturn stubs the spy without calling the real getCallSession.
    doReturn(s).when(c).getCallSession();
    m.setDelegate();
    ArgumentCaptor<IRongReceivedCallListener> r = ArgumentCaptor.forClass(IRongReceivedCallListener.class);
    // setReceivedCallListener is static, so its listener is captured through the static mock.
    ms.verify(() -> RongCallClient.setReceivedCallListener(r.capture()));
    r.getValue().onReceivedCall(s);
    assertEquals(2, ev().getInt("callStatus"));
    assertEquals("audioReceive", ev().getString("eventType"));
    assertEquals("bob", ev().getString("inviter"));
    assertFalse(ev().getBoolean("isAboutLimit"));
    r.getValue().onCheckPermission(s);
    // onCheckPermission emits the same event again, with isAboutLimit true.
    assertTrue(ev().getBoolean("isAboutLimit"));
    m.setCallStatusReceive();
    m.accept();
    verify(c).acceptCall("c1");
    m.getCurrentSessionInfo(b);
    // After accept, the session info reports status 4.
    assertEquals(4, ((ReadableMap) b.arg()).getInt("callStatus"));
    m.hangup();
    verify(c).hangUpCall("c1");
    assertEquals("messageRefreshAndroid", ev().getString("eventType"));
    ReadableMap x = record();
    assertEquals("bob", x.getString("senderUserId"));
    assertEquals(0, x.getInt("unreadMessageCount"));
    // The AUDIO session is recorded as mediaType 1.
    assertEquals(1, x.getInt("mediaType"));
    // The duration is the end time minus the active time: 61000 - 1000 = 60000 ms, stored as text.
    assertEquals("60000", x.getString("duration"));
    assertEquals(1, x.getInt("hangupReason"));
  }

  @Test
  public void audioCall() {
    m.startCall("bob", JavaOnlyArray.of("bob"), 1, b);
    ReadableMap s = (ReadableMap) b.arg();
    assertEquals("audioReceive", s.getString("eventType"));
    assertEquals(1, s.getInt("mediaType"));
    // An audio call adds no video views, registers no frame listener and starts no capture.
    assertEquals(0, v.getChildCount());
    m.hangup();
    verify(c, never()).registerVideoFrameListener(any());
    assertTrue(ShadowLog.getLogsForTag("BlinkEngine").isEmpty());
    assertEquals(1, record().getInt("mediaType"));
  }

  @Test
  public void videoCall() {
    m.startCall("bob", JavaOnlyArray.of("bob"), 2, b);
    ReadableMap s = (ReadableMap) b.arg();
    assertEquals(1, s.getInt("callStatus"));
    assertEquals(2, s.getInt("mediaType"));
    assertEquals("me", s.getString("inviter"));
    assertEquals("bob", s.getString("targetId"));
    SurfaceView local = (SurfaceView) v.getChildAt(0), remote = new SurfaceView(js.activity);
    ArgumentCaptor<IVideoFrameListener> f = ArgumentCaptor.forClass(IVideoFrameListener.class);
    verify(c).registerVideoFrameListener(f.capture());
    // With no effect chosen, the frame listener hands texture 7 back unchanged.
    assertEquals(7, f.getValue().processVideoFrame(64, 64, 7));
    IRongCallListener l = listener();
    l.onCallConnected(c.getCallSession(), local);
    // Connecting switches the video profile to 720P.
    verify(c).setVideoProfile(CallVideoProfile.VIDEO_PROFILE_720P);
    l.onRemoteUserJoined("bob", VIDEO, 0, remote);
    assertSame(remote, v.getChildAt(0));
    assertEquals(1079, remote.getLayoutParams().width);
    FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) local.getLayoutParams();
    // The local view becomes a 300 × 420 window at left 700, top 360, while the remote view fills
    // the container.
    assertArrayEquals(new int[] {300, 420, 700, 360}, new int[] {p.width, p.height, p.leftMargin, p.topMargin});
    touch(local, ACTION_DOWN, 0);
    touch(local, ACTION_MOVE, -2000);
    // A drag far past the top-left corner stops 20 from the left and top edges.
    assertArrayEquals(new int[] {20, 20}, new int[] {local.getLeft(), local.getTop()});
    touch(local, ACTION_MOVE, 5000);
    // A drag far past the bottom-right corner stops with the right edge at 1060, 20 short of 1080,
    // and the bottom at 1600.
    assertArrayEquals(new int[] {1060, 1600}, new int[] {local.getRight(), local.getBottom()});
    touch(local, ACTION_UP, 5000);
    touch(remote, ACTION_DOWN, 5);
    touch(remote, ACTION_UP, 5);
    // Tapping the large view only emits an event; nothing is swapped.
    assertEquals("videoChatLargeViewTapAction", ev().getString("eventType"));
    assertSame(remote, v.getChildAt(0));
    touch(local, ACTION_DOWN, 5);
    touch(local, ACTION_UP, 5);
    // Tapping the small window swaps the two views: local becomes full width, and remote takes the
    // 300-wide window.
    assertSame(local, v.getChildAt(0));
    assertEquals(1079, local.getLayoutParams().width);
    assertEquals(300, remote.getLayoutParams().width);
    p = (FrameLayout.LayoutParams) remote.getLayoutParams();
    int left = p.leftMargin, taps = js.events.size();
    touch(local, ACTION_DOWN, 5);
    touch(local, ACTION_UP, 5);
    // Tapping the now large local view leaves the small window where it was and emits exactly one
    // event.
    assertEquals(left, p.leftMargin);
    assertEquals(taps + 1, js.events.size());
    assertEquals("videoChatLargeViewTapAction", ev().getString("eventType"));
    m.hangup();
    // Hangup removes both views, unregisters the frame observer and stops capture.
    assertEquals(0, v.getChildCount());
    verify(c).unregisterVideoFrameObserver();
    assertEquals("stopCapture", blink());
    assertEquals("messageRefreshAndroid", ev().getString("eventType"));
    ReadableMap x = record();
    assertEquals("me", x.getString("senderUserId"));
    assertEquals(2, x.getInt("mediaType"));
    // For an outgoing video call, the record shows the connected user as sender and a duration of
    // "0".
    assertEquals("0", x.getString("duration"));
    assertEquals(1, x.getInt("hangupReason"));
  }
}
