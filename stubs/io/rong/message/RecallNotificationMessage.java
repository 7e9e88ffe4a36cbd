// Small working replacement of the RongCloud IM SDK (outside code no registry serves): what a
// recalled message's content becomes.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RecallNotificationMessage extends MessageContent {
  private final String operatorId, originalObjectName;
  private final long recallTime;

  public RecallNotificationMessage(String operatorId, long recallTime, String originalObjectName) {
    this.operatorId = operatorId;
    this.recallTime = recallTime;
    this.originalObjectName = originalObjectName;
  }

  public String getOperatorId() {
    return operatorId;
  }

  public long getRecallTime() {
    return recallTime;
  }

  public String getOriginalObjectName() {
    return originalObjectName;
  }

  @Override
  public String getObjectName() {
    return "RecallNotificationMessage";
  }
}
