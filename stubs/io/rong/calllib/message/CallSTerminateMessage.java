// Small working replacement of the RongCloud call SDK's call record (outside code no registry
// serves): the message content that sums up an ended call.
package io.rong.calllib.message;

import io.rong.calllib.RongCallCommon;
import io.rong.imlib.model.MessageContent;

public class CallSTerminateMessage extends MessageContent {
  private RongCallCommon.CallDisconnectedReason reason;
  private RongCallCommon.CallMediaType mediaType;
  private String direction;

  public RongCallCommon.CallDisconnectedReason getReason() {
    return reason;
  }

  public void setReason(RongCallCommon.CallDisconnectedReason reason) {
    this.reason = reason;
  }

  public RongCallCommon.CallMediaType getMediaType() {
    return mediaType;
  }

  public void setMediaType(RongCallCommon.CallMediaType mediaType) {
    this.mediaType = mediaType;
  }

  /** "MO" when this user placed the call, "MT" otherwise. */
  public void setDirection(String direction) {
    this.direction = direction;
  }

  @Override
  public String getObjectName() {
    return "CallSTerminateMessage";
  }
}
