// Small working replacement of the RongCloud IM SDK (outside code no registry serves), in memory.
// A token is "<appKey>:<userId>": it connects that user if init was given that app key. Each user
// has their own store of messages and conversations, in this process only; ids count up from 1.
// While no user is connected, every call fails with ErrorCode.NOT_CONNECTED. For the service's
// delivery: what the connected user sends to their own id (a message, a typing status, a recall)
// is handed back at once through the registered listeners, the message stored again as received.
// Callbacks run on the caller's thread before the call returns.
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;

import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RongIMClient {
  public enum ErrorCode {
    NOT_INIT(1), NOT_CONNECTED(2), UNKNOWN_MESSAGE(3);

    private final int value;

    ErrorCode(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
  }

  public abstract static class ResultCallback<T> {
    public abstract void onSuccess(T t);

    public abstract void onError(ErrorCode errorCode);
  }

  public abstract static class ConnectCallback extends ResultCallback<String> {
    public abstract void onTokenIncorrect();
  }

  public abstract static class SendImageMessageCallback {
    public abstract void onAttached(Message message);

    public abstract void onProgress(Message message, int progress);

    public abstract void onSuccess(Message message);

    public abstract void onError(Message message, ErrorCode errorCode);
  }

  public interface OnReceiveMessageListener {
    boolean onReceived(Message message, int left);
  }

  public interface TypingStatusListener {
    void onTypingStatusChanged(ConversationType type, String targetId, Collection<TypingStatus> statuses);
  }

  public interface OnRecallMessageListener {
    boolean onMessageRecalled(Message message, RecallNotificationMessage recall);
  }

  private static final RongIMClient INSTANCE = new RongIMClient();
  private static String appKey, me;
  private static OnReceiveMessageListener receiveListener;
  private static TypingStatusListener typingListener;
  private static OnRecallMessageListener recallListener;
  private static final Map<String, List<Message>> stores = new HashMap<>();
  private static final Map<String, Map<String, Boolean>> lists = new HashMap<>();
  /** The connected user's messages, and listed conversations by key(type, targetId) with their "top" flag. */
  private static List<Message> store;
  private static Map<String, Boolean> conversations;
  /** Sent message id -> the copy delivered to the sender's own id. */
  private static final Map<Integer, Message> delivered = new HashMap<>();
  private static int nextId = 1;

  private static Context context;

  public static void init(Context context, String key) {
    RongIMClient.context = context.getApplicationContext();
    appKey = key;
  }

  /** The application given to init, for the call stand-in's video views. */
  public static Context getContext() {
    return context;
  }

  public static RongIMClient getInstance() {
    return INSTANCE;
  }

  public static void setOnReceiveMessageListener(OnReceiveMessageListener l) {
    receiveListener = l;
  }

  public static void setTypingStatusListener(TypingStatusListener l) {
    typingListener = l;
  }

  public static void setOnRecallMessageListener(OnRecallMessageListener l) {
    recallListener = l;
  }

  public static void connect(String token, ConnectCallback cb) {
    String[] p = token == null ? new String[0] : token.split(":", 2);
    if (appKey == null) {
      cb.onError(ErrorCode.NOT_INIT);
    } else if (p.length != 2 || !p[0].equals(appKey) || p[1].isEmpty()) {
      cb.onTokenIncorrect();
    } else {
      me = p[1];
      store = stores.computeIfAbsent(me, u -> new ArrayList<>());
      conversations = lists.computeIfAbsent(me, u -> new HashMap<>());
      cb.onSuccess(me);
    }
  }

  public String getCurrentUserId() {
    return me;
  }

  public void disconnect() {
    me = null;
  }

  public void logout() {
    disconnect();
  }

  private static String key(ConversationType type, String targetId) {
    return type.getValue() + "/" + targetId;
  }

  private static String key(Message m) {
    return key(m.getConversationType(), m.getTargetId());
  }

  private static boolean unread(Message m) {
    return m.getSentStatus() == Message.SentStatus.RECEIVED && !m.getReceivedStatus().isRead();
  }

  private static Message find(int id) {
    for (Message m : store) {
      if (m.getMessageId() == id) return m;
    }
    return null;
  }

  private static Message add(ConversationType type, String targetId, String sender, Message.SentStatus sent,
      Message.ReceivedStatus received, MessageContent content) {
    Message m = new Message(nextId++, type, targetId, sender, sent, received, content);
    store.add(m);
    if (!conversations.containsKey(key(m))) conversations.put(key(m), false);
    return m;
  }

  /** Fails cb (when given) and answers false while no user is connected. */
  private static boolean connected(ResultCallback<?> cb) {
    if (me == null && cb != null) cb.onError(ErrorCode.NOT_CONNECTED);
    return me != null;
  }

  private static Message failed(ConversationType type, String targetId, MessageContent content) {
    return new Message(0, type, targetId, me, Message.SentStatus.FAILED, new Message.ReceivedStatus(0), content);
  }

  /** The service's delivery of a message sent to the sender's own id. */
  private static void deliver(Message sent) {
    if (!sent.getTargetId().equals(me)) return;
    Message copy = add(sent.getConversationType(), me, me, Message.SentStatus.RECEIVED,
        new Message.ReceivedStatus(0), sent.getContent());
    delivered.put(sent.getMessageId(), copy);
    if (receiveListener != null) receiveListener.onReceived(copy, 0);
  }

  /**
   * pushContent and pushData are ignored here, and onProgress and onCanceled are never called; the
   * RongCloud SDK uses the push texts for the notification an offline recipient gets.
   */
  public void sendMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
      String pushData, IRongCallback.ISendMediaMessageCallback cb) {
    if (!connected(null)) {
      cb.onError(failed(type, targetId, content), ErrorCode.NOT_CONNECTED);
      return;
    }
    Message m = add(type, targetId, me, Message.SentStatus.SENT, new Message.ReceivedStatus(0), content);
    cb.onAttached(m);
    cb.onSuccess(m);
    deliver(m);
  }

  /** The "upload" gives the image the remote uri mem://image/<messageId>. */
  public void sendImageMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
      String pushData, SendImageMessageCallback cb) {
    // pushContent and pushData are ignored here too, while the SDK uses them for the recipient's
    // push notification.
    if (!connected(null)) {
      cb.onError(failed(type, targetId, content), ErrorCode.NOT_CONNECTED);
      return;
    }
    Message m = add(type, targetId, me, Message.SentStatus.SENT, new Message.ReceivedStatus(0), content);
    cb.onAttached(m);
    ((ImageMessage) content).setRemoteUri(Uri.parse("mem://image/" + m.getMessageId()));
    cb.onProgress(m, 100);
    cb.onSuccess(m);
    deliver(m);
  }

  public void insertIncomingMessage(ConversationType type, String targetId, String senderId,
      Message.ReceivedStatus receivedStatus, MessageContent content, ResultCallback<Message> cb) {
    if (connected(cb)) cb.onSuccess(add(type, targetId, senderId, Message.SentStatus.RECEIVED, receivedStatus, content));
  }

  public void insertOutgoingMessage(ConversationType type, String targetId, Message.SentStatus sentStatus,
      MessageContent content, ResultCallback<Message> cb) {
    if (connected(cb)) cb.onSuccess(add(type, targetId, me, sentStatus, new Message.ReceivedStatus(0), content));
  }

  public void getMessage(int messageId, ResultCallback<Message> cb) {
    if (!connected(cb)) return;
    Message m = find(messageId);
    if (m == null) cb.onError(ErrorCode.UNKNOWN_MESSAGE);
    else cb.onSuccess(m);
  }

  /** Messages older than oldestMessageId (-1: the newest ones), newest first, at most count; null if none. */
  public void getHistoryMessages(ConversationType type, String targetId, int oldestMessageId, int count,
      ResultCallback<List<Message>> cb) {
    if (!connected(cb)) return;
    List<Message> page = new ArrayList<>();
    for (int i = store.size() - 1; i >= 0 && page.size() < count; i--) {
      Message m = store.get(i);
      if (key(m).equals(key(type, targetId)) && (oldestMessageId == -1 || m.getMessageId() < oldestMessageId)) {
        page.add(m);
      }
    }
    cb.onSuccess(page.isEmpty() ? null : page);
  }

  public void deleteMessages(int[] messageIds, ResultCallback<Boolean> cb) {
    if (!connected(cb)) return;
    for (int id : messageIds) {
      if (find(id) == null) {
        cb.onError(ErrorCode.UNKNOWN_MESSAGE);
        return;
      }
    }
    for (int id : messageIds) store.remove(find(id));
    cb.onSuccess(true);
  }

  public void deleteMessages(ConversationType type, String targetId, ResultCallback<Boolean> cb) {
    if (!connected(cb)) return;
    String k = key(type, targetId);
    for (int i = store.size() - 1; i >= 0; i--) {
      if (key(store.get(i)).equals(k)) store.remove(i);
    }
    cb.onSuccess(true);
  }

  /** Takes the conversation off the list (its messages stay); answers whether it was listed. */
  public void removeConversation(ConversationType type, String targetId, ResultCallback<Boolean> cb) {
    if (connected(cb)) cb.onSuccess(conversations.remove(key(type, targetId)) != null);
  }

  /** Listed conversations of these types that have messages: top ones first, then newest first. */
  public void getConversationList(ResultCallback<List<Conversation>> cb, ConversationType... types) {
    if (!connected(cb)) return;
    List<Conversation> list = new ArrayList<>();
    HashSet<String> seen = new HashSet<>();
    for (int i = store.size() - 1; i >= 0; i--) {
      Message m = store.get(i);
      String k = key(m);
      if (conversations.containsKey(k) && Arrays.asList(types).contains(m.getConversationType()) && seen.add(k)) {
        int n = 0;
        for (Message o : store) {
          if (key(o).equals(k) && unread(o)) n++;
        }
        list.add(new Conversation(m, n, conversations.get(k)));
      }
    }
    list.sort((a, b) -> Boolean.compare(b.isTop(), a.isTop()));
    cb.onSuccess(list);
  }

  public void getTotalUnreadCount(ResultCallback<Integer> cb) {
    if (!connected(cb)) return;
    int n = 0;
    for (Message m : store) {
      if (conversations.containsKey(key(m)) && unread(m)) n++;
    }
    cb.onSuccess(n);
  }

  public void clearMessagesUnreadStatus(ConversationType type, String targetId, ResultCallback<Boolean> cb) {
    if (!connected(cb)) return;
    for (Message m : store) {
      if (key(m).equals(key(type, targetId)) && unread(m)) m.getReceivedStatus().setRead();
    }
    cb.onSuccess(true);
  }

  public void setConversationToTop(ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> cb) {
    if (!connected(cb)) return;
    conversations.put(key(type, targetId), isTop);
    cb.onSuccess(true);
  }

  /** The stored message's content becomes the recall notice; a copy delivered to self is recalled too. */
  public void recallMessage(Message message, String pushContent, ResultCallback<RecallNotificationMessage> cb) {
    if (!connected(cb)) return;
    Message m = find(message.getMessageId());
    if (m == null) {
      cb.onError(ErrorCode.UNKNOWN_MESSAGE);
      return;
    }
    RecallNotificationMessage recall = new RecallNotificationMessage(me, System.currentTimeMillis(), m.getObjectName());
    m.setContent(recall);
    cb.onSuccess(recall);
    Message copy = delivered.remove(m.getMessageId());
    if (copy != null && store.contains(copy)) {
      copy.setContent(recall);
      if (recallListener != null) recallListener.onMessageRecalled(copy, recall);
    }
  }

  /** Only a status sent to the user's own id goes anywhere: back to the typing listener. */
  public void sendTypingStatus(ConversationType type, String targetId, String typingContentType) {
    if (connected(null) && targetId.equals(me) && typingListener != null) {
      typingListener.onTypingStatusChanged(type, me, Arrays.asList(new TypingStatus(me, typingContentType)));
    }
  }
}
