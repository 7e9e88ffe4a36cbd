// Small working replacement of the RongCloud IM SDK (outside code no registry serves): a stored
// message. Its object name is its content's. Received messages have sent status RECEIVED.
package io.rong.imlib.model;

public class Message {
  public enum SentStatus {
    FAILED(20), SENT(30), RECEIVED(50);

    private final int value;

    SentStatus(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
  }

  /** Flag bits of a received message; bit 1 is "read". */
  public static class ReceivedStatus {
    private int flag;

    public ReceivedStatus(int flag) {
      this.flag = flag;
    }

    public int getFlag() {
      return flag;
    }

    public boolean isRead() {
      return (flag & 1) != 0;
    }

    public void setRead() {
      flag |= 1;
    }
  }

  private final int messageId;
  private final Conversation.ConversationType conversationType;
  private final String targetId, senderUserId;
  private final SentStatus sentStatus;
  private final ReceivedStatus receivedStatus;
  /**
   * The sent time is fixed when this object is built and nothing can change it, unlike the SDK's
   * Message, which has a setter for the time the message carries.
   */
  private final long sentTime = System.currentTimeMillis();
  private MessageContent content;

  public Message(int messageId, Conversation.ConversationType conversationType, String targetId,
      String senderUserId, SentStatus sentStatus, ReceivedStatus receivedStatus, MessageContent content) {
    this.messageId = messageId;
    this.conversationType = conversationType;
    this.targetId = targetId;
    this.senderUserId = senderUserId;
    this.sentStatus = sentStatus;
    this.receivedStatus = receivedStatus;
    this.content = content;
  }

  public int getMessageId() {
    return messageId;
  }

  public Conversation.ConversationType getConversationType() {
    return conversationType;
  }

  public String getTargetId() {
    return targetId;
  }

  public String getSenderUserId() {
    return senderUserId;
  }

  public SentStatus getSentStatus() {
    return sentStatus;
  }

  public ReceivedStatus getReceivedStatus() {
    return receivedStatus;
  }

  public long getSentTime() {
    return sentTime;
  }

  public String getObjectName() {
    return content.getObjectName();
  }

  public MessageContent getContent() {
    return content;
  }

  public void setContent(MessageContent content) {
    this.content = content;
  }
}
