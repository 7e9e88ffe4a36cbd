// Stand-in for the RongCloud call SDK (outside code no registry serves): runs this side of a call.
// startCall makes the session (inviter and self: the connected IM user) and calls onCallOutgoing;
// acceptCall marks the session active and calls onCallConnected; hangUpCall sets its end time,
// calls onCallDisconnected with HANGUP and clears it. Video calls get a local SurfaceView. The other
// party (an incoming call, the callee joining) and the camera's frames are not played here: a test
// or the example calls the registered listeners. Settings are logged under the tag "RongCallClient".
package io.rong.calllib;

import android.util.Log;
import android.view.SurfaceView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.UUID;

public class RongCallClient {
  private static final String TAG = "RongCallClient";
  private static final RongCallClient instance = new RongCallClient();
  private IRongCallListener callListener;
  private RongCallSession session;

  public static RongCallClient getInstance() {
    return instance;
  }

  /**
   * The listener is not kept here; the RongCloud SDK calls it when a call comes in.
   */
  public static void setReceivedCallListener(IRongReceivedCallListener listener) {
    Log.i(TAG, "setReceivedCallListener");
  }

  public void setVoIPCallListener(IRongCallListener listener) {
    callListener = listener;
  }

  /**
   * Only targetId and mediaType are used; the SDK also invites the users in userIds.
   */
  public void startCall(Conversation.ConversationType type, String targetId, List<String> userIds,
      List<String> observerUserIds, RongCallCommon.CallMediaType mediaType, String extra) {
    session = new RongCallSession();
    session.callId = UUID.randomUUID().toString();
    session.targetId = targetId;
    session.inviterUserId = session.selfUserId = RongIMClient.getInstance().getCurrentUserId();
    session.mediaType = mediaType;
    callListener.onCallOutgoing(session, localVideo(session));
  }

  /** Answers the current session (read through getCallSession, where a test may hand one in). */
  public void acceptCall(String callId) {
    // callId is ignored here; the SDK answers the call that id names.
    RongCallSession s = getCallSession();
    s.activeTime = System.currentTimeMillis();
    callListener.onCallConnected(s, localVideo(s));
  }

  public void hangUpCall(String callId) {
    RongCallSession s = getCallSession();
    s.endTime = System.currentTimeMillis();
    callListener.onCallDisconnected(s, RongCallCommon.CallDisconnectedReason.HANGUP);
    session = null;
  }

  public RongCallSession getCallSession() {
    return session;
  }

  public void setEnableBeauty(boolean enable) {
    Log.i(TAG, "setEnableBeauty " + enable);
  }

  public void setVideoProfile(RongCallCommon.CallVideoProfile profile) {
    Log.i(TAG, "setVideoProfile " + profile);
  }

  public void setEnableLocalAudio(boolean enable) {
    Log.i(TAG, "setEnableLocalAudio " + enable);
  }

  public void setEnableSpeakerphone(boolean enable) {
    Log.i(TAG, "setEnableSpeakerphone " + enable);
  }

  public void switchCamera() {
    Log.i(TAG, "switchCamera");
  }

  public void onPermissionGranted() {
    Log.i(TAG, "onPermissionGranted");
  }

  public void onPermissionDenied() {
    Log.i(TAG, "onPermissionDenied");
  }

  /**
   * The listener is not kept here; the SDK calls it for each camera frame.
   */
  public void registerVideoFrameListener(IVideoFrameListener listener) {
    Log.i(TAG, "registerVideoFrameListener");
  }

  public void unregisterVideoFrameObserver() {
    Log.i(TAG, "unregisterVideoFrameObserver");
  }

  /** The camera's picture for a video call, null for an audio one. */
  private static SurfaceView localVideo(RongCallSession s) {
    if (s.getMediaType() != RongCallCommon.CallMediaType.VIDEO) {
      return null;
    }
    return new SurfaceView(RongIMClient.getContext());
  }
}
