// Small working replacement of the RongCloud IM SDK (outside code no registry serves): the
// callback of RongIMClient.sendMessage.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {
  interface ISendMediaMessageCallback {
    void onAttached(Message message);

    void onProgress(Message message, int progress);

    void onCanceled(Message message);

    void onSuccess(Message message);

    void onError(Message message, RongIMClient.ErrorCode errorCode);
  }
}
