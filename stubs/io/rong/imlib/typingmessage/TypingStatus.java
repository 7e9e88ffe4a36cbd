// Small working replacement of the RongCloud IM SDK (outside code no registry serves): who is
// typing what kind of content.
package io.rong.imlib.typingmessage;

public class TypingStatus {
  private final String userId, typingContentType;

  public TypingStatus(String userId, String typingContentType) {
    this.userId = userId;
    this.typingContentType = typingContentType;
  }

  public String getUserId() {
    return userId;
  }

  public String getTypingContentType() {
    return typingContentType;
  }
}
