// Small working replacement of the RongCloud IM SDK (outside code no registry serves): a text
// message with an optional extra.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
  /**
   * No extra is kept, unlike the SDK's TextMessage.
   */
  private final String content;

  private TextMessage(String content) {
    this.content = content;
  }

  public static TextMessage obtain(String content) {
    return new TextMessage(content);
  }

  public String getContent() {
    return content;
  }

  @Override
  public String getObjectName() {
    return "TextMessage";
  }
}
