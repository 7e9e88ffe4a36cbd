// Stand-in for the RongCloud push SDK (outside code no registry serves): a pushed message, its text.
package io.rong.push.notification;

public class PushNotificationMessage {

  /**
   * Only the text is kept, while the SDK's class also carries sender and target details.
   */
  private final String pushContent;

  public PushNotificationMessage(String pushContent) {
    this.pushContent = pushContent;
  }

  public String getPushContent() {
    return pushContent;
  }
}
