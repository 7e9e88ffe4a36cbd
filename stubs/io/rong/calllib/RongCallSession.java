// Stand-in for the RongCloud call SDK (outside code no registry serves): the current call, made and
// updated by RongCallClient. Times are in milliseconds, 0 while not reached.
package io.rong.calllib;

public class RongCallSession {
  String callId;
  String targetId;
  String inviterUserId;
  String selfUserId;
  RongCallCommon.CallMediaType mediaType;
  long activeTime;
  long endTime;

  public String getCallId() {
    return callId;
  }

  public String getTargetId() {
    return targetId;
  }

  public String getInviterUserId() {
    return inviterUserId;
  }

  public String getSelfUserId() {
    return selfUserId;
  }

  public RongCallCommon.CallMediaType getMediaType() {
    return mediaType;
  }

  public long getActiveTime() {
    return activeTime;
  }

  public long getEndTime() {
    return endTime;
  }
}
