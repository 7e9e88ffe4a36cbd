/*
 * Exercises RongCloudIMModule, registered as "RongCloudIMManager", under Robolectric. Each test
 * first calls connect(), which starts a fresh JsHost. It then drives sending, history paging,
 * conversation list and unread counts, deletion, recall, typing status and call records. Results
 * are read through the helpers below and through events pushed to "messageReceiveListener".
 */
package com.tallarix.rongyunapi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.tallarix.JsHost;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RongCloudIMModuleTest {
  /**
   * Set by connect(), not at construction, so each connect replaces both fields, and a test must
   * connect before using them.
   */
  JsHost js;
  RongCloudIMModule im;

  ReadableMap connect(String token) throws Exception {
    js = JsHost.start();
    im = js.module("RongCloudIMManager");
    im.initSDK("k");
    JsHost.Cb c = JsHost.cb();
    // initSDK("k") comes first. The connect answer is read after idling the main looper, and
    // exactly one entry in c.calls is required.
    im.initServerConnect(token, c);
    shadowOf(getMainLooper()).idle();
    assertEquals(1, c.calls.size());
    return (ReadableMap) c.arg();
  }

  ReadableMap m(Object o) {
    return (ReadableMap) o;
  }

  /**
   * Pages conversation type 1 with target t, newest first, at most n messages. Passing "-1" as
   * oldest starts at the newest message, and passing an id returns only messages older than it.
   */
  ReadableArray history(String t, String oldest, int n) {
    JsHost.Cb c = JsHost.cb();
    im.getHistoryMessages(1, t, oldest, n, c);
    return (ReadableArray) c.arg();
  }

  int send(String text, String t) {
    JsHost.Cb c = JsHost.cb();
    im.sendMessage(text, t, c);
    assertEquals(0, m(c.arg()).getInt("errorCode"));
    return m(c.arg()).getInt("messageId");
  }

  ReadableArray list() {
    JsHost.Cb c = JsHost.cb();
    im.getConversationList(c);
    return (ReadableArray) c.arg();
  }

  int unread() {
    JsHost.Cb c = JsHost.cb();
    im.getTotalUnreadCount(c);
    return m(c.arg()).getInt("totalUnreadCount");
  }

  @Test
  public void initServerConnectAnswersEachOutcome() throws Exception {
    ReadableMap r = connect("k:u1");
    assertTrue(r.getBoolean("success"));
    assertEquals("u1", r.getString("userId"));
    assertEquals("", r.getString("error"));
    // Each bad token fails with userId "0" and with the token appended to "token error", e.g.
    // "token errork:" for "k:". The tests accept only "k:" followed by a non-empty user id, "k"
    // being the key given to initSDK.
    for (String bad : new String[] {"", "u1", "other:u1", "k:"}) {
      r = connect(bad);
      assertFalse(r.getBoolean("success"));
      assertEquals("0", r.getString("userId"));
      assertEquals("token error" + bad, r.getString("error"));
    }
    js.context.onHostDestroy(); // no current activity, as at startup or in the background
    JsHost.Cb c = JsHost.cb();
    // Reuses the module left by the last failed connect, so a good token still succeeds after a
    // failure.
    im.initServerConnect("k:u1", c);
    shadowOf(getMainLooper()).idle();
    assertTrue(m(c.arg()).getBoolean("success"));
  }

  @Test
  public void disconnectAndLogoutMakeCallsFail() throws Exception {
    connect("k:u2");
    // After disconnect, send answers messageId 0 and errorCode 2, while getConversationList
    // answers a plain error string instead of a list.
    im.disconnect();
    JsHost.Cb c = JsHost.cb();
    im.sendMessage("x", "p", c);
    assertEquals(0, m(c.arg()).getInt("messageId"));
    assertEquals(2, m(c.arg()).getInt("errorCode"));
    im.getConversationList(c);
    assertEquals("Error && ErrorCode NOT_CONNECTED", c.arg());
    // Reconnecting starts a fresh host before logout. After logout, history gives the same error
    // string, but the unread count reads 0 instead of failing.
    connect("k:u2");
    im.logout();
    im.getHistoryMessages(1, "p", "-1", 5, c);
    assertEquals("Error && ErrorCode NOT_CONNECTED", c.arg());
    assertEquals(0, unread());
  }

  @Test
  public void initSDKEventsComeFromMessagesToOwnId() throws Exception {
    connect("k:me");
    // Sending to the user's own id brings the message back as a received one, and the received
    // copy takes the next id, id + 1.
    int id = send("hi", "me");
    ReadableMap e = m(js.event("messageReceiveListener"));
    assertEquals("messageReceive", e.getString("eventType"));
    assertEquals(id + 1, e.getInt("messageId"));
    assertEquals("hi", e.getString("content"));
    assertEquals("me", e.getString("senderUserId"));
    assertEquals(0, e.getInt("countLeft"));
    assertEquals(0, e.getInt("receivedStatus"));
    JsHost.Cb c = JsHost.cb();
    im.sendTypingStatus("me", "text", c);
    // success here is the number 1, not a boolean.
    assertEquals(1, m(c.arg()).getInt("success"));
    e = m(js.event("messageReceiveListener"));
    assertEquals("messageOnTyping", e.getString("eventType"));
    assertEquals("me", e.getString("targetId"));
    assertEquals("me", e.getString("userId"));
    assertEquals("text", e.getString("message"));
    // Recalling the sent id raises a recall event for the received copy, id + 1.
    im.recallMessage("" + id, "", c);
    assertTrue(m(c.arg()).getBoolean("success"));
    e = m(js.event("messageReceiveListener"));
    assertEquals("messageRecall", e.getString("eventType"));
    assertEquals(id + 1, e.getInt("messageId"));
    // History is newest first, so index 1 is the sent message, now shown as a recall with its
    // operator and original type.
    ReadableMap h = history("me", "-1", 5).getMap(1);
    assertEquals("me", h.getString("operatorId"));
    assertEquals("TextMessage", h.getString("originalObjectName"));
    // Exactly one event each for receive, typing and recall.
    assertEquals(3, js.events.size());
  }

  @Test
  public void sendMessageUpgradeAndHistoryPages() throws Exception {
    connect("k:u3");
    int a = send("a", "p");
    JsHost.Cb c = JsHost.cb();
    im.sendMessageUpgrade("p", "b", "push", "ex", "data", c);
    int b = m(c.arg()).getInt("messageId");
    assertEquals(0, m(c.arg()).getInt("errorCode"));
    int d = send("d", "p");
    send("other", "q");
    // With a limit of 2 the page holds d, then b. "other" went to q and is left out.
    ReadableArray h = history("p", "-1", 2);
    assertEquals(2, h.size());
    assertEquals(d, h.getMap(0).getInt("messageId"));
    ReadableMap x = h.getMap(1);
    assertEquals("b", x.getString("content"));
    assertEquals("ex", x.getString("extra"));
    assertEquals("p", x.getString("targetId"));
    assertEquals("u3", x.getString("senderUserId"));
    assertEquals(1, x.getInt("conversationType"));
    assertEquals(30, x.getInt("sendStatus"));
    assertEquals("TextMessage", x.getString("objectName"));
    // Starting from b's id returns only a, the one message older than b.
    h = history("p", "" + b, 5);
    assertEquals(1, h.size());
    assertEquals(a, h.getMap(0).getInt("messageId"));
    assertTrue(js.events.isEmpty());
  }

  @Test
  public void sendImageGivesRemoteUri() throws Exception {
    connect("k:u4");
    JsHost.Cb c = JsHost.cb();
    im.sendImage("file:///sdcard/a.jpg", "ex", "p", c);
    int id = m(c.arg()).getInt("messageId");
    assertEquals(0, m(c.arg()).getInt("errorCode"));
    ReadableMap x = history("p", "-1", 1).getMap(0);
    assertEquals("mem://image/" + id, x.getString("imageUrl"));
    assertEquals("/sdcard/a.jpg", x.getString("localPath"));
    assertEquals("ex", x.getString("extra"));
    assertEquals("ImageMessage", x.getString("objectName"));
    // An outgoing image with no thumbnail, marked FAILED, so it has no remote address. Its entry
    // leaves out the imageUrl key rather than setting it empty, and as the newest message it fills
    // the one-message page.
    RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, "p", Message.SentStatus.FAILED,
        ImageMessage.obtain(null, Uri.parse("file:///sdcard/b.jpg"), false), new RongIMClient.ResultCallback<Message>() {
          public void onSuccess(Message m) {}

          public void onError(RongIMClient.ErrorCode e) {}
        });
    x = history("p", "-1", 1).getMap(0);
    assertFalse(x.hasKey("imageUrl"));
    assertEquals("/sdcard/b.jpg", x.getString("localPath"));
  }

  @Test
  public void conversationListUnreadTopAndClear() throws Exception {
    connect("k:u5");
    // Two incoming messages to a and one sent to b: b is listed first as the latest, and only the
    // two incoming messages count as unread.
    im.insertIncommingMessage("a", "x");
    im.insertIncommingMessage("a", "y");
    send("z", "b");
    ReadableArray l = list();
    assertEquals(2, l.size());
    assertEquals("b", l.getMap(0).getString("targetId"));
    assertEquals(2, unread());
    JsHost.Cb c = JsHost.cb();
    im.setConversationToTop("a", true, c);
    assertTrue(m(c.arg()).getBoolean("success"));
    // Pinning puts a first, although b is newer.
    ReadableMap a = list().getMap(0);
    assertEquals("a", a.getString("targetId"));
    assertTrue(a.getBoolean("isTop"));
    assertEquals(2, a.getInt("unreadMessageCount"));
    assertEquals("y", a.getString("content"));
    assertEquals("a", a.getString("senderUserId"));
    assertEquals(50, a.getInt("sentStatus"));
    assertEquals(0, a.getInt("receivedStatus"));
    assertEquals(1, a.getInt("conversationType"));
    // Clearing unread for type 1 and target a brings the total to 0 and changes the latest
    // message's receivedStatus from 0 to 1.
    im.clearMessagesUnreadStatus(1, "a", c);
    assertTrue(m(c.arg()).getBoolean("success"));
    assertEquals(0, unread());
    assertEquals(1, list().getMap(0).getInt("receivedStatus"));
  }

  @Test
  public void deleteAndRemoveAndUnknownIds() throws Exception {
    connect("k:u6");
    int a = send("a", "p");
    send("b", "p");
    JsHost.Cb c = JsHost.cb();
    im.deleteMessage(a, c);
    assertEquals("success", c.arg());
    // Deleting the same id again answers the number 3 instead of "success", and a deleted message
    // can no longer be recalled.
    im.deleteMessage(a, c);
    assertEquals(3, c.arg());
    im.recallMessage("" + a, "", c);
    assertFalse(m(c.arg()).getBoolean("success"));
    assertEquals(1, history("p", "-1", 5).size());
    // Takes the target id "p" and empties that conversation's history, leaving 0 messages.
    im.deleteMessagesById("p", c);
    assertEquals(1, m(c.arg()).getInt("success"));
    assertEquals(0, m(c.arg()).getInt("errorCode"));
    assertEquals(0, history("p", "-1", 5).size());
    send("c", "q");
    // Removing a conversation drops it from the list but keeps its messages in history.
    im.removeConversation("q", c);
    assertEquals(1, m(c.arg()).getInt("success"));
    assertEquals(0, list().size());
    assertEquals(1, history("q", "-1", 5).size());
  }

  @Test
  public void callRecordsShowTheirKeys() throws Exception {
    connect("k:u7");
    CallSTerminateMessage t = new CallSTerminateMessage();
    t.setReason(RongCallCommon.CallDisconnectedReason.HANGUP);
    t.setMediaType(RongCallCommon.CallMediaType.VIDEO);
    t.setExtra("00:05");
    RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, "p",
        Message.SentStatus.SENT, t, new RongIMClient.ResultCallback<Message>() {
          public void onSuccess(Message m) {}

          public void onError(RongIMClient.ErrorCode e) {}
        });
    // The list entry and the history entry for the same call message must carry the same values,
    // with the extra shown as duration.
    for (ReadableMap x : new ReadableMap[] {list().getMap(0), history("p", "-1", 1).getMap(0)}) {
      assertEquals(2, x.getInt("mediaType"));
      assertEquals("00:05", x.getString("duration"));
      assertEquals(1, x.getInt("hangupReason"));
    }
  }
}
