/*
 * Event carrying a tag and a tap kind; the constructor is private and create is its only caller,
 * so every event is a SingleTap.
 */
package com.dalderio.android.widget.event;

public class BackToTopEvent {

    public String tag;

    public TapAction tapAction;

    public enum TapAction {
        SingleTap,
        DoubleTap
    }

    private BackToTopEvent(String tag, TapAction tapAction) {
        this.tapAction = tapAction;
        this.tag = tag;
    }

    public static BackToTopEvent create(String tag) {
        return new BackToTopEvent(tag, TapAction.SingleTap);
    }

}
