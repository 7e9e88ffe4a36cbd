// Stand-in for the RongCloud call SDK (outside code no registry serves): the events of the current
// call. RongCallClient calls onCallOutgoing, onCallConnected and onCallDisconnected for this side;
// the other party's events are played by a test or the example.
package io.rong.calllib;

import android.view.SurfaceView;

public interface IRongCallListener {
  void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo);

  void onCallConnected(RongCallSession callSession, SurfaceView localVideo);

  void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason);

  void onRemoteUserRinging(String userId);

  void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideo);

  void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason);

  void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType);

  void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView video);

  void onWhiteBoardURL(String url);

  void onError(RongCallCommon.CallErrorCode error);

  void onRemoteCameraDisabled(String userId, boolean disabled);

  void onNetWorkLossRate(int loss);

  void onNotifySharingScreen(String userId, boolean sharingScreen);

  void onNotifyUpgradeObserverToNormalUser();

  void onNotifyHostControlUserDevice(String userId, int type, int action);

  void onNotifyDegradeNormalUserToObserver(String userId);

  void onNotifyAnswerObserverRequestBecomeNormalUser(String userId, long result);
}
