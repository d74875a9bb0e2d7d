// Stand-in for the EaseMob (HuanXin) IM SDK 2.x: a chat event and its data (a message or a list of messages).
// In-process chat, no network.
package com.easemob;

public class EMNotifierEvent {
    public enum Event {
        EventNewMessage,
        EventOfflineMessage,
        EventDeliveryAck,
        EventReadAck
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
