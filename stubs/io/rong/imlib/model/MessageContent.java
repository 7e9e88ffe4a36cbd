// Small working replacement of the RongCloud IM SDK (outside code no registry serves): the content
// a message carries. Each kind names itself with its own object name.
package io.rong.imlib.model;

public abstract class MessageContent {
  private String extra;

  public abstract String getObjectName();

  public String getExtra() {
    return extra;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }
}
