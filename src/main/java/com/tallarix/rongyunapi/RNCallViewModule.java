/*
 * Bridges a React Native screen to the RongCallClient voice and video call library. JS calls the
 * @ReactMethod entry points roughly in order: setDelegate, the permission replies, setVideoView,
 * startCall or accept, then hangup. Call and incoming-call listeners push status to JS through the
 * "messageReceiveListener" event, using maps built by sessionDataFormat. The static FrameLayout
 * made by createViewInstance hosts the local and remote SurfaceViews, which the listeners add,
 * place full screen or as a small draggable window, and swap on tap. A video-frame listener runs
 * camera textures through EffectRenderHelper using beauty, filter and sticker values that JS sets,
 * and a broadcast receiver reports headset changes as "headsetListener" events.
 */
package com.tallarix.rongyunapi;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bailingcloud.bailingvideo.BlinkEngine;
import com.bytedance.labcv.effectsdk.BytedEffectConstants;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.tallarix.effect.EffectRenderHelper;
import com.tallarix.effect.OrientationSensor;
import com.tallarix.effect.ResourceHelper;
import com.tallarix.effect.UnzipTask;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.IRongReceivedCallListener;
import io.rong.calllib.IVideoFrameListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.util.ArrayList;

import javax.annotation.Nullable;

/**
 * A view manager whose FrameLayout hosts the call video, and which also exposes the call, audio
 * and effect methods to JS.
 */
public class RNCallViewModule extends ViewGroupManager<FrameLayout> implements LifecycleEventListener {
  public static final String RONG_CALL_VIEW = "RNCallViewManager";
  /**
   * Static view slots shared by every instance. surfaceViewLarge holds whichever stream fills the
   * frame at child index 0. surfaceViewLittle holds the local camera view stored by
   * onCallConnected, which onRemoteUserJoined first turns into the floating window.
   */
  public static SurfaceView surfaceViewLittle;
  public static SurfaceView surfaceViewLarge;
  public static SurfaceView surfaceViewTemp;
  public static View viewLittle;
  /**
   * Both are replaced by each createViewInstance call, so the call listeners and the screen-size
   * helpers act on the most recently created view and its context.
   */
  public static FrameLayout frameLayout;
  public static ThemedReactContext themedReactContext;
  /**
   * Call state sent to JS as "callStatus": 0 before any event, 2 on an incoming call, 1 once an
   * outgoing call starts, 4 when connected, and 5 after a disconnect or an error.
   */
  public Integer callStatus = 0;
  /**
   * Reason value from the last onCallDisconnected. setDelegate resets it to 0, and it is reported
   * in every sessionDataFormat map until the next call ends.
   */
  private Integer disconnectReasonInteger = 0;
  /**
   * Raw screen coordinates of the previous touch in onTouch and delDrag, so that each ACTION_MOVE
   * applies only the movement since the last event.
   */
  protected int lastX;
  protected int lastY;
  protected int screenWidth;
  protected int screenHeight;
  /**
   * Working bounds of the view being resized or moved. The edge methods change them, and delDrag
   * lays the view out at them.
   */
  private int oriLeft;
  private int oriRight;
  private int oriTop;
  private int oriBottom;
  /**
   * Pixels by which resize bounds may pass the screen edges. It is also counted twice in the
   * 200-pixel minimum size checks.
   */
  private int offset = 20;
  /**
   * Region chosen on ACTION_DOWN by getDirection. It is 0 after ACTION_UP, which matches no case
   * in delDrag.
   */
  private int dragDirection;
  /**
   * Codes for the nine touch regions. Only their distinctness matters to the switch in delDrag.
   */
  private static final int LEFT_TOP = 17;
  private static final int RIGHT_TOP = 18;
  private static final int LEFT_BOTTOM = 19;
  private static final int RIGHT_BOTTOM = 20;
  private static final int TOP = 21;
  private static final int LEFT = 22;
  private static final int BOTTOM = 23;
  private static final int RIGHT = 24;
  private static final int CENTER = 25;
  private boolean canMove = false;
  private AudioManager audioManager;
  /**
   * Gates effect work in processVideoFrame. unregisterVideoFrame clears it, and the outgoing and
   * connected callbacks set it again before registering.
   */
  private boolean isBeautyEnabled = true;
  /**
   * True while a video-frame listener is registered, so connect, hangup, disconnect and error each
   * register or unregister at most once per call.
   */
  private boolean listenerOpen = false;
  private int moveCount = 0;

  //特效资源解压
  UnzipTask unzipTask;
  private static final String TAG = "RNCallViewModule";

  /**
   * Created lazily on a video frame once effect resources are ready. unregisterVideoFrame destroys
   * its SDK modules but keeps the object, so frames of a later call go straight to initMaterial.
   */
  private EffectRenderHelper mEffectRenderHelper;

