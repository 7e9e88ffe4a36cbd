// Small working replacement of the RongCloud IM SDK (outside code no registry serves): the content
// a message carries. Each kind names itself with its own object name.
package io.rong.imlib.model;

public abstract class MessageContent {
  public abstract String getObjectName();
}
