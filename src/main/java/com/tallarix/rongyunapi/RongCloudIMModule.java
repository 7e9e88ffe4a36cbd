/*
 * Connects JavaScript to the RongCloud IM client SDK through React Native. Each bridged method
 * passes its arguments to RongIMClient and reports the SDK's asynchronous result back through the
 * JavaScript Callback, usually as a WritableMap. initSDK initializes the client and registers
 * listeners that push incoming, typing and recall events to JavaScript through sendEvent. The
 * other methods act on RongIMClient.getInstance(), so they depend on initSDK having run first.
 * Received and history messages pass through messageDataFormat, so JavaScript sees one map shape
 * whose extra keys depend on the content type.
 */
package com.tallarix.rongyunapi;

import android.net.Uri;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Native module with no state of its own beyond the context; every operation is delegated to the
 * RongCloud client, and all results arrive later on SDK callbacks.
 */
public class RongCloudIMModule extends ReactContextBaseJavaModule {

    /**
     * Same context that was handed to super; initSDK reads this field, while the listeners call
     * getReactApplicationContext(), which returns the same object.
     */
    public ReactApplicationContext reactApplicationContext;

    public RongCloudIMModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactApplicationContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript finds the module under this exact name in NativeModules, so renaming it
        // breaks every JavaScript caller.
        return "RongCloudIMManager";
    }

    /**
     * 初始化SDK
     * @param appKey
     */
    @ReactMethod
    public void initSDK(String appKey){
        // Initializes the client with the application context, then installs the three listeners;
        // until this runs, no events reach JavaScript.
        RongIMClient.init(reactApplicationContext, appKey);
        //注册一个接受消息的监听器
        // All three listeners emit the same "messageReceiveListener" event; JavaScript tells them
        // apart only by "eventType": "messageReceive", "messageOnTyping" or "messageRecall".
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {

                // The SDK's left argument is passed through unchanged as countLeft, and the
                // message is converted to the shared map shape used by history queries.
                sendEvent(getReactApplicationContext(), "messageReceiveListener", messageDataFormat(message, left));
                return true;
            }
        });
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType conversationType, String targetId, Collection<TypingStatus> collection) {
                WritableMap map = Arguments.createMap();
                map.putString("targetId", targetId);
                // Only the first entry of the typing collection is reported; an empty collection
                // yields an event with just targetId and eventType, so JavaScript must handle a
                // missing userId and message.
                if (collection.size() > 0) {
                    TypingStatus item = collection.iterator().next();
                    map.putString("userId", item.getUserId());
                    map.putString("message", item.getTypingContentType());
                }

                map.putString("eventType", "messageOnTyping");
                sendEvent(getReactApplicationContext(), "messageReceiveListener", map);
            }
        });
        RongIMClient.setOnRecallMessageListener(new RongIMClient.OnRecallMessageListener() {
            @Override
            public boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage) {
                WritableMap map = Arguments.createMap();
                map.putString("eventType", "messageRecall");
                // Only the local id of the recalled message is forwarded; the
                // RecallNotificationMessage argument is not sent to JavaScript here.
                map.putInt("messageId", message.getMessageId());
                sendEvent(getReactApplicationContext(), "messageReceiveListener", map);
                return false;
            }
        });

    }

    /**
     * 连接融云监听
     */
    @ReactMethod
    public void initServerConnect(String token, final Callback callback){
        // One result map is shared by the three connect callbacks, each of which fills success,
        // userId and error and then invokes the JavaScript callback.
        WritableMap result = Arguments.createMap();
        // connect is posted to the UI thread rather than run on the bridge thread. No current
        // activity is needed, so this also works at startup or in the background.
        UiThreadUtil.runOnUiThread(new Runnable() {

            @Override
            public void run() {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {

                // A rejected token gives success false, userId "0" and an error text that is the
                // token appended to "token error"; for token "abc" that is "token errorabc".
                result.putBoolean("success", false);
                result.putString("userId", "0");
                result.putString("error", "token error" + token);
                callback.invoke(result);
            }

            @Override
            public void onSuccess(String userId) {

                // On success the empty error string keeps the map's three keys present in every
                // outcome, so JavaScript can read them without checking.
                result.putBoolean("success", true);
                result.putString("userId", userId);
                result.putString("error", "");
                callback.invoke(result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                result.putBoolean("success", false);
                result.putString("userId", "0");
                // The error text is the string form of the SDK's ErrorCode value, not its numeric
                // code, unlike the send methods, which report getValue().
                result.putString("error", String.valueOf(errorCode));
                callback.invoke(result);
            }
        });
            }
        });

    }

    /**
     * 关闭服务器连接
     */
    @ReactMethod
    public void disconnect(){
       // No callback is taken, so JavaScript gets no confirmation that the disconnect finished.
       RongIMClient.getInstance().disconnect();
    }

    /**
     * 注销掉服务器连接 接收不到消息
     */
    @ReactMethod
    public void logout(){
        // Like disconnect, this returns nothing to JavaScript and gives no completion signal.
        RongIMClient.getInstance().logout();
    }

    /**
     * 获取会话列表
     */
    @ReactMethod
    public void getConversationList(final Callback callback){
   // Only private and system conversations are requested, through the trailing conversation-type
   // arguments; on failure the callback receives a plain string instead of an array, so JavaScript
   // must check the type of the result.
   RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                WritableArray conversationsList = Arguments.createArray();
                // A null list is turned into an empty array, so JavaScript always gets an array on
                // success.
                if (conversations == null) {
                    callback.invoke(conversationsList);
                    return;
                }
                for (Conversation conversation : conversations
                        ) {
                    WritableMap map = Arguments.createMap();
                    // Enum fields are sent as their numeric values through getValue() or
                    // getFlag(), so JavaScript compares numbers, not names.
                    map.putInt("conversationType",conversation.getConversationType().getValue());
                    map.putString("targetId", conversation.getTargetId());
                    map.putString("conversationTitle", conversation.getConversationTitle());
                    map.putInt("unreadMessageCount",conversation.getUnreadMessageCount());
                    map.putBoolean("isTop",conversation.isTop());
                    map.putInt("sentStatus",conversation.getSentStatus().getValue());
                    map.putInt("receivedStatus",conversation.getReceivedStatus().getFlag());
                    // The long timestamp is sent as a string because WritableMap has no long
                    // setter, and putInt would truncate millisecond times.
                    map.putString("sentTime", String.valueOf(conversation.getSentTime()));
                    map.putString("draft",conversation.getDraft());
                    map.putString("objectName",conversation.getObjectName());
                    map.putString("senderUserId",conversation.getSenderUserId());

                    // Only text and call-end latest messages add content keys; any other
                    // latest-message type leaves the entry with just the common conversation
                    // fields.
                    if(conversation.getLatestMessage() instanceof TextMessage){
                        TextMessage textMessage = (TextMessage) conversation.getLatestMessage();
                        map.putString("content",textMessage.getContent());
                        map.putString("extra",textMessage.getExtra());
                    } else if (conversation.getLatestMessage() instanceof CallSTerminateMessage){
                        CallSTerminateMessage callSTerminateMessage = (CallSTerminateMessage) conversation.getLatestMessage();
                        map.putInt("mediaType",callSTerminateMessage.getMediaType().getValue());
                        // The duration key is filled from the call-end message's extra field, not
                        // from a separate duration value.
                        map.putString("duration",callSTerminateMessage.getExtra());
                        map.putInt("hangupReason",callSTerminateMessage.getReason().getValue());
                    }
                    conversationsList.pushMap(map);
                }
                callback.invoke(conversationsList);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The error is sent as a bare string, for example the prefix "Error && ErrorCode "
                // followed by the code's string form.
                String error = "Error && ErrorCode " + errorCode;
                callback.invoke(error);
            }
        }, Conversation.ConversationType.PRIVATE,Conversation.ConversationType.SYSTEM);
    }

    /**
     * 获取历史消息
     */
    @ReactMethod
    public void getHistoryMessages(int type,String targetId,String oldestMessageId,int count,final Callback callback){
        // oldestMessageId comes in as a string and is parsed with Integer.valueOf, so a
        // non-numeric value throws before the SDK is called; type goes through
        // conversationTypeFormat, and count is passed unchanged as the page size.
        RongIMClient.getInstance().getHistoryMessages(conversationTypeFormat(type),targetId, Integer.valueOf(oldestMessageId),count, new RongIMClient.ResultCallback<List<Message>>() {

            @Override
            public void onSuccess(List<Message> messages) {
                WritableArray messageList = Arguments.createArray();
                // The SDK passes null when there are no older messages: JavaScript gets an empty array.
                if (messages == null) {
                    callback.invoke(messageList);
                    return;
                }
                for (Message message:messages
                     ) {
                    // History entries get countLeft 0 and the same eventType "messageReceive" as
                    // live messages, so JavaScript can render both with one code path.
                    WritableMap map = messageDataFormat(message,0);
                    messageList.pushMap(map);
                }
                callback.invoke(messageList);
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                String error = "Error && ErrorCode " + errorCode;
                callback.invoke(error);
            }
        });
    }

    /**
     * 发送消息
     */
    @ReactMethod
    public void sendMessage(String content,String targetId,final Callback callback){
        // The text is sent to a private conversation with a fixed Chinese push text and no push
        // data; sendMessageUpgrade is the variant that lets the caller set both.
        MessageContent messageContent = TextMessage.obtain(content);
        final WritableMap result = Arguments.createMap();
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, messageContent, "收到一条消息", null, new IRongCallback.ISendMediaMessageCallback() {

            // Progress, cancel and attach notifications are ignored, so JavaScript hears only the
            // final success or error.
            @Override
            public void onProgress(Message message, int i) {

            }

            @Override
            public void onCanceled(Message message) {

            }

            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                // errorCode 0 marks success; on failure the SDK's numeric code is sent, and
                // messageId is the local id in both cases.
                result.putInt("messageId", message.getMessageId());
                result.putInt("errorCode", 0);
                callback.invoke(result);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode e) {
                result.putInt("messageId", message.getMessageId());
                result.putInt("errorCode", e.getValue());
                callback.invoke(result);
            }
        });
    }

    /**
     * 升级融云 sendMessage pushContent版本
     */
    @ReactMethod
    public void sendMessageUpgrade(String targetId,String content,String pushContent, String extra, String pushData,final Callback callback){
        // Unlike sendMessage, targetId comes first here, the extra string is attached to the text,
        // and the caller supplies pushContent and pushData.
        TextMessage messageContent = TextMessage.obtain(content);
        messageContent.setExtra(extra);
        final WritableMap result = Arguments.createMap();
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, messageContent, pushContent, pushData, new IRongCallback.ISendMediaMessageCallback() {

            @Override
            public void onProgress(Message message, int i) {

            }

            @Override
            public void onCanceled(Message message) {

            }

            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                // Result shape matches sendMessage: local messageId plus errorCode 0 on success or
                // the SDK's numeric code on error.
                result.putInt("messageId", message.getMessageId());
                result.putInt("errorCode", 0);
                callback.invoke(result);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode e) {
                result.putInt("messageId", message.getMessageId());
                result.putInt("errorCode", e.getValue());
                callback.invoke(result);
            }
        });
    }

    /**
     * 发送正在输入状态
     */
    @ReactMethod
    public void sendTypingStatus(String targetId,String typingContentType,final Callback callback){
        // The typing status is sent without waiting for the SDK, and the callback gets success 1
        // right away, so it never reflects delivery.
        RongIMClient.getInstance().sendTypingStatus(Conversation.ConversationType.PRIVATE, targetId, typingContentType);
        final WritableMap result = Arguments.createMap();
        result.putInt("success", 1);
        callback.invoke(result);
    }

    /**
     * 发送图片信息
     */
    @ReactMethod
    public void sendImage(String imagePath,String extra, String targetId ,final Callback callback){
        final WritableMap result = Arguments.createMap();
        // The path is parsed into a Uri and used as the local image; the thumbnail argument is
        // null, and the extra is attached before sending.
        ImageMessage messageContent = ImageMessage.obtain(null, Uri.parse(imagePath),false);
        messageContent.setExtra(extra);
        // The push text is a fixed Chinese string and the push data is null; only success and
        // error reach JavaScript, with the same map shape as text sends.
        RongIMClient.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE, targetId, messageContent,"收到一张图片",null, new RongIMClient.SendImageMessageCallback() {

            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                result.putInt("messageId", message.getMessageId());
                result.putInt("errorCode", errorCode.getValue());
                callback.invoke(result);
            }

            @Override
            public void onSuccess(Message message) {
                result.putInt("messageId", message.getMessageId());
                result.putInt("errorCode", 0);
                callback.invoke(result);
            }

            @Override
            public void onProgress(Message message, int i) {

            }
        });
    }

    /**
     * 根据消息id删除
     */
    @ReactMethod
    public void deleteMessage(int messageId,Callback callback){
        // The single id is wrapped in a one-element array because the SDK's delete call takes a
        // batch of local message ids.
        int[] messageIds = {messageId};
        RongIMClient.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean v) {
                // The callback receives the string "success" only when the SDK returns true; an
                // error sends the numeric error code instead.
                if(v)
                    callback.invoke("success");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.invoke(errorCode.getValue());
            }
        });
    }

    @ReactMethod
    public void insertIncommingMessage(String conversationId, String content) {
        // A text message is stored locally as incoming in the private conversation, with
        // conversationId used as both target and sender id and a received-status flag of 0.
        MessageContent textMessage = TextMessage.obtain(content);
        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(0);
        // Both SDK outcomes are discarded, and no JavaScript callback is taken, so the caller
        // cannot learn whether the insert succeeded.
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, conversationId, conversationId, receivedStatus, textMessage, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }
    /**
     * 撤回消息
     */
    @ReactMethod
    public void recallMessage(String messageId,final String pushContent,final Callback callback){
        final WritableMap result = Arguments.createMap();
        // Recall takes two asynchronous steps: the message is first loaded by its parsed local id,
        // then recalled with pushContent; a failure at either step reports success false.
        RongIMClient.getInstance().getMessage(Integer.valueOf(messageId), new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(final Message message) {
                RongIMClient.getInstance().recallMessage(message, pushContent, new RongIMClient.ResultCallback<RecallNotificationMessage>() {
                    @Override
                    public void onSuccess(RecallNotificationMessage recallNotificationMessage) {
                        result.putBoolean("success", true);
                        callback.invoke(result);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        result.putBoolean("success", false);
                        callback.invoke(result);
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                result.putBoolean("success", false);
                callback.invoke(result);
            }
        });
    }

    /**
     * 删除消息
     */
    @ReactMethod
    public void deleteMessagesById(String targetId,final Callback callback){
        final WritableMap result = Arguments.createMap();
        // All local messages of the private conversation with targetId are deleted; the Boolean
        // result is ignored, and success and errorCode are sent as integers.
        RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                result.putInt("success", 1);
                result.putInt("errorCode", 0);
                callback.invoke(result);
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                result.putInt("success", 0);
                result.putInt("errorCode", errorCode.getValue());
                callback.invoke(result);
            }
        });

    }

    /**
     * 删除本地会话列表的数据
     */
    @ReactMethod
    public void removeConversation(String targetId,final Callback callback){
        final WritableMap result = Arguments.createMap();
        // The conversation entry is removed from the local list; only success 1 or 0 is reported,
        // with no error code.
        RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                result.putInt("success", 1);
                callback.invoke(result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                result.putInt("success", 0);
                callback.invoke(result);
            }
        });
    }

    /**
     * 获取未读消息
     */
    @ReactMethod
    public void getTotalUnreadCount(final Callback callback){
        final WritableMap result = Arguments.createMap();
        // An error reports a total of 0, so JavaScript cannot tell a failed query from having no
        // unread messages.
        RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                result.putInt("totalUnreadCount", integer);
                callback.invoke(result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                result.putInt("totalUnreadCount", 0);
                callback.invoke(result);
            }
        });
    }

    /**
     * 清空未读消息，但不删除会话
     */
    @ReactMethod
    public void clearMessagesUnreadStatus(int type,String targetId,final Callback callback){
        final WritableMap result = Arguments.createMap();
        // type goes through conversationTypeFormat, so only 6 selects system conversations and
        // every other value clears a private one.
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationTypeFormat(type), targetId, new RongIMClient.ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean v) {
                result.putBoolean("success", true);
                callback.invoke(result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                result.putBoolean("success", false);
                callback.invoke(result);
            }
        });
    }

    /**
     * 设置会话置顶
     */
    @ReactMethod
    public void setConversationToTop(String targetId,Boolean isTop,final Callback callback){
        final WritableMap result = Arguments.createMap();
        // The SDK's Boolean result is ignored; success is true whenever onSuccess fires.
        RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, targetId, isTop, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                result.putBoolean("success", true);
                callback.invoke(result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                result.putBoolean("success", false);
                callback.invoke(result);
            }
        });
    }

    /**
     * Emits through the device event emitter, where JavaScript subscribers listen by eventName;
     * params may be null.
     */
    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           @Nullable WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * Builds the common message keys for both live and history messages; countLeft is boxed and
     * unboxed by putInt.
     */
    private WritableMap messageDataFormat(Message message,Integer countLeft){
        WritableMap map = Arguments.createMap();
        map.putString("senderUserId",message.getSenderUserId());
        map.putInt("sendStatus",message.getSentStatus().getValue());
        map.putInt("receivedStatus",message.getReceivedStatus().getFlag());
        // The timestamp is sent as a string so that the full long millisecond value reaches
        // JavaScript without truncation.
        map.putString("sentTime", String.valueOf(message.getSentTime()));
        map.putString("objectName",message.getObjectName());
        map.putString("targetId", message.getTargetId());
        map.putInt("countLeft",countLeft);
        // The eventType here lets the shared "messageReceiveListener" handler tell a message apart
        // from typing or recall events.
        map.putString("eventType", "messageReceive");
        map.putInt("conversationType",message.getConversationType().getValue());
        map.putInt("messageId",message.getMessageId());

        // Content keys depend on the runtime type: text adds content and extra, call-end adds
        // mediaType, duration and hangupReason, images add uris and extra, recall notices add
        // operator data, and any other type adds none.
        if (message.getContent() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message.getContent();
            map.putString("content", textMessage.getContent());
            map.putString("extra", textMessage.getExtra());
        } else if (message.getContent() instanceof CallSTerminateMessage) {
            CallSTerminateMessage callSTerminateMessage = (CallSTerminateMessage) message.getContent();
            map.putInt("mediaType", callSTerminateMessage.getMediaType().getValue());
            map.putString("duration", callSTerminateMessage.getExtra());
            map.putInt("hangupReason", callSTerminateMessage.getReason().getValue());
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            // An image whose upload failed has no remote uri, and so no imageUrl.
            if (imageMessage.getRemoteUri() != null)
                map.putString("imageUrl", imageMessage.getRemoteUri().toString());
            if (imageMessage.getLocalUri() != null)
                map.putString("localPath", imageMessage.getLocalUri().getPath());
            map.putString("extra", imageMessage.getExtra());
        } else if (message.getContent() instanceof RecallNotificationMessage) {
            RecallNotificationMessage recallNotificationMessage = (RecallNotificationMessage) message.getContent();
            map.putString("operatorId", recallNotificationMessage.getOperatorId());
            // The recall time goes through putDouble because WritableMap has no long setter;
            // millisecond values stay exact well within a double's 53-bit integer range.
            map.putDouble("recallTime", recallNotificationMessage.getRecallTime());
            map.putString("originalObjectName", recallNotificationMessage.getOriginalObjectName());
            // isAdmin is set to false here whatever the notification holds.
            map.putBoolean("isAdmin", false);
        }
        return map;
    }

    /**
     * Maps the numeric type from JavaScript to the SDK enum: 1 gives PRIVATE, 6 gives SYSTEM, and
     * any other number, for example 3, also gives PRIVATE.
     */
    private Conversation.ConversationType conversationTypeFormat(int type){
        Conversation.ConversationType conversationType;
        switch (type){
            case 1:
                conversationType = Conversation.ConversationType.PRIVATE;
                break;
            case 6:
                conversationType = Conversation.ConversationType.SYSTEM;
                break;
            default:
                conversationType = Conversation.ConversationType.PRIVATE;
                break;
        }
        return conversationType;
    }
}
