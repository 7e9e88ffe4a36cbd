// Small working replacement of the RongCloud IM SDK (outside code no registry serves): a
// conversation as listed, read off its latest message. No title or draft is ever set through this
// replacement, so both are null.
package io.rong.imlib.model;

public class Conversation {
  public enum ConversationType {
    PRIVATE(1), SYSTEM(6);

    private final int value;

    ConversationType(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
  }

  private final Message latest;
  private final int unread;
  private final boolean top;

  public Conversation(Message latest, int unread, boolean top) {
    this.latest = latest;
    this.unread = unread;
    this.top = top;
  }

  public ConversationType getConversationType() {
    return latest.getConversationType();
  }

  public String getTargetId() {
    return latest.getTargetId();
  }

  public String getConversationTitle() {
    return null;
  }

  public String getDraft() {
    return null;
  }

  public int getUnreadMessageCount() {
    return unread;
  }

  public boolean isTop() {
    return top;
  }

  public Message.SentStatus getSentStatus() {
    return latest.getSentStatus();
  }

  public Message.ReceivedStatus getReceivedStatus() {
    return latest.getReceivedStatus();
  }

  public long getSentTime() {
    return latest.getSentTime();
  }

  public String getObjectName() {
    return latest.getObjectName();
  }

  public String getSenderUserId() {
    return latest.getSenderUserId();
  }

  public MessageContent getLatestMessage() {
    return latest.getContent();
  }
}
