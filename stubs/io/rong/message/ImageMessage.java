// Small working replacement of the RongCloud IM SDK (outside code no registry serves): an image
// message. Its remote uri is set when RongIMClient.sendImageMessage "uploads" it.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
  private final Uri localUri;
  private Uri remoteUri;

  private ImageMessage(Uri localUri) {
    this.localUri = localUri;
  }

  /** No thumbnail is made, and the image is kept as given whatever isFull says. */
  public static ImageMessage obtain(Uri thumbUri, Uri localUri, boolean isFull) {
    return new ImageMessage(localUri);
  }

  public Uri getLocalUri() {
    return localUri;
  }

  public Uri getRemoteUri() {
    return remoteUri;
  }

  public void setRemoteUri(Uri remoteUri) {
    this.remoteUri = remoteUri;
  }

  @Override
  public String getObjectName() {
    return "ImageMessage";
  }
}