  /**
   * Turns headset broadcasts into "headsetListener" events: true for connected or plugged in,
   * false for disconnected or unplugged.
   */
  private BroadcastReceiver mReceiver = new BroadcastReceiver(){
  @Override
  public void onReceive(Context context, Intent intent) {
      // The intent's own state extra is not read here. The adapter's current HEADSET profile state
      // decides, and intermediate states such as connecting emit nothing.
      if(intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)){
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if(BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.HEADSET)){
          if (reactApplicationContext != null){
            // getJSModule needs a running JS instance, so without one the event is dropped.
            if (reactApplicationContext.hasActiveCatalystInstance()){
              reactApplicationContext
                      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                      .emit("headsetListener",true);
            }}}else
        //设备断开事件
        if(adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED){
          if (reactApplicationContext != null){
            reactApplicationContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("headsetListener",false);
          }
        }
    }
    // The "state" extra is 1 when plugged in and 0 when unplugged. The default of 0 makes an
    // intent without the extra count as unplugged.
    if(intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)){

      int state = intent.getIntExtra("state", 0);
      if(state==1){
        if (reactApplicationContext != null){
          if (reactApplicationContext.hasActiveCatalystInstance()){
            reactApplicationContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("headsetListener",true);
          }
        }

      }else if(state==0){
        if (reactApplicationContext.hasActiveCatalystInstance()){
          if (reactApplicationContext != null){
            reactApplicationContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("headsetListener",false);
          }
        }
      }
    }

  }
  };

  //    设定滤镜、贴纸、美颜参数
  private Float beautyWhite = 50f;
  /**
   * These effect settings use a 0 to 100 scale that processVideoFrame divides by 100 on each
   * frame, so the default 50 becomes intensity 0.5 and 30 becomes 0.3. JS changes them through the
   * update methods.
   */
  private Float beautySmooth = 50f;
  private Float beautySharp = 50f;
  private Float cheekThinner = 30f;
  private Float eyeBigger = 30f;
  /**
   * An empty stickerName means no sticker is chosen. A filterIndex of -1 clears the filter, and 0
   * or 1 index the filter resource files.
   */
  private String stickerName = "";
  private Integer filterIndex = -1;
  private Integer stickerIndex = -1;

  /**
   * Application context used for events, system services and the current activity by every
   * listener after construction.
   */
  public ReactApplicationContext reactApplicationContext;

  /**
   * The receiver is registered once per manager instance on the application context, and
   * unregistered when the React instance is destroyed (a JS reload makes a new manager). audioManager
   * must be set here because isWiredHeadSetOn relies on it.
   */
  public RNCallViewModule(ReactApplicationContext reactContext) {
    super();
    reactApplicationContext = reactContext;

    //注册广播
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
    intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
    reactApplicationContext.registerReceiver(mReceiver, intentFilter);

    audioManager = (AudioManager) reactApplicationContext.getSystemService(Context.AUDIO_SERVICE);
  }

  @Override
  public String getName() {
    return RONG_CALL_VIEW;
  }

  @Override
  public FrameLayout createViewInstance(ThemedReactContext context) {
    // Stored before getScreenWidth below runs, since that method reads it.
    themedReactContext = context;

    // React Native lays out its views through its own layout system, so layout requests from
    // children added in native code, such as the call SurfaceViews, would otherwise not be acted
    // on. This frame re-measures and lays itself out at its current size on every request.
    frameLayout = new FrameLayout(context){
      @Override
      public void requestLayout() {
        super.requestLayout();
        reLayout();
      }

      public void reLayout(){
        // Skips the pass until the frame has a non-zero size, that is, before its first layout.
        if (getWidth()>0 && getHeight()>0){
            measure(
              MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
              MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(
              getLeft(),
                    getTop(),
              getLeft() + getWidth(),
                    getTop() + getHeight()
            );
        }
      }
    };

    // Same 300 by 420 placement as the floating window in onRemoteUserJoined. On a 1080-pixel-wide
    // screen leftMargin is 700, so the window's right edge sits 80 pixels from the screen edge.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(300, 420);
    layoutParams.leftMargin = getScreenWidth()-380;
    layoutParams.topMargin = 360;
    // Caches the screen size for the resize clamps in right, bottom and center.
    initScreenW_H();

    return frameLayout;
  }

  /**
   * 获取屏幕宽高
   */
  protected void initScreenW_H() {
    screenHeight= getScreenHeight();
    screenWidth = getScreenWidth();
  }

  /**
   * Handles one resize or move gesture on v. ACTION_DOWN records the bounds, the raw position and
   * the touched region, delDrag applies the motion, and ACTION_UP resets the region. Returning
   * true keeps the rest of the gesture coming here.
   */
  public boolean onTouch(View v,MotionEvent ev) {
    int action = ev.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        oriLeft = v.getLeft();
        oriRight = v.getRight();
        oriTop = v.getTop();
        oriBottom = v.getBottom();

        lastY = (int) ev.getRawY();
        lastX = (int) ev.getRawX();
        // Uses the view-relative getX and getY, while lastX and lastY hold raw screen coordinates
        // for the deltas.
        dragDirection = getDirection(v, (int) ev.getX(), (int) ev.getY());
        break;
      default:
        break;
    }

    delDrag(v, ev, action);

    //手指抬起时重置拖拽方向
    if (action == MotionEvent.ACTION_UP) {
      dragDirection = 0;
    }

    return true;
  }

  /**
   * 获取触摸点在View内的方向（上、下、左、右四个边、四个角以及中间）
   */
  protected int getDirection(View v, int x, int y) {
    // Only right - left and bottom - top are used, which are the view's width and height, so x and
    // y must be relative to the view.
    int left = v.getLeft();
    int right = v.getRight();
    int bottom = v.getBottom();
    int top = v.getTop();

    // Corners are tested before edges, so a point within 40 pixels of two edges counts as a
    // corner. For a 300 by 420 view, (10, 10) gives LEFT_TOP, (280, 10) gives RIGHT_TOP since 300
    // - 280 = 20 < 40, (150, 410) gives BOTTOM, and (150, 200) gives CENTER.
    if (x < 40 && y < 40) {
      return LEFT_TOP;

    } else if (y < 40 && right - left - x < 40) {
      return RIGHT_TOP;
    
    } else if (x < 40 && bottom - top - y < 40) {
      return LEFT_BOTTOM;

    } else if (right - left - x < 40
            && bottom - top - y < 40) {
      return RIGHT_BOTTOM;

    } else if (x < 40) {
      return LEFT;
    } else if (y < 40) {
      return TOP;
    } else if (right - left - x < 40) {
      return RIGHT;
    } else if (bottom - top - y < 40) {
      return BOTTOM;
    } else {
      return CENTER;
    }
  }

  /**
   * 处理拖动事件
   */
  protected void delDrag(View v, MotionEvent ev, int action) {

    switch (action) {
      case MotionEvent.ACTION_DOWN:
        break;
      case MotionEvent.ACTION_MOVE:
        // The delta runs from the previous event, not from ACTION_DOWN, because lastX and lastY
        // are updated at the end of each move.
        int offsetX = (int) ev.getRawX() - lastX;
        int offsetY = (int) ev.getRawY() - lastY;
        
        // Corner regions call two edge methods so that both edges follow the finger.
        switch (dragDirection) {
          case LEFT:
            left(v, offsetX);
            break;

          case RIGHT:
            right(v, offsetX);
            break;

          case BOTTOM:
            bottom(v, offsetY);
            break;

          case TOP:
            top(v, offsetY);
            break;

          case CENTER:
            center(v, offsetX, offsetY);
            break;

          case LEFT_BOTTOM:
            left(v, offsetX);
            bottom(v, offsetY);
            break;

          case RIGHT_BOTTOM:
            right(v, offsetX);
            bottom(v, offsetY);
            break;
          
          case LEFT_TOP:
            left(v, offsetX);
            top(v, offsetY);
            break;

          case RIGHT_TOP:
            right(v, offsetX);
            top(v, offsetY);
            break;
          default:
            break;
        }

        // During the move, bounds are applied only with layout(), and surfaceViewLittle is kept at
        // the same bounds. They are written to layout params only on ACTION_UP.
        v.layout(oriLeft, oriTop, oriRight, oriBottom);

        if(surfaceViewLittle!=null) {
          surfaceViewLittle.layout(oriLeft, oriTop, oriRight, oriBottom);
        }

        lastX = (int) ev.getRawX();
        lastY = (int) ev.getRawY();
        break;

      case MotionEvent.ACTION_UP:
        // Commits the final bounds into surfaceViewLittle's own params object, then sets that same
        // object on viewLittle, so the two share it. Without usable params, v is laid out at the
        // last computed bounds instead.
        FrameLayout.LayoutParams newLayoutParams = getNewLayoutParams();

        if (newLayoutParams != null) {
          surfaceViewLittle.setLayoutParams(newLayoutParams);
          viewLittle.setLayoutParams(newLayoutParams);
        } else {
          v.layout(oriLeft, oriTop, oriRight, oriBottom);
        }
        
        break;

      default:
        break;
    }
  }

  /**
   * Edits and returns surfaceViewLittle's existing params in place. Bounds of 100, 200, 500, 800
   * give margins 100 and 200 and a size of 400 by 600. Returns null when there are no FrameLayout
   * params to edit.
   */
  private FrameLayout.LayoutParams getNewLayoutParams() {
    FrameLayout.LayoutParams newLayoutParams = null;

    if (surfaceViewLittle != null && surfaceViewLittle.getLayoutParams() instanceof FrameLayout.LayoutParams) 
     { //先判断布局参数的类型，否则强转时会抛异常
      newLayoutParams = (FrameLayout.LayoutParams) surfaceViewLittle.getLayoutParams();
      newLayoutParams.leftMargin = oriLeft;
      newLayoutParams.topMargin = oriTop;
      newLayoutParams.width = oriRight - newLayoutParams.leftMargin;
      newLayoutParams.height = oriBottom - newLayoutParams.topMargin;
    }

    return newLayoutParams;
  }

  /**
   * 调整左边界
   */
  private void left(View v, int offsetX) {
    // Applies the delta, then clamps. Left may not pass -offset, and the width less 2 * offset
    // must stay at least 200. With right at 500 and left dragged to 300, 500 - 300 - 40 = 160 <
    // 200, so left becomes 500 - 40 - 200 = 260.
    oriLeft += offsetX;
      
      if (oriLeft < -offset) {
        oriLeft = -offset;
      }

      if (oriRight - oriLeft - offset*2 < 200) {
        oriLeft = oriRight - offset*2 - 200;
      }
  }

  /**
   * 调整右边界
   */
  private void right(View v, int offsetX) {
    // Mirror of left. Right stops at screenWidth + offset, for example 1100 on a 1080-pixel
    // screen, and is pushed out to left + 240 when the box would be too narrow.
    oriRight += offsetX;

    if (oriRight > screenWidth + offset) {
      oriRight = screenWidth + offset;
    }

    if (oriRight - oriLeft - offset*2 < 200) {
      oriRight = oriLeft + offset*2 + 200;
    }
  }

  /**
   * 调整下边界
   */
  private void bottom(View v, int offsetY) {
    // Bottom stops at screenHeight + offset and stays at least 240 pixels below top.
    oriBottom += offsetY;

    if (oriBottom > screenHeight + offset) {
      oriBottom = screenHeight + offset;
    }

    if (oriBottom - oriTop - offset*2 < 200) {
      oriBottom = 200 + oriTop + offset*2;
    }
  }

  /**
   * 调整上边界
   */
  private void top(View v, int offsetY) {
    // Top stops at -offset and stays at least 240 pixels above bottom.
    oriTop += offsetY;

    if (oriTop < -offset) {
      oriTop = -offset;
    }

    if (oriBottom - oriTop - offset*2 < 200) {
      oriTop = oriBottom - offset*2 - 200;
    }
  }

  /**
   * 移动
   */
  private void center(View v, int offsetX, int offsetY) {
    // Moves all four bounds together, then clamps while keeping v's current size. Horizontal
    // bounds are held between -offset and screenWidth + offset, top stays at or below 160, and
    // bottom at or above screenHeight + offset is pulled back. A 300-pixel-wide view dragged to
    // left -50 ends at left -20 and right 280. Later checks win, so a view too tall for the space
    // ends at the bottom limit.
    oriLeft += offsetX;
    oriTop += offsetY;
    oriRight += offsetX;
    oriBottom += offsetY;

    if (oriLeft < -offset) {
      oriLeft = -offset;
      oriRight = oriLeft + v.getWidth();
    }
      if (oriRight > screenWidth + offset) {
        oriRight = screenWidth + offset;
        oriLeft = oriRight - v.getWidth();
      }
      if (oriTop < 160) {
        oriTop = 160;
          oriBottom = oriTop + v.getHeight();
      }
      if (oriBottom > screenHeight + offset) {
        oriBottom = screenHeight + offset;
        oriTop = oriBottom - v.getHeight();
      }
  }

  /***************************视频 通话 start      **********************************************/

  /**
   * 打开Camera
   */
  @ReactMethod
  public void startVideo() {
    // Starts camera capture through BlinkEngine. hangup stops it for video calls.
    BlinkEngine.getInstance().startCapture();
  }

  /**
   * Touch state of the large view's listener. mStartX and mStartY track the previous move
   * position, and mRawX and mRawY hold the ACTION_DOWN point used to detect a tap.
   */
  private int mRawX;
  private int mRawY;
  private int mStartX;
  private int mStartY;

  /**
   * Previous move position for the little window's listener, kept on the manager while that
   * listener keeps its own down point.
   */
  private int startX;
  private int startY;

  /**
   * 创建流程 step1 : 设置来电监听，用于获取session
   */
  @ReactMethod
  public void setDelegate() {

    // Cleared so that a reason left from the previous call is not reported for the next one.
    disconnectReasonInteger = 0;
    // Replaces any earlier incoming-call listener. Both callbacks mark the call as incoming
    // (status 2) and push the session. isAboutLimit is true only on the permission path, which
    // tells JS to check permissions and answer with onPermissionGranted or onPermissionDenied.
    RongCallClient.setReceivedCallListener(new IRongReceivedCallListener() {
      @Override
      public void onReceivedCall(RongCallSession callSession) {
        callStatus = 2;
        sendEvent("messageReceiveListener", sessionDataFormat(false));
      }

      @Override
      public void onCheckPermission(RongCallSession callSession) {
        callStatus = 2;
        sendEvent("messageReceiveListener", sessionDataFormat(true));
      }
    });
  }

  /**
   * 创建流程 step2: 准备阶段
   */
  @ReactMethod
  public void onPermissionGranted()
  {
    // Does nothing when the client instance is unavailable.
    if (null == RongCallClient.getInstance()) {
      return ;
    }
    RongCallClient.getInstance().onPermissionGranted();
  }

  /**
   * 创建流程 step2: 准备阶段
   */
  @ReactMethod
  public void onPermissionDenied() {
    if (null == RongCallClient.getInstance()) {
      return;
    }
    RongCallClient.getInstance().onPermissionDenied();
  }

  /**
   * 创建流程 step3 : 开启美颜并设置视频分辨率
   */
  @ReactMethod
  public void setVideoView() {
    // Enables beauty in the library and starts at 480P. onCallConnected raises the profile to 720P
    // for video calls.
    RongCallClient.getInstance().setEnableBeauty(true);
    RongCallClient.getInstance().setVideoProfile(RongCallCommon.CallVideoProfile.VIDEO_PROFILE_480P);
  }

  /**
   * 创建流程 step4 : 监听通话状态
   */
  @ReactMethod
  public void setCallStatusReceive() {
    // Installs the call listener that drives callStatus, the video views and the end-of-call
    // message. startCall installs it again, replacing this one.
    setCallListener();
  }

  /**
   * 创建流程 step5 : 拨打通话
   * @param id 目标 id
   */
  @ReactMethod
  public void startCall(String id, ReadableArray targetIds, Integer mediaType, Callback successCallback) {
    setCallListener();
    // targetIds become the invitee list, while id is the conversation target.
    ArrayList userIds = targetIds.toArrayList();

    RongCallCommon.CallMediaType callMediaType;
    // A mediaType of 1 selects audio, and any other value, such as 2, selects video.
    if (mediaType == 1) {
      callMediaType = RongCallCommon.CallMediaType.AUDIO;
    } else {
      callMediaType = RongCallCommon.CallMediaType.VIDEO;
    }

    RongCallClient.getInstance().startCall(Conversation.ConversationType.PRIVATE,id,userIds,null,callMediaType,"");

    // Invoked right after the request, so the map reflects whatever getCallSession returns at that
    // moment, or is empty when there is no session.
    successCallback.invoke(sessionDataFormat(false));
  }

  /**
   * 创建流程 Step6.0 接听
   */
  @ReactMethod
  public void accept() {
    // Does nothing without a session, as when the caller has already hung up.
    RongCallSession session = RongCallClient.getInstance().getCallSession();
    if (session == null) {
      return;
    }
    RongCallClient.getInstance().acceptCall(session.getCallId());
  }

  /**
   * 创建流程 Step6 挂断
   */
  @ReactMethod
  public void hangup() {
    // Does nothing without a session. For a video call it also stops the camera and, if frame
    // processing is registered, ends it and releases the effect modules.
    RongCallSession session = RongCallClient.getInstance().getCallSession();
    if (session == null) {
      return;
    }

    RongCallClient.getInstance().hangUpCall(session.getCallId());

    if(session.getMediaType() == RongCallCommon.CallMediaType.VIDEO){
      //关闭摄像头
      BlinkEngine.getInstance().stopCapture();
      //清空美颜
      if (listenerOpen) {
        unregisterVideoFrame();
        listenerOpen = false;
      }
    }
  }


  /**
   * 创建流程 step6.1 : 获取session
   */
  @ReactMethod
  public void getCurrentSessionInfo(Callback success) {
    // Reports the current session with isAboutLimit set to false, or an empty map when there is
    // none.
    success.invoke(sessionDataFormat(false));
  }

  /**
   * 创建流程 step6.2 : 切换麦克
   */
  @ReactMethod
  public void setMuted(Boolean micStatus, Callback success ) {
    // A micStatus of true means muted, so local audio is set to its negation.
    RongCallClient.getInstance().setEnableLocalAudio(!micStatus);
    success.invoke("1");
  }

  /**
   * 创建流程 step6.3 : 切换扬声器
   */
  @ReactMethod
  public void setSpeaker(Boolean speakerStatus, Callback success ) {
    // When a headset output is present, the speakerphone is forced off whatever speakerStatus
    // says, and success is not invoked on that path. Otherwise the requested state is applied and
    // success receives "1".
    if(isWiredHeadSetOn()){
      RongCallClient.getInstance().setEnableSpeakerphone(false);
    }else{
      RongCallClient.getInstance().setEnableSpeakerphone(speakerStatus);
      success.invoke("1");
    }

  }

  /**
   * On API 23 and later, scans the output devices and counts a wired headset or a Bluetooth SCO
   * device. Older versions ask AudioManager.isWiredHeadsetOn. Returns false when no such output is
   * found.
   */
  private boolean isWiredHeadSetOn() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
      if (devices.length > 0) {
        for (int i = 0; i < devices.length; i++) {
          AudioDeviceInfo device = devices[i];
          int type = device.getType();
          if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
            return true;
          }
        }
      }
    } else if (audioManager.isWiredHeadsetOn()) {
      return true;
    }
    return false;
  }

  /**
   * 创建流程 step6.4 : 切换摄像头
   */
  @ReactMethod
  public void cameraSwitch() {
    RongCallClient.getInstance().switchCamera();
  }

  /***************************视频 通话 end      **********************************************/
  /***************************监听状态   start     **********************************************/

  private void setCallListener() {
    // Each callback updates callStatus and, for video calls, the SurfaceViews in the static
    // frameLayout, so createViewInstance must have run before a video call starts.
    RongCallClient.getInstance().setVoIPCallListener(new IRongCallListener() {

      @Override
      public void onCallOutgoing(RongCallSession callSession,
                                 SurfaceView localVideo) {
        // The local preview fills the frame at index 0 with z-order flags cleared, so it stays
        // below the floating window. Frame processing starts here, so the outgoing preview already
        // shows effects.
        if (callSession.getMediaType() == RongCallCommon.CallMediaType.VIDEO) {
          isBeautyEnabled = true;
          // Full-screen size is the screen less one pixel each way, for example 1079 by 1919 on a
          // 1080 by 1920 screen.
          FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getScreenWidth()-1, getScreenHeight()-1);
          surfaceViewLarge = localVideo;
          surfaceViewLarge.setZOrderOnTop(false);
          surfaceViewLarge.setZOrderMediaOverlay(false);
          surfaceViewLarge.getHolder().setFormat(PixelFormat.TRANSLUCENT);
          frameLayout.addView(surfaceViewLarge,0,layoutParams);
          registerVideoFrame();
          listenerOpen = true;
        }
        callStatus = 1;
      }

      @Override
      public void onCallConnected(RongCallSession callSession,
                                  SurfaceView localVideo) {
        if (callSession.getMediaType() == RongCallCommon.CallMediaType.VIDEO) {
          isBeautyEnabled = true;
          RongCallClient.getInstance().setVideoProfile(RongCallCommon.CallVideoProfile.VIDEO_PROFILE_720P);
          surfaceViewLittle = localVideo;
          // An incoming call registered nothing in onCallOutgoing, so registration happens here in
          // that case.
          if (!listenerOpen) {
            registerVideoFrame();
            listenerOpen = true;
          }
        }
        callStatus = 4;
        emitSessionRefresh();
      }

      @Override
      public void onCallDisconnected(RongCallSession callSession,
                                     RongCallCommon.CallDisconnectedReason reason) {
        // Only video calls add views, so only they are removed.
        if (callSession.getMediaType()== RongCallCommon.CallMediaType.VIDEO) {
          //清空视图
          frameLayout.removeView(surfaceViewLarge);
          frameLayout.removeView(surfaceViewLittle);

          if (listenerOpen) {
            unregisterVideoFrame();
            listenerOpen = false;
          }
        }
        callStatus = 5;
        emitSessionRefresh();
        // Stored for later sessionDataFormat maps. The refresh event sent just above carries only
        // its event type.
        disconnectReasonInteger = reason.getValue();

        String inviterUserId, selfUserId;
        inviterUserId = callSession.getInviterUserId();
        selfUserId = callSession.getSelfUserId();
        if (callSession == null) {
          return;
        }
        // Records the ended call in the private conversation as a CallSTerminateMessage with the
        // session's reason and media type, and the duration from getTime as extra.
        CallSTerminateMessage callSTerminateMessage = new CallSTerminateMessage();
        callSTerminateMessage.setReason(reason);
        callSTerminateMessage.setMediaType(callSession.getMediaType());
        callSTerminateMessage.setExtra(getTime());
        // When this user placed the call, it is stored as a sent outgoing message with direction
        // "MO". Otherwise it is stored as an already-read incoming message from the inviter with
        // direction "MT". On success JS gets "messageRefreshAndroid", and errors are ignored.
        if (inviterUserId.equals(selfUserId)) {
          callSTerminateMessage.setDirection("MO");
          RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, callSession.getTargetId(), Message.SentStatus.SENT,
                  callSTerminateMessage, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                      WritableMap writableMap = Arguments.createMap();
                      writableMap.putString("eventType", "messageRefreshAndroid");
                      sendEvent("messageReceiveListener", writableMap);
                    }
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                  });

        } else {
          callSTerminateMessage.setDirection("MT");
          Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(0);
          receivedStatus.setRead();
            RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, callSession.getTargetId(),
                    inviterUserId, receivedStatus, callSTerminateMessage, new RongIMClient.ResultCallback<Message>() {
                      @Override
                      public void onSuccess(Message message) {
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("eventType", "messageRefreshAndroid");
                        sendEvent("messageReceiveListener", writableMap);
                      }
                      @Override
                      public void onError(RongIMClient.ErrorCode errorCode) {

                      }
                    });

        }

      }

      @Override
      public void onRemoteUserRinging(String userId) {

      }

      @Override
      public void onRemoteUserJoined(final String userId, RongCallCommon.CallMediaType mediaType, int userType,
                                     SurfaceView remoteVideo) {
        // Only a video join changes the layout.
        if (mediaType==RongCallCommon.CallMediaType.VIDEO) {

                // The remote stream replaces the large view at index 0, below every other child.
                frameLayout.removeView(surfaceViewLarge);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getScreenWidth()-1, getScreenHeight()-1);
                surfaceViewLarge = remoteVideo;
                surfaceViewLarge.setZOrderOnTop(false);
                surfaceViewLarge.setZOrderMediaOverlay(false);
                surfaceViewLarge.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                frameLayout.addView(surfaceViewLarge,0,layoutParams);

                // The local view becomes a 300 by 420 window at (screenWidth - 380, 360), with
                // z-order on top so its surface draws over the remote one. Both touch listeners
                // capture layoutParams and layoutParams2, and compare against layoutParams2 by
                // identity to tell which view is currently small.
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(300, 420);
                layoutParams2.leftMargin = getScreenWidth()-380;
                layoutParams2.topMargin = 360;
                surfaceViewLittle.setLayoutParams(layoutParams2);
                surfaceViewLittle.setZOrderOnTop(true);
                surfaceViewLittle.setZOrderMediaOverlay(true);
                surfaceViewLittle.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                frameLayout.addView(surfaceViewLittle);
                surfaceViewLittle.setOnTouchListener(new View.OnTouchListener() {
                  int rawX;
                  int rawY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // The down point is stored twice. startX and startY advance with
                                // each move, while rawX and rawY stay fixed for the tap test on
                                // ACTION_UP.
                                startX = (int) event.getRawX();
                                startY = (int) event.getRawY();
                                rawX = (int) event.getRawX();
                                rawY = (int) event.getRawY();
                                break;

                            case MotionEvent.ACTION_MOVE:

                                int newX = (int) event.getRawX();
                                int newY = (int) event.getRawY();
                                int dx = newX - startX;
                                int dy = newY - startY;
                                int left = v.getLeft() + dx;
                                int top = v.getTop() + dy;
                                int right = left + v.getWidth();
                                int bottom = top + v.getHeight();
                                // Keeps the window 20 pixels inside the left, top and right edges,
                                // with its bottom no lower than 5/6 of the screen height, which is
                                // 1600 on a 1920-pixel screen. The checks run in order, so the
                                // right and bottom limits win when the view is larger than the
                                // space.
                                if (left < 20) {
                                    left = 20;
                                    right = 20 + v.getWidth();
                                }
                                if (top < 20) {
                                    top = 20;
                                    bottom = 20 + v.getHeight();
                                }
                                if (right > getScreenWidth() - 20) {
                                    right = getScreenWidth() - 20;
                                    left = right - v.getWidth();
                                }
                                if (bottom > getScreenHeight() * 5 / 6) {
                                    bottom = getScreenHeight() * 5 / 6;
                                    top = bottom - v.getHeight();
                                }
                                // layout() moves the view at once while its params keep the old
                                // margins. The swap code reads the new position from v.getLeft and
                                // v.getTop.
                                v.layout(left, top, right, bottom);
                                v.postInvalidate();

                                startX = newX;
                                startY = newY;

                                break;

                            case MotionEvent.ACTION_UP:

                                // 判断触摸点位置在移动前后是否发生改变
                                if (Math.abs(event.getRawX() - rawX) < 10 && Math.abs(event.getRawY() - rawY) < 10) {
                                  // A tap, meaning less than 10px of movement on both axes, on the
                                  // little window swaps the views. Once swapped, this view is full
                                  // screen and a tap on it is forwarded to JS, as on the large view.
                                  if (surfaceViewLittle.getLayoutParams() != layoutParams2) {
                                    videoChatLargeViewTapAction();
                                    break;
                                  }
                                    // The large view takes the little window's
                                    // position, and the little view goes full screen. Views are
                                    // removed and re-added to change both child order and surface
                                    // z-order. Returning false ends the handling of this touch.
                                    layoutParams2.leftMargin = v.getLeft();
                                    layoutParams2.topMargin = v.getTop();
                                    surfaceViewLarge.setLayoutParams(layoutParams2);
                                    surfaceViewLittle.setLayoutParams(layoutParams);
                                    frameLayout.removeView(surfaceViewLittle);
                                    surfaceViewLittle.setZOrderOnTop(false);
                                    surfaceViewLittle.setZOrderMediaOverlay(false);
                                    surfaceViewLittle.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                                    frameLayout.addView(surfaceViewLittle,0);

                                    frameLayout.removeView(surfaceViewLarge);
                                  surfaceViewLarge.setZOrderOnTop(true);
                                  surfaceViewLarge.setZOrderMediaOverlay(true);
                                  surfaceViewLarge.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                                    frameLayout.addView(surfaceViewLarge);
                                    return false;
                                }
                                break;
                        }

                        // Returning true keeps the rest of the gesture coming to this listener.
                        return true;
                    }
                });
                // Uses the same drag and clamping rules as the little window, with the manager
                // fields mStartX and mStartY.
                surfaceViewLarge.setOnTouchListener(new View.OnTouchListener() {
                    // 大视图拖动，点击时切换大小视图
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        Log.w("Touch", "touch事件");

                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                mStartX = (int) event.getRawX();
                                mStartY = (int) event.getRawY();
                                mRawX = (int) event.getRawX();
                                mRawY = (int) event.getRawY();
                                break;

                            case MotionEvent.ACTION_MOVE:

                                int newX = (int) event.getRawX();
                                int newY = (int) event.getRawY();

                                int dx = newX - mStartX;
                                int dy = newY - mStartY;

                                int left = v.getLeft() + dx;
                                int top = v.getTop() + dy;

                                int right = left + v.getWidth();
                                int bottom = top + v.getHeight();

                                if (left < 20) {
                                    left = 20;
                                    right = 20 + v.getWidth();
                                }

                                if (top < 20) {
                                    top = 20;
                                    bottom = 20 + v.getHeight();
                                }

                                if (right > getScreenWidth() - 20) {
                                    right = getScreenWidth() - 20;
                                    left = right - v.getWidth();
                                }

                                if (bottom > getScreenHeight() * 5 / 6) {
                                    bottom = getScreenHeight() * 5 / 6;
                                    top = bottom - v.getHeight();
                                }

                                v.layout(left, top, right, bottom);
                                v.postInvalidate();

                                mStartX = newX;
                                mStartY = newY;

                                break;

                            case MotionEvent.ACTION_UP:
                                // A tap moving under 10 pixels on each axis, made while the large
                                // view holds layoutParams2 and so is the floating window after a
                                // swap, swaps back. layoutParams2 takes the current position, the
                                // remote view returns to full screen at index 0, and the local
                                // view returns on top. A tap while it is full screen is forwarded
                                // to JS.
                                if (Math.abs(event.getRawX() - mRawX) < 10 && Math.abs(event.getRawY() - mRawY) < 10) {
                                    if (surfaceViewLarge.getLayoutParams() == layoutParams2) {
                                        layoutParams2.leftMargin = v.getLeft();
                                        layoutParams2.topMargin = v.getTop();
                                        surfaceViewLarge.setLayoutParams(layoutParams);
                                        surfaceViewLittle.setLayoutParams(layoutParams2);
                                        frameLayout.removeView(surfaceViewLarge);
                                        surfaceViewLarge.setZOrderOnTop(false);
                                        surfaceViewLarge.setZOrderMediaOverlay(false);
                                        frameLayout.addView(surfaceViewLarge,0);

                                        frameLayout.removeView(surfaceViewLittle);
                                      surfaceViewLittle.setZOrderOnTop(true);
                                      surfaceViewLittle.setZOrderMediaOverlay(true);
                                        frameLayout.addView(surfaceViewLittle);
                                    } else {
                                        videoChatLargeViewTapAction();
                                        Log.w("Touch", "touch事件=====");
                                    }
                                }
                                break;
                        }
                        return true;
                    }
                });

        }
      }

      @Override
      public void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason) {
      }

      @Override
      public void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType) {

      }

      @Override
      public void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView video) {
      }

      @Override
      public void onWhiteBoardURL(String url) {
      }

      @Override
      public void onError(RongCallCommon.CallErrorCode error) {
        // Sets the ended status and stops frame processing like a disconnect, but leaves the views
        // and the disconnect reason unchanged.
        callStatus = 5;
        emitSessionRefresh();
        if (listenerOpen) {
          unregisterVideoFrame();
          listenerOpen = false;
        }
      }

      @Override
      public void onRemoteCameraDisabled(String userId, boolean disabled) {

      }

      @Override
      public void onNetWorkLossRate(int loss) {

      }

      @Override
      public void onNotifySharingScreen(String userId, boolean sharingScreen) {

      }

      @Override
      public void onNotifyUpgradeObserverToNormalUser() {

      }

      @Override
      public void onNotifyHostControlUserDevice(String userId,int type, int action) {

      }

      @Override
      public void onNotifyDegradeNormalUserToObserver(String userId) {

      }

      @Override
      public void onNotifyAnswerObserverRequestBecomeNormalUser(String userId, long result) {

      }

    });
  }

  /***************************监听状态   end     **********************************************/
  /***************************  工具方法   start   **********************************************/
  private WritableMap sessionDataFormat(boolean isAboutLimit) {
    // Builds the map JS reads for a call, or returns an empty map when there is no session, so JS
    // must allow for missing keys. eventType is "audioReceive" for audio and "videoReceive" for
    // every other media type.
    RongCallSession callSession = RongCallClient.getInstance().getCallSession();
    if (callSession == null) {
      return Arguments.createMap();
    }
    String eventType;

    if (callSession.getMediaType() == RongCallCommon.CallMediaType.AUDIO) {
      eventType = "audioReceive";
    } else {
      eventType = "videoReceive";
    }
    WritableMap resultMap = Arguments.createMap();
    resultMap.putString("targetId", callSession.getTargetId());
    resultMap.putString("inviter", callSession.getInviterUserId());
    resultMap.putString("eventType", eventType);
    resultMap.putInt("callStatus", callStatus);
    resultMap.putInt("mediaType", callSession.getMediaType().getValue());
    resultMap.putInt("disconnectReason", disconnectReasonInteger); // 通话断开原因
    resultMap.putBoolean("isAboutLimit", isAboutLimit); // 被叫是否需要 RN检查权限

    return resultMap;
  }

  private void sendEvent(String eventName, @Nullable WritableMap params) {
      reactApplicationContext
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(eventName, params);
  }

  /**
   * Tells JS that the full-screen video was tapped, on the shared "messageReceiveListener"
   * channel.
   */
  private void videoChatLargeViewTapAction(){
    WritableMap resultMap = Arguments.createMap();
      resultMap.putString("eventType", "videoChatLargeViewTapAction");
      reactApplicationContext
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit("messageReceiveListener", resultMap);
  }

  /**
   * The map carries only the event type and no session data.
   */
  private void emitSessionRefresh() {
    WritableMap resultMap = Arguments.createMap();
    resultMap.putString("eventType", "sessionRefresh");
    reactApplicationContext
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
      .emit("messageReceiveListener", resultMap);
  }

  /**
   * Reads widthPixels of the default display through the static themedReactContext, so it needs
   * createViewInstance to have run. The other metrics read here do not affect the result.
   */
  private Integer getScreenWidth() {
    WindowManager wm = (WindowManager) themedReactContext.getSystemService(Context.WINDOW_SERVICE);

    //定义DisplayMetrics 对象
    DisplayMetrics dm = new DisplayMetrics();

    //取得窗口属性
    wm.getDefaultDisplay().getMetrics(dm);

    //窗口的宽度
    int screenWidth = dm.widthPixels;

    //窗口高度
    int screenHeight = dm.heightPixels;

    //屏幕密度
    float density = dm.density;

    //屏幕密度dpi（120/160/240/320）
    int densityDpi = dm.densityDpi;

    return screenWidth;
  }

  /**
   * Same lookup as getScreenWidth, returning heightPixels.
   */
  private Integer getScreenHeight() {
    WindowManager wm = (WindowManager) themedReactContext.getSystemService(Context.WINDOW_SERVICE);

    //定义DisplayMetrics 对象
    DisplayMetrics dm = new DisplayMetrics();

    //取得窗口属性
    wm.getDefaultDisplay().getMetrics(dm);

    //窗口的宽度
    int screenWidth = dm.widthPixels;

    //窗口高度
    int screenHeight = dm.heightPixels;

    //屏幕密度
    float density = dm.density;

    //屏幕密度dpi（120/160/240/320）
    int densityDpi = dm.densityDpi;

    return screenHeight;
  }

  /**
   * Returns the duration as endTime minus activeTime, so 125000 and 65000 give "60000". Returns
   * "0" if either time is 0, as for a call that never connected, and "" when there is no session.
   */
  private String getTime() {
    RongCallSession callSession = RongCallClient.getInstance().getCallSession();
    if (callSession == null) {
      return "";
    }
    long connectedTime = callSession.getEndTime();
    long startTime = callSession.getActiveTime();
    long time;
    if (connectedTime != 0 && startTime != 0) {
      time = connectedTime - startTime;
    } else {
      time = 0;
    }
    return String.valueOf(time);
  }

  @ReactMethod
  public void test() {

  }

  @Override
  public void onHostResume() {
  }

  @Override
  public void onHostPause() {
  }

  @Override
  public void onHostDestroy() {
  }

  @Override
  public void onCatalystInstanceDestroy() {
    reactApplicationContext.unregisterReceiver(mReceiver);
  }


  //   美颜滤镜逻辑  起

  /**
   * 添加大眼瘦脸美颜 滤镜 控制回调函数
   */

  private void registerVideoFrame() {
    // Called for each camera texture, and the returned texture is the one used. Frames pass
    // through unchanged until the helper exists. Early frames start resource extraction while
    // ResourceHelper reports resources not ready, and a later frame, once they are ready, creates
    // the helper.
    RongCallClient.getInstance().registerVideoFrameListener(new IVideoFrameListener() {
      @Override
      public int processVideoFrame(int width, int height, int texture) {
        try {
          if(isBeautyEnabled){
            if (mEffectRenderHelper == null) {
              if (!ResourceHelper.isResourceReady(reactApplicationContext.getCurrentActivity(), 1)) {
                // 初始化资源文件目录
                initEffectRes();
              }else{
                mEffectRenderHelper = new EffectRenderHelper(reactApplicationContext.getCurrentActivity());
              }

            } else{
              // Once the helper exists, every frame re-runs initMaterial at the frame size and
              // then applies the current settings, so changes from JS take effect on the next
              // frame.
              initMaterial(width, height);
              // 设置贴纸
              mEffectRenderHelper.setSticker(ResourceHelper.getStickerPath(stickerName));
              mEffectRenderHelper.updateIntensity(BytedEffectConstants.IntensityType.Filter, 0.80f);
              File[] filterRes = ResourceHelper.getFilterResources();
              if (filterRes != null && filterRes.length > 0) {
                // -1 clears the filter, and 0 or 1 picks that file from getFilterResources. An
                // index past the array's end throws, and the catch below turns that into an
                // unprocessed frame.
                if (filterIndex == -1){
                  mEffectRenderHelper.setFilter(null);
                }else{
                  mEffectRenderHelper.setFilter(filterRes[filterIndex].getAbsolutePath());
                }
                mEffectRenderHelper.updateIntensity(BytedEffectConstants.IntensityType.Filter, 0.50f);
              }


              // Each setting is divided by 100, so beautySmooth 50 gives 0.5 and cheekThinner 30
              // gives 0.3.
              mEffectRenderHelper.updateIntensity(BytedEffectConstants.IntensityType.BeautyWhite, beautyWhite/100);
              mEffectRenderHelper.updateIntensity(BytedEffectConstants.IntensityType.BeautySmooth, beautySmooth/100);
              mEffectRenderHelper.updateIntensity(BytedEffectConstants.IntensityType.BeautySharp, beautySharp/100);
              mEffectRenderHelper.updateReshapeIntensity(cheekThinner/100,eyeBigger/100);

              // The rotation comes from OrientationSensor, which initMaterial starts.
              return mEffectRenderHelper.processTexture(texture, OrientationSensor.getOrientation());
            }
          }
        } catch (Exception e) {
          // Any exception is logged and the raw texture is returned, so the call keeps its video.
          Log.e("Exception","error" + e.getMessage());
        }
        return texture;
      }

    });
  }

  /**
   * Prepares the helper for a frame size. It starts the orientation sensor, initializes and
   * restores the SDK modules, and sets the image and viewport size. It then loads the first
   * beauty, reshape and filter resource file when present, with filter intensity 0.5.
   */
  private void initMaterial(int width, int height){
    OrientationSensor.start(reactApplicationContext.getCurrentActivity());
    mEffectRenderHelper.initSDKModules();
    mEffectRenderHelper.recoverStatus();
    mEffectRenderHelper.setImageSize(width, height);
    mEffectRenderHelper.adjustTextureBuffer(0, false, false);
    // 设置预览区域大小
    mEffectRenderHelper.initViewPort(width, height);

    // 添加美颜 默认使用第一个
    File[] beautyRes = ResourceHelper.getBeautyResources();
    if (beautyRes != null && beautyRes.length > 0) {
      if (mEffectRenderHelper != null) {
        mEffectRenderHelper.setBeauty(beautyRes[0].getAbsolutePath());
      }
    }

    mEffectRenderHelper.setFaceAttriOn(true);
    File[] reshapeRes = ResourceHelper.getReshapeResource();
    if (reshapeRes != null && reshapeRes.length > 0) {
      mEffectRenderHelper.setReshape(reshapeRes[0].getAbsolutePath());
    }

    // 添加滤镜 默认使用第一个
    File[] filterRes = ResourceHelper.getFilterResources();
    if (filterRes != null && filterRes.length > 0) {
      mEffectRenderHelper.setFilter(filterRes[0].getAbsolutePath());
      mEffectRenderHelper.updateIntensity(BytedEffectConstants.IntensityType.Filter, 0.5f);
    }
  }

  /**
   * Clears both flags and stops frame callbacks. The SDK modules are destroyed and the orientation
   * sensor stopped only if a helper was ever created.
   */
  private void unregisterVideoFrame() {
    listenerOpen = false;
    isBeautyEnabled = false;
    RongCallClient.getInstance().unregisterVideoFrameObserver();
    if (mEffectRenderHelper != null) {
      mEffectRenderHelper.destroySDKModules();
      OrientationSensor.stop();
    }
  }


  /**
   * Extracts "resource.zip" with UnzipTask at most once per manager, since unzipTask is never
   * cleared.
   */
  private void initEffectRes() {
    if (unzipTask != null) {
      return;
    }
    unzipTask = new UnzipTask(themedReactContext);
    unzipTask.execute("resource.zip");
  }

  /**
   * Takes a value on the 0 to 100 scale, read on the next processed frame. The other update
   * methods below work the same way.
   */
  @ReactMethod
  public void updateBeautyWhite(Float whiteLevel){
    beautyWhite = whiteLevel;
  }

  @ReactMethod
  public void updateBeautySmooth(Float smoothLevel) {
    beautySmooth = smoothLevel;
  }

  @ReactMethod
  public void updateBeautySharp(Float sharpenLevel) {
    beautySharp = sharpenLevel;
  }

  @ReactMethod
  public void updateEyeBigger(Float eyeLevel) {
    eyeBigger = eyeLevel;
  }

  @ReactMethod
  public void updateCheekThinner(Float thinLevel){
    cheekThinner = thinLevel;
  }

  /**
   * -1 and any unknown value clear the sticker name. 0 and 1 select the named sticker passed to
   * ResourceHelper.getStickerPath.
   */
  @ReactMethod
  public void setSticker(Integer s) {
    switch (s){
      case -1:
        stickerName = "";
        break;
      case 0:
        stickerName = "heimao";
        break;
      case 1:
        stickerName = "chitushaonv";
        break;
      default:
        stickerName = "";
        break;
    }
  }

  /**
   * Accepts only -1, 0 and 1. Any other value leaves the previous filterIndex in place, unlike
   * setSticker, which clears.
   */
  @ReactMethod
  public void setFilter(Integer fil) {
    switch (fil){
      case -1:
        filterIndex = -1;
        break;
      case 0:
        filterIndex = 0;
        break;
      case 1:
        filterIndex = 1;
        break;
      default:
        break;
    }
  }
//   美颜滤镜逻辑  止

}
