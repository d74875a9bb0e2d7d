// Stand-in for the EaseMob (HuanXin) IM SDK 2.x: a chat message with its direction, delivery status and JSON
// attributes. In-process chat, no network.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public Direct direct;
    public Status status = Status.CREATE;
    /** Whether a read receipt was sent for this (received) message. */
    public boolean isAcked;

    private final String msgId;
    private final Type type;
    private final ChatType chatType = ChatType.Chat;
    private final TextMessageBody body;
    private final long msgTime;
    private String from;
    private String to;
    private final Map<String, Object> attributes = new HashMap<>();
    private EMCallBack statusCallback;

    EMMessage(Type type, Direct direct, String from, String to, String text) {
        this.msgId = UUID.randomUUID().toString();
        this.type = type;
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.body = new TextMessageBody(text);
        this.msgTime = System.currentTimeMillis();
    }

    /** A text message from the signed-in user to a chat partner. */
    public static EMMessage createTxtSendMessage(String text, String to) {
        return new EMMessage(Type.TXT, Direct.SEND, EMChatManager.getInstance().getCurrentUser(), to, text);
    }

    /** A file message (the body holds the file's address) from the signed-in user. */
    public static EMMessage createFileSendMessage(String filePath, String to) {
        return new EMMessage(Type.FILE, Direct.SEND, EMChatManager.getInstance().getCurrentUser(), to, filePath);
    }

    /** A text message that a chat partner sent to the signed-in user (hand it to EMChatManager.receiveMessage). */
    public static EMMessage createTxtReceiveMessage(String text, String from) {
        EMMessage message = new EMMessage(Type.TXT, Direct.RECEIVE, from,
                EMChatManager.getInstance().getCurrentUser(), text);
        message.status = Status.SUCCESS;
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public TextMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public boolean isAcked() {
        return isAcked;
    }

    public synchronized void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    public synchronized void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    /** The attribute as a JSON object; throws when it is absent or not JSON. */
    public synchronized JSONObject getJSONObjectAttribute(String key) throws EaseMobException {
        Object value = attributes.get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            try {
                return new JSONObject((String) value);
            } catch (JSONException e) {
                throw new EaseMobException("attribute " + key + " is not a JSON object");
            }
        }
        throw new EaseMobException("attribute " + key + " not found");
    }

    /** The attribute as text (JSON objects as their JSON text), or the default when absent. */
    public synchronized String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : value.toString();
    }

    /** Told when this message's delivery ends (success or failure). */
    public synchronized void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    synchronized EMCallBack getMessageStatusCallback() {
        return statusCallback;
    }

    void setFrom(String from) {
        this.from = from;
    }
}
